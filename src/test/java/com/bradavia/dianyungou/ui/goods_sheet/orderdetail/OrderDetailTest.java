/*
 * Tests the order detail screen against the test backend: header and status history, per-line
 * shipped and difference amounts, gift marking, confirming receipt, cancelling and reordering. It
 * also provides open, text, lay and toast, which AgainOrderPopupTest imports statically. status
 * and cartQty read the server's JSON store directly, so each action is checked on both the screen
 * and the backend.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;

public class OrderDetailTest extends BackendTest {

    /**
     * Waits for the loaded order and for more than one row in the goods list, so row indexes 1 to
     * 3 used by the tests exist.
     */
    static Act_OrderDetail open(String sheetNo) {
        Bundle b = new Bundle();
        b.putString("sheetNo", sheetNo);
        Act_OrderDetail a = start(Act_OrderDetail.class, b);
        waitUntil(() -> a.order != null && ((ListView) a.findViewById(R.id.lv_goods)).getCount() > 1);
        return a;
    }

    /**
     * Accepts a View or an Activity; any other type fails the cast.
     */
    public static String text(Object in, int id) {
        return ((TextView) (in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id))).getText().toString();
    }

    public static void lay(View v) {
        // An exact 3000-pixel height gives the pop-up room to lay out all of its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equals checks inside
        // waitUntil never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Linear scan of the server's orders; returns null when no order has that number.
     */
    private String status(String sheetNo) {
        for (JsonElement e : server.db.getAsJsonArray("orders"))
            if (sheetNo.equals(e.getAsJsonObject().get("sheetNo").getAsString())) return e.getAsJsonObject().get("orderStatus").getAsString();
        return null;
    }

    /**
     * Returns 0 when shop01's server cart has no line for the item, which the gift check relies
     * on.
     */
    private double cartQty(String itemNo) {
        for (JsonElement e : server.db.getAsJsonObject("carts").getAsJsonArray("shop01"))
            if (itemNo.equals(e.getAsJsonObject().get("itemNo").getAsString())) return e.getAsJsonObject().get("realQty").getAsDouble();
        return 0;
    }

    /**
     * Calls getView with no recycled view, so each call inflates and binds a fresh row that is not
     * attached to the list.
     */
    private static View row(Act_OrderDetail a, int i) {
        ListView lv = a.findViewById(R.id.lv_goods);
        return lv.getAdapter().getView(i, null, lv);
    }

    // 已发货订单：头部、状态新的在上、实发与差异金额，确认收货后为已完成；赠品行标赠品
    @Test
    public void showsShippedOrderAndConfirmsReceipt() {
        loginAs("shop01", "123456");
        Act_OrderDetail a = open("YH20260728001");
        assertEquals("订单状态：已发货", text(a, R.id.tv_orderState));
        assertEquals("支付方式：货到付款", text(a, R.id.tv_payWay));
        LinearLayout states = a.findViewById(R.id.ll_orderState);
        assertTrue(((TextView) states.getChildAt(0)).getText().toString().startsWith("2026-07-29 07:30:00"));
        assertTrue(((TextView) states.getChildAt(3)).getText().toString().startsWith("2026-07-28 16:00:00"));
        View row = row(a, 1);
        // Ordered 5, shipped 4, difference 8.5 and line total 42.50; the difference row is visible
        // only when such an amount exists.
        assertEquals("5 4 8.5 小计：¥42.50", text(row, R.id.tv_count) + " " + text(row, R.id.tv_giveCount) + " " + text(row, R.id.tv_differMoney) + " " + text(row, R.id.tv_money));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_differMoney).getVisibility());
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.ll_differMoney).getVisibility());
        // A non-numeric yhQty is shown as-is in the count field rather than formatted.
        OrderGoods g = new Gson().fromJson("{yhQty:x}", OrderGoods.class);
        assertEquals("x", text(new OrderGoodsAdapter(a, Arrays.asList(g), "0").getView(0, null, null), R.id.tv_count));
        a.findViewById(R.id.tv_receiveOrder).performClick();
        // Confirming receipt moves the order to status "5", both on screen and in the server
        // record.
        waitUntil(() -> "5".equals(a.order.getOrderStatus()));
        assertEquals("已确认收货", toast());
        assertEquals("5", status("YH20260728001"));
        Act_OrderDetail gift = open("YH20260729001");
        assertEquals(View.VISIBLE, row(gift, 3).findViewById(R.id.tv_gift).getVisibility());
        assertEquals(View.GONE, row(gift, 1).findViewById(R.id.tv_gift).getVisibility());
    }

    // 取消：成功改状态；code -1 弹窗；其它拒绝 toast
    @Test
    public void cancelAndItsRefusals() {
        loginAs("shop01", "123456");
        Act_OrderDetail a = open("YH20260801001");
        // An order that can be cancelled moves to status "6". An audited order answers with a
        // message dialog, and a missing order answers with a toast; the audited order keeps status
        // "3".
        a.findViewById(R.id.tv_cancelOrder).performClick();
        waitUntil(() -> "6".equals(a.order.getOrderStatus()));
        assertEquals("6", status("YH20260801001"));
        Act_OrderDetail c = open("YH20260729001");
        c.findViewById(R.id.tv_cancelOrder).performClick();
        waitUntil(() -> !msg(c).isEmpty());
        assertEquals("订单已审核，不能取消，请联系客服", msg(c));
        Bundle b = new Bundle();
        b.putString("sheetNo", "YH0");
        start(Act_OrderDetail.class, b).findViewById(R.id.tv_cancelOrder).performClick();
        waitUntil(() -> "订单不存在".equals(toast()));
        assertEquals("3", status("YH20260729001"));
    }

    // 整单重下：订单商品按数量（含小数）加入购物车（赠品不加）
    @Test
    public void reorderAddsOrderLinesToCart() {
        loginAs("shop01", "123456");
        // Gives the first line of the third server order a fractional quantity. The reorder must
        // carry 2.5 into the cart for that item and skip the gift line, which stays at 0.
        server.db.getAsJsonArray("orders").get(2).getAsJsonObject().getAsJsonArray("orderDetails").get(0).getAsJsonObject().addProperty("yhQty", "2.5");
        open("YH20260729001").findViewById(R.id.tv_againOrder).performClick();
        waitUntil(() -> "已加入购物车".equals(toast()));
        assertEquals(2.5, cartQty("010102"), 0);
        assertEquals(5, cartQty("020102"), 0);
        assertEquals(0, cartQty("020101"), 0);
    }
}
