/*
 * Runs the scan-to-buy flow from the cart. The test logs in, builds the main screen and waits for
 * the cart badge, then opens the cart tab and clicks its scan entry. It starts ScanBuyActivity
 * from the Intent that main launched. Codes come in through the manual input dialog and through
 * two scanner broadcast actions. The list's names and counts are read with helpers imported from
 * CartNewFragmentTest, and the shared badge is checked after an add.
 */
package com.bradavia.dianyungou.ui.order_pay.scan_buy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.ui.main.MainAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static com.bradavia.dianyungou.ui.main.fragment.cart_new.CartNewFragmentTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ScanBuyActivityTest extends BackendTest {

    // 从购物车进入，输入或扫描条码查商品（带数量、排序），加购，查不到，回购物车
    @Test
    public void scansBarcodesFromCart() {
        // These builders are held statically by AppSetting, so they are emptied first; otherwise
        // content left by another test in the same process could change the counts shown.
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        // Giving this goods row this sub-barcode sets up the later broadcast of the same code,
        // sent with spaces around it, which expects two goods in the list in a fixed order.
        server.db.getAsJsonArray("goods").get(3).getAsJsonObject().addProperty("itemSubno", "6924187820012");
        MainAct main = Robolectric.buildActivity(MainAct.class, loginAs("shop01", "123456")).setup().get();
        TextView badge = main.findViewById(R.id.tv_cartCount);
        waitUntil(() -> badge.getText().toString().equals("5"));
        main.findViewById(R.id.ll_cart).performClick();
        // The scan entry exists only once the cart fragment is shown, so the wait both looks for
        // it and clicks it. performClick returns true only when a click listener handled the
        // click, which ends the wait.
        waitUntil(() -> main.findViewById(R.id.ll_scanBuy) != null && main.findViewById(R.id.ll_scanBuy).performClick());
        ScanBuyActivity scan = Robolectric.buildActivity(ScanBuyActivity.class, started(main)).setup().get();
        View list = scan.findViewById(R.id.rcv_scanGoods);
        scan.findViewById(R.id.ll_topRight).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_inputText)).setText("6901668005670");
        input.findViewById(R.id.tv_inputSure).performClick();
        // The typed code yields exactly one item, whose quantity is 2.
        waitUntil(() -> texts(list, R.id.tv_count).equals(asList("2")));
        assertEquals(asList("奥利奥夹心饼干"), texts(list, R.id.tv_goodsName));
        scan.sendBroadcast(new Intent("com.barcode.sendBroadcast").putExtra("BARCODE", " 6924187820012 "));
        waitUntil(() -> texts(list, R.id.tv_goodsName).equals(asList("洽洽香瓜子", "旺旺雪饼")));
        ((View) item(list, R.id.tv_goodsName, "洽洽香瓜子").getParent()).findViewById(R.id.iv_add).performClick();
        // One add changes the counts to 1 and 0 and raises the badge from 5 to 6, so the add
        // reaches the same cart the main screen counts.
        waitUntil(() -> texts(list, R.id.tv_count).equals(asList("1", "0")));
        assertEquals("6", badge.getText().toString());
        scan.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", "000"));
        // An unknown code sent through the other scanner action ends in a not-found toast.
        waitUntil(() -> "未找到商品".equals(ShadowToast.getTextOfLatestToast()));
        //直采供应商的商品取它自己购物车里的数量
        scan.sendBroadcast(new Intent("com.barcode.sendBroadcast").putExtra("BARCODE", "2000000000011"));
        waitUntil(() -> texts(list, R.id.tv_count).equals(asList("3")));
        ((View) item(list, R.id.tv_goodsName, "海南香蕉").getParent()).findViewById(R.id.iv_add).performClick();
        // One add raises this item's count from 3 to 4.
        waitUntil(() -> texts(list, R.id.tv_count).equals(asList("4")));
        scan.findViewById(R.id.bt_toCar).performClick();
        assertEquals(MainAct.class.getName(), started(scan).getComponent().getClassName());
        // The back-to-cart button launches MainAct, and the cart list of the existing main screen
        // is visible.
        assertTrue(main.findViewById(R.id.expandListView_cart).isShown());
    }
}
