/*
 * Checks the goods detail screen against the test backend: its fields, collecting, quantity steps
 * with tiered prices, the promotion and multi-size pop-ups, the error path, and ChangeCountUtils
 * on its own. The first open() in a test logs in and builds MainAct once, keeps it in main, and
 * starts each detail screen on top of it. The helpers shown, row and popup read the screen's
 * counters, force layouts so list rows exist, and fetch the newest pop-up window. Price checks use
 * only what the screen shows after each add or minus click.
 */
package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.GoodsDetailBean;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.main.fragment.cart_new.CartNewFragment;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailTest extends BackendTest {
    /**
     * Built by the first open() call of each test; quantityThenToCart later checks that its cart
     * fragment was brought to the front.
     */
    private MainAct main;

    /**
     * On first use it clears the collect list and the change buffers, so later checks see only
     * this test's entries. It waits until collects arrive from the server. The detail wait ends on
     * the expected name or on any message; with name null, equals(null) is always false, so only a
     * message ends it.
     */
    private Act_GoodsDetailNew open(Bundle b, String name) {
        if (main == null) {
            Constant.getCollectItemNo().clear();
            AppSetting.getChangeGoodsItemNo().setLength(0);
            AppSetting.getChangeGoodsRealQty().setLength(0);
            main = Robolectric.buildActivity(MainAct.class, loginAs("shop01", "123456")).setup().get();
            waitUntil(() -> !Constant.getCollectItemNo().isEmpty());
        }
        Act_GoodsDetailNew a = start(Act_GoodsDetailNew.class, b);
        waitUntil(() -> a.tvItemName.getText().toString().equals(name) || !msg(a).isEmpty());
        return a;
    }

    private static TextView dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(id);
    }

    private Act_GoodsDetailNew open(String itemNo, String name) {
        Bundle b = new Bundle();
        b.putString("itemNo", itemNo);
        return open(b, name);
    }

    /**
     * Measures and lays out the list so it creates child views, then returns child i; without a
     * layout, getChildAt would find nothing.
     */
    private static View row(ViewGroup list, int i) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /**
     * The trailing ";" keeps several readings apart when they are appended; for example "0 ￥13.8/盒
     * ￥0;" is count 0, unit price and total.
     */
    private static String shown(Act_GoodsDetailNew a) {
        return a.tv_count.getText() + " " + a.tv_price.getText() + " " + a.tv_countPrice.getText() + ";";
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The server's collect list for shop01 as raw JSON text, so order and quoting are asserted
     * exactly.
     */
    private String collects() {
        return server.db.getAsJsonObject("collects").get("shop01").toString();
    }

    @Test
    public void pageAndCollect() {
        Act_GoodsDetailNew a = open("010103", "好丽友巧克力派");
        String rows = "";
        // Waits until more than 14 rows exist; the assertion below expects 12 name=value pairs
        // from the bean data.
        waitUntil(() -> a.rcyDetailGoodsDetail.getAdapter().getItemCount() > 14);
        for (Object o : ((BaseRecyclerAdapter<?>) a.rcyDetailGoodsDetail.getAdapter()).getData()) {
            rows += ((GoodsDetailBean) o).getTitleText() + "=" + ((GoodsDetailBean) o).getValue() + ";";
        }
        assertEquals("规格=6枚;限购=无限购;品牌=好丽友;库存=80;单位=盒;货号=010103;条码=6911988008014;保质期=270天;订货组数=1;起订数量=1;生产日期=2026-05-01;商品销量=500;", rows);
        assertEquals("0 ￥13.8/盒 ￥0;", shown(a));
        assertEquals("原价：¥15.8", a.tvOldPrice.getText().toString());
        // A non-zero mask means the original price is drawn struck through.
        assertNotEquals(0, a.tvOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(R.mipmap.normal, shadowOf(a.iv_stockType.getBackground()).getCreatedFromResId());
        assertEquals(1, a.rcyPromotionGoodsDetail.getAdapter().getItemCount());
        String pic = Constant.getCommonSetting().getPicUrl();
        // The web view must load the detail page with the token, user, item number and picture
        // base URL in the query string.
        assertEquals(RequestsURL.getBaseUrl() + "supplyapp/b2bGoodsDetails/index.html?platform=1&token=" + Constant.getAdmin().getToken()
                + "&username=shop01&itemNo=010103&requestImgUrl=" + pic, shadowOf(a.wv_goodsDetail).getLastLoadedUrl());
        // The banner's first child contains the picture views; clicking its first one starts the
        // image viewer with the full picture URL.
        row((ViewGroup) row(a.banner_goodsPic, 0), 0).performClick();
        assertEquals(pic + "/upload/images/bdItemInfo/010103/010103-2.jpg", started(a).getStringExtra("picUrl"));
        // The item starts out collected, so the first click removes it and leaves only 020101 on
        // the server. The second click adds it back at the end of the list.
        a.iv_collect.performClick();
        waitUntil(() -> !Constant.getCollectItemNo().contains("010103"));
        assertEquals("[\"020101\"]", collects());
        a.iv_collect.performClick();
        waitUntil(() -> Constant.getCollectItemNo().contains("010103"));
        assertEquals("[\"020101\",\"010103\"]", collects());
    }

    @Test
    public void quantityThenToCart() {
        Act_GoodsDetailNew a = open("020103", "农夫山泉饮用天然水 整箱");
        waitUntil(() -> a.tv_basePrice.getText().toString().equals("(¥1.67/瓶)"));
        StringBuilder s = new StringBuilder();
        // Ten adds give counts 2 to 10, with the price rising by tier: 40 at 2, 42 from 3 to 5,
        // and 45 from 6. The total is count × price, e.g. 3 × 42 = 126. The tenth add is refused
        // at the limit of 10 and only toasts.
        for (int i = 0; i < 10; i++) {
            a.iv_add.performClick();
            s.append(shown(a));
        }
        assertEquals("2 ￥40/箱 ￥80;3 ￥42/箱 ￥126;4 ￥42/箱 ￥168;5 ￥42/箱 ￥210;6 ￥45/箱 ￥270;7 ￥45/箱 ￥315;"
                + "8 ￥45/箱 ￥360;9 ￥45/箱 ￥405;10 ￥45/箱 ￥450;10 ￥45/箱 ￥450;", s.toString());
        assertEquals("已达到限购数量", ShadowToast.getTextOfLatestToast());
        a.iv_minus.performClick();
        assertEquals("9 ￥45/箱 ￥405;", shown(a));
        a.tv_count.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_buyCount)).setText("4");
        d.findViewById(R.id.tv_buyCountSure).performClick();
        assertEquals("4 ￥42/箱 ￥168;", shown(a));
        shadowOf(getMainLooper()).idle();
        // Both the minus to 9 and the typed 4 are recorded, one entry per change, in the item and
        // quantity buffers.
        assertTrue(AppSetting.getChangeGoodsItemNo().toString().endsWith("020103,020103,"));
        assertTrue(AppSetting.getChangeGoodsRealQty().toString().endsWith("9.0,4.0,"));
        a.tv_toCart.performClick();
        assertEquals(MainAct.class.getName(), started(a).getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        // To-cart restarts MainAct and must leave the cart fragment visible rather than hidden.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CartNewFragment && !f.isHidden()));
    }

    @Test
    public void promotionGoodsOpenTheirDetail() {
        Act_GoodsDetailNew a = open("S00101", "海南香蕉");
        a.ll_promotion.performClick();
        PopupWindow pop = popup();
        // Tapping the first promotion replaces the pop-up with a gift list; waitUntil compares
        // references to detect the new window.
        row(pop.getContentView().findViewById(R.id.rcy_popPromotion), 0).findViewById(R.id.ll_popPromotion).performClick();
        waitUntil(() -> popup() != pop);
        RecyclerView gifts = popup().getContentView().findViewById(R.id.rcy_buyGift);
        assertEquals(1, gifts.getAdapter().getItemCount());
        row(gifts, 0).findViewById(R.id.tv_buyGiftBuy).performClick();
        // Buying the gift starts another detail screen, which must show the gift item and its own
        // price.
        Act_GoodsDetailNew b = Robolectric.buildActivity(Act_GoodsDetailNew.class, started(a)).setup().get();
        assertEquals("赣南脐橙 ￥35/箱", b.tvItemName.getText() + " " + b.tv_price.getText());
    }

    @Test
    public void multiSizeAsksForSizes() {
        Act_GoodsDetailNew a = open("010202", "三只松鼠每日坚果");
        a.iv_add.performClick();
        waitUntil(() -> dialog(R.id.tv_goodsDialogName) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup sizes = d.findViewById(R.id.rcy_goodsDialogSize);
        // row() lays out the size list so both rows exist before their add buttons are clicked.
        View second = row(sizes, 1);
        sizes.getChildAt(0).findViewById(R.id.tv_sizeAdd).performClick();
        second.findViewById(R.id.tv_sizeAdd).performClick();
        d.findViewById(R.id.tv_goodsDialogFinish).performClick();
        shadowOf(getMainLooper()).idle();
        // One unit each of two sizes gives count 2, a "from" price of 39 and a total of 78.
        assertEquals("2 ￥39起 ￥78;", shown(a));
    }

    @Test
    public void notFoundClosesPage() {
        // A null name means open() returns only once the error message is shown.
        Act_GoodsDetailNew a = open("nope", null);
        assertEquals("数据请求出错，去逛逛别的商品吧~", msg(a));
        msgDialog(a).findViewById(R.id.tv_customSure).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a goods object from lenient JSON with base price 45 plus the given promotion fields
     * and opens the screen with it. It records the unit price shown after each of adds clicks.
     */
    private String prices(String promotion, int adds) {
        Bundle b = new Bundle();
        b.putSerializable("goods", Tools.getGson().fromJson("{itemNo:'9',itemName:'水',unit:'箱',sourceNo:'0001',stockQty:99,price:45," + promotion + "}", Goods.class));
        Act_GoodsDetailNew a = open(b, "水");
        String s = "";
        for (int i = 0; i < adds; i++) {
            a.iv_add.performClick();
            s += a.tv_price.getText() + " ";
        }
        return s;
    }

    @Test
    public void priceChoiceByQuantity() {
        // A flash sale capped at 3 beats the other promotion while the count stays within 3; the
        // fourth unit drops to the base 45.
        assertEquals("￥40/箱 ￥40/箱 ￥40/箱 ￥45/箱 ", prices("isMS:1,msQty:3,msPrice:40,promotionType:'SD',limitedQty:2,sdPrice:42", 4));
        // The FS price holds for the first two units only, then the base price applies.
        assertEquals("￥42/箱 ￥42/箱 ￥45/箱 ", prices("promotionType:'FS',limitedQty:2,sdPrice:42", 3));
        assertEquals("￥43/箱 ￥43/箱 ", prices("promotionType:'ZK',promotionPrice:43", 2));
        // A flash sale of one unit wins over the discount for that unit; the second unit gets 45,
        // not the discount price of 43.
        assertEquals("￥40/箱 ￥45/箱 ", prices("promotionType:'ZK',promotionPrice:43,isMS:1,msQty:1,msPrice:40", 2));
    }

    @Test
    public void countStepsWithinMinimumAndStock() {
        // Minimum 4, step 3, stock 8. The first add jumps 0 → 4 and records the promotion number,
        // and the next goes 4 → 7. The next would reach 10 > 8, so it returns 0 and toasts; the
        // count stays 7. Minus then gives 4, and from the minimum it gives 0.
        Goods g = Tools.getGson().fromJson("{minSupplyQty:4,supplySpec:3,stockQty:8,maxSupplyQty:99}", Goods.class);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(4, ChangeCountUtils.add(g, c, "SD0002"), 0);
        assertEquals("SD0002", g.getCurrentPromotionNo());
        assertEquals(7, ChangeCountUtils.add(g, c, null), 0);
        assertEquals(0, ChangeCountUtils.add(g, c, null), 0);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ChangeCountUtils.minus(g), 0);
        assertEquals(0, ChangeCountUtils.minus(g), 0);
    }
}
