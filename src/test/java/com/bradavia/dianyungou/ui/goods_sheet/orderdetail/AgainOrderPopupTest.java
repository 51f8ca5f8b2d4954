/*
 * Tests the "buy again" pop-up on the order detail screen: row and select-all toggles, totals, add
 * to cart and go to payment, against the test backend. openPopup opens an order through
 * OrderDetailTest.open and treats the newest child of the window's decor view as the pop-up. It
 * then lays the pop-up out so its rows exist. Each test first logs in and builds MainAct; act and
 * popup are then shared by the helpers.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.order_pay.pay.Act_Pay;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.TreeSet;

import static com.bradavia.dianyungou.ui.goods_sheet.orderdetail.OrderDetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AgainOrderPopupTest extends BackendTest {
    private Act_OrderDetail act;
    private View popup;

    private void openPopup(String sheetNo) {
        // The pop-up is taken as the last child of the decor view, i.e. the view most recently
        // added to the window.
        act = open(sheetNo);
        act.findViewById(R.id.tv_chooseAgain).performClick();
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        popup = decor.getChildAt(decor.getChildCount() - 1);
        lay(popup);
    }

    /**
     * Selected quantity and amount, e.g. "12.0 52.80" with every row selected.
     */
    private String totals() {
        return text(popup, R.id.tv_allCount) + " " + text(popup, R.id.tv_allMoney);
    }

    // 全选、单行勾选与合计；都不选提示；加入购物车用返回的购物车替换本地购物车，再去购物车页
    @Test
    public void togglesTotalsAndAddsToCart() {
        Robolectric.buildActivity(MainAct.class, loginAs("shop01", "123456")).setup();
        openPopup("YH20260801001");
        assertEquals("12.0 52.80", totals());
        ((ViewGroup) popup.findViewById(R.id.rcv_goods)).getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals("10.0 35.80", totals());
        popup.findViewById(R.id.ll_check).performClick();
        assertEquals("12.0 52.80", totals());
        popup.findViewById(R.id.ll_check).performClick();
        assertEquals("0.0 0.00", totals());
        popup.findViewById(R.id.tv_addCart).performClick();
        assertEquals("请选择商品", toast());
        popup.findViewById(R.id.ll_check).performClick();
        // An entry planted under the key "old" must disappear, which proves the cart is replaced
        // rather than merged; TreeSet gives the keys a fixed order.
        Constant.getCartGoodsesMap().put("old", new ArrayList<>());
        popup.findViewById(R.id.tv_addCart).performClick();
        waitUntil(() -> !msg(act).isEmpty());
        assertEquals("已加入购物车，是否立即查看？", msg(act));
        assertEquals("[0001, ZCS001]", new TreeSet<>(Constant.getCartGoodsesMap().keySet()).toString());
        msgDialog(act).findViewById(R.id.tv_customSure).performClick();
        assertEquals(MainAct.class.getName(), started(act).getComponent().getClassName());
    }

    // 去结算：够起送价进支付页并带上商品，不够弹起送价提示
    @Test
    public void toPayOrBelowMinimum() {
        Robolectric.buildActivity(MainAct.class, loginAs("shop01", "123456")).setup();
        openPopup("YH20260801002");
        popup.findViewById(R.id.tv_toPay).performClick();
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent pay = started(act);
        Bundle b = pay.getBundleExtra("bundle");
        assertEquals(Act_Pay.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the selected item numbers, stock type "0" and the items as
        // JSON with each quantity as a string.
        assertEquals("01020202 0", b.getString("itemNos") + " " + b.getString("stockType"));
        assertTrue(b.getString("items").contains("\"realQty\":\"2\""));
        // The second order is below the minimum order amount, so going to payment adds it to the
        // cart and shows a message instead of starting payment.
        openPopup("YH20260801001");
        popup.findViewById(R.id.tv_toPay).performClick();
        waitUntil(() -> !msg(act).isEmpty());
        assertEquals("已加入购物车，商品总价未达到起送价不能下单", msg(act));
    }
}
