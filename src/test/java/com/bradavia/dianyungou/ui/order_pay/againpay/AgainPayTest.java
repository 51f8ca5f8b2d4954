/*
 * Drives the repayment screen for an existing order against the stub backend. open logs in as a
 * shop, starts the activity with the order number, and waits until the prepayment and balance
 * texts have loaded. The tests then click payment options and wait for a toast. They check both
 * whether the activity is finishing and the orders and accounts rows in the stub's database.
 */
package com.bradavia.dianyungou.ui.order_pay.againpay;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AgainPayTest extends BackendTest {
    private AgainPayActivity act;

    private void open(String sheetNo) {
        loginAs("shop01", "123456");
        Bundle b = new Bundle();
        b.putString("sheetNo", sheetNo);
        act = start(AgainPayActivity.class, b);
        // Both views are filled only after the backend replies, and the balance text counts as
        // loaded only once it shows the currency sign, so the assertions that follow read final
        // text.
        waitUntil(() -> text(R.id.tv_prepayMoney).length() > 0 && text(R.id.tv_balance).contains("¥"));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    // 点击之间让主线程跑完，点击防抖才会复位
    private void click(int id) {
        act.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private JsonObject data(String key, int i) {
        return server.db.getAsJsonArray(key).get(i).getAsJsonObject();
    }

    private void payExpecting(String toast) {
        click(R.id.tv_pay);
        // The payment answer arrives asynchronously, so this polls until the latest toast is
        // exactly the expected message; a toast with other text does not end the wait.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // 未支付订单：显示余额和预付款，余额支付后订单待审核、余额扣款
    @Test
    public void paysUnpaidOrderFromBalance() {
        open("YH20260801001");
        assertEquals("使用余额（可用¥200.00）", text(R.id.tv_balance));
        assertEquals("可用¥80.00", text(R.id.tv_prepayMoney));
        click(R.id.rl_balancePay);
        payExpecting("支付成功");
        assertTrue(act.isFinishing());
        assertEquals("2", data("orders", 0).get("orderStatus").getAsString());
        // The balance shown as 200.00 drops to 147.20, so 52.80 was charged to it.
        assertEquals(147.2, data("accounts", 0).get("czAmt").getAsDouble(), 0.001);
    }

    // 余额不为正显示 0；未选方式、余额不足、在线支付未付都不改订单
    @Test
    public void refusalsLeaveOrderUnpaid() {
        // The account is given a negative balance before the screen opens. The balance text then
        // shows 0.00, while the refusal message still quotes the real -5.00.
        server.db.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("czAmt", -5);
        open("YH20260801002");
        assertEquals("使用余额（可用¥0.00）", text(R.id.tv_balance));
        payExpecting("请选择支付方式");
        click(R.id.ll_useBalance);
        payExpecting("余额不足，当前余额-5.00元，应付298.00元");
        click(R.id.ll_useBalance);
        click(R.id.rl_wxpay);
        payExpecting("在线支付未完成，订单未支付");
        assertFalse(act.isFinishing());
        // None of the three refusals changes the second order, which keeps status "1", and the
        // activity stays open.
        assertEquals("1", data("orders", 1).get("orderStatus").getAsString());
    }
}
