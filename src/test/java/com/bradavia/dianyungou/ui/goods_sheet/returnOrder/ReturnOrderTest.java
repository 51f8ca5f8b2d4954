/*
 * Tests the return-order detail screen. Each test turns one entry of the backend's returnOrders
 * JSON into a ReturnOrderList and can override its operType. It then starts Act_ReturnOrder with
 * that object under "data" and checks header texts and the first goods row.
 */
package com.bradavia.dianyungou.ui.goods_sheet.returnOrder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.ReturnOrderList;
import com.bradavia.dianyungou.utils.system.Tools;

import org.junit.Test;

import static com.bradavia.dianyungou.ui.goods_sheet.orderdetail.OrderDetailTest.*;
import static org.junit.Assert.*;

public class ReturnOrderTest extends BackendTest {

    /**
     * The order is rebuilt from server.db on every call, so JSON edited between calls shows in the
     * next screen. A null operType keeps the stored value.
     */
    private Act_ReturnOrder open(int i, String operType) {
        ReturnOrderList r = Tools.getGson().fromJson(server.db.getAsJsonArray("returnOrders").get(i), ReturnOrderList.class);
        if (operType != null) r.setOperType(operType);
        Bundle b = new Bundle();
        b.putSerializable("data", r);
        return start(Act_ReturnOrder.class, b);
    }

    // 退货单：单号、日期时间、数量金额、状态、退款状态和商品小计
    @Test
    public void showsReturnOrder() {
        Act_ReturnOrder a = open(0, null);
        assertEquals("TH20260725001 2026-07-25 14:30:00 3 25.5 退货完成 已退款", text(a, R.id.tv_orderNo) + " " + text(a, R.id.tv_date) + " " + text(a, R.id.tv_time)
                + " " + text(a, R.id.tv_returnNum) + " " + text(a, R.id.tv_returnMoney) + " " + text(a, R.id.tv_returnState) + " " + text(a, R.id.tv_refundState));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_refundState).getVisibility());
        // The recycler makes no item views before a layout pass, so getChildAt(0) would return
        // null without it.
        lay(a.getWindow().getDecorView());
        View line = ((ViewGroup) a.findViewById(R.id.rcy_returnOrder)).getChildAt(0);
        assertEquals("奥利奥夹心饼干 ￥8.5 3 ￥25.5", text(line, R.id.tv_goodsName) + " " + text(line, R.id.tv_goodsAvgPrice) + " " + text(line, R.id.tv_goodsReturnNum) + " " + text(line, R.id.tv_goodsPrice));
        //小计四舍五入到分
        server.db.getAsJsonArray("returnOrders").get(0).getAsJsonObject().getAsJsonArray("returnOrderDetails").get(0).getAsJsonObject().addProperty("avgPrice", 9.9);
        a = open(0, null);
        lay(a.getWindow().getDecorView());
        assertEquals("￥29.7", text(((ViewGroup) a.findViewById(R.id.rcy_returnOrder)).getChildAt(0), R.id.tv_goodsPrice));
    }

    // 状态按 operType 取名，不认识的为未知状态；没有退款状态不显示退款行
    @Test
    public void stateLabelsAndRefundRow() {
        Act_ReturnOrder a = open(1, null);
        assertEquals("已提交申请", text(a, R.id.tv_returnState));
        assertEquals(View.GONE, a.findViewById(R.id.ll_refundState).getVisibility());
        // The same entry is reopened with other operType values; "1" is asserted to give the
        // unknown-state label.
        assertEquals("退货申请打回", text(open(1, "4"), R.id.tv_returnState));
        assertEquals("未知状态", text(open(1, "1"), R.id.tv_returnState));
    }
}
