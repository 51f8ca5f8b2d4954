/*
 * Tests the cart tab of MainAct. open writes a cart for the user into server.db, clears the
 * changed-goods buffers, launches MainAct logged in and switches to the cart. tab waits until no
 * progress dialog shows and, for the cart, until loaded sees the recommendation group last. Rows
 * are found by walking the fragment's view tree for shown TextViews with a given id and text, so
 * tests address them by visible name rather than position.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.CartGoods;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.order_pay.collectbills.Act_CollectBills;
import com.bradavia.dianyungou.ui.order_pay.pay.Act_Pay;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen lets the expandable list lay out every group, so tree walks see all rows.
 * The empty-cart test overrides this with a short screen.
 */
@Config(qualifiers = "h2000dp")
public class CartNewFragmentTest extends BackendTest {
    private ActivityController<MainAct> main;
    private CartNewFragment f;

    // lines："货号:数量,..."
    private void open(String user, String password, String lines) {
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        // The regex turns "010101:2.5,030101:1" into
        // [{itemNo:'010101',realQty:2.5},{itemNo:'030101',realQty:1}], which JsonParser reads
        // leniently. An empty string gives [].
        server.db.getAsJsonObject("carts").add(user, JsonParser.parseString("[" + lines.replaceAll("(\\w+):([\\d.]+)", "{itemNo:'$1',realQty:$2}") + "]"));
        main = Robolectric.buildActivity(MainAct.class, loginAs(user, password)).setup();
        tab(R.id.ll_cart);
    }

    private void tab(int id) {
        // Waiting first keeps the click from landing while an earlier load is still running.
        waitUntil(this::quiet);
        click(main.get().findViewById(id));
        waitUntil(() -> quiet() && (id != R.id.ll_cart || loaded()));
    }

    private boolean quiet() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private boolean loaded() {
        // Also refreshes f to the cart fragment of the current main. The cart counts as loaded
        // once the last group's first child is a recommendation and the recommend header is shown.
        f = (CartNewFragment) main.get().getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof CartNewFragment).findFirst().get();
        ExpandableListAdapter a = f.expandListViewCart.getExpandableListAdapter();
        int n = a.getGroupCount();
        return n > 0 && ((CartGoods) a.getChild(n - 1, 0)).isRecommend() && texts(R.id.tv_sourceName).contains("为你推荐");
    }

    private static void click(View v) {
        v.performClick();
        // Runs the main looper's posted work so the click's UI updates are visible to the next
        // assertion.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first walk that collects matches in layout order. isShown drops views under hidden
     * parents, and every match is cast to TextView.
     */
    private static List<TextView> shown(View v, int id, List<TextView> out) {
        if (v.getId() == id && v.isShown()) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    public static List<String> texts(View root, int id) {
        return shown(root, id, new ArrayList<>()).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private List<String> texts(int id) {
        return texts(f.getView(), id);
    }

    /**
     * Returns the parent of the first shown match. It throws NoSuchElementException when none
     * exists, so call it only once the text is shown.
     */
    public static View item(View root, int id, String text) {
        return (View) shown(root, id, new ArrayList<>()).stream().filter(v -> v.getText().toString().equals(text)).findFirst().get().getParent();
    }

    private View goods(String name) {
        // Goes two levels up from the name label to the row holding the checkbox and quantity
        // buttons.
        return (View) item(f.getView(), R.id.tv_goodsName, name).getParent();
    }

    /**
     * Packs total, pay button, item count and select-all state into one string, for example
     * "￥44.25|去结算(3)|共6.5件单品|true".
     */
    private String bottom() {
        return f.tvOrderPrice.getText() + "|" + f.tvToPay.getText() + "|" + f.tvGoodsTypeCount.getText() + "|" + f.cbSelectAll.isChecked();
    }

    private String badge() {
        TextView count = main.get().findViewById(R.id.tv_cartCount);
        return count.isShown() ? count.getText().toString() : "";
    }

    private PopupWindow popup() {
        PopupWindow[] p = new PopupWindow[1];
        // The one-slot array lets the lambda hand back the latest popup, polled until it exists
        // and is showing.
        waitUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && p[0].isShowing());
        return p[0];
    }

    private String serverCart() {
        return server.db.getAsJsonObject("carts").get("shop01").toString();
    }

    private void delete(String itemNo, String name) {
        // Confirms the dialog raised by the long press or minus, then waits until both the backend
        // cart and the list lose the line.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_customSure));
        waitUntil(() -> !serverCart().contains(itemNo) && !texts(R.id.tv_goodsName).contains(name));
    }

    // 按货源和温层分组，全展开全选，合计与角标
    @Test
    public void opensCartGroupedBySourceAndTemperature() {
        // Three lines in three groups plus recommendations give four headers. 2.5 + 1 + 3 = 6.5
        // items, which the badge also shows.
        open("shop01", "123456", "010101:2.5,030101:1,S00101:3");
        assertEquals(asList("配送中心（常温）", "配送中心（冷链）", "鲜果供应链有限公司", "为你推荐"), texts(R.id.tv_sourceName));
        for (int g = 0; g < 4; g++) {
            assertTrue(f.expandListViewCart.isGroupExpanded(g));
        }
        assertEquals("￥44.25|去结算(3)|共6.5件单品|true", bottom());
        assertEquals("6.5", badge());
    }

    // 空购物车显示头部和推荐，滑到底翻页直到“到底了”
    @Test
    @Config(qualifiers = "h470dp")
    public void emptyCartPagesRecommendationsToTheEnd() {
        // An empty cart still gets the list header and one page of 10 recommendations, and the
        // badge hides.
        open("shop02", "888888", "");
        assertEquals(1, f.expandListViewCart.getHeaderViewsCount());
        assertEquals("", badge());
        assertEquals(10, texts(R.id.tv_recommendName).size());
        assertTrue(texts(R.id.tv_recommendEnd).isEmpty());
        // Scrolls inside the poll so each retry pulls the list further, until the end marker shows
        // after 12 names.
        waitUntil(() -> {
            f.expandListViewCart.scrollListBy(1000);
            return texts(R.id.tv_recommendEnd).size() == 1;
        });
        assertEquals(12, texts(R.id.tv_recommendName).size());
    }

    // 勾选商品、组、全选：合计跟着变，为0时变灰；多个订单弹窗；去凑单
    @Test
    public void checksFollowTotalsAndPayChoosesOrder() {
        open("shop01", "123456", "010101:2,S00101:3");
        // The first line costs 2 × 8.5 = 17, so unchecking it leaves 33.5 − 17 = 16.5 for 3 items.
        // Select-all turns false.
        click(goods("奥利奥夹心饼干").findViewById(R.id.cb_goods));
        assertEquals("￥16.5|去结算(1)|共3件单品|false", bottom());
        click(item(f.getView(), R.id.tv_sourceName, "鲜果供应链有限公司").findViewById(R.id.cb_group));
        assertEquals("￥0|去结算(0)|共0件单品|false", bottom());
        // A zero total switches the pay button to the gray background, and paying then shows a
        // choose-goods toast.
        assertEquals(R.drawable.bg_gray_cart, shadowOf(f.tvToPay.getBackground()).getCreatedFromResId());
        click(f.tvToPay);
        assertEquals("请选择下单商品~", ShadowToast.getTextOfLatestToast());
        click(f.cbSelectAll);
        assertEquals("￥33.5|去结算(2)|共5件单品|true", bottom());
        // tv_checkAll toggles the whole selection; it is clicked again below to select all before
        // paying.
        click(f.tv_checkAll);
        assertEquals("￥0|去结算(0)|共0件单品|false", bottom());
        click(f.tv_checkAll);
        click(f.tvToPay);
        // Both groups are under their start prices, so pay opens a popup listing each. The
        // collect-bills link then starts Act_CollectBills with that promotion's number.
        assertEquals(asList("起送价￥100，未达到起送价", "起送价￥50，未达到起送价"), texts(popup().getContentView(), R.id.tv_cartPopHint));
        click(item(f.getView(), R.id.tv_promotionText, "鲜果满50减5").findViewById(R.id.tv_collectBills));
        Intent bills = started(main.get());
        assertEquals(Act_CollectBills.class.getName(), bills.getComponent().getClassName());
        assertEquals("MJ0001", bills.getBundleExtra("bundle").getString("curPromotionNo"));
    }

    // 单价按促销限购取（3箱超秒杀限购用特价）；加购推荐商品后全选不计推荐组
    @Test
    public void linePriceFollowsLimitsAndSelectAllSkipsRecommendations() {
        open("shop01", "123456", "010101:2,020103:3");
        assertTrue(texts(R.id.tv_goodsPrice).contains("￥42/箱"));
        // Adding a recommended item and toggling select-all twice still counts 2 lines and 5
        // items: 17 + 3 × 42 = 143, with the recommendation group left out.
        click(((View) item(f.getView(), R.id.tv_recommendName, "农夫山泉饮用天然水").getParent()).findViewById(R.id.iv_recommendAdd));
        click(f.tv_checkAll);
        click(f.tv_checkAll);
        assertEquals("￥143|去结算(2)|共5件单品|true", bottom());
    }

    // 改数量和促销：合计、角标、分类页跟着变，停止时同步后台
    @Test
    public void quantityAndPromotionChangesReachBackendOnStop() {
        open("shop01", "123456", "010101:2,S00101:3,020103:2");
        tab(R.id.ll_home);
        click(main.get().findViewById(R.id.ll_cart));
        f.expandListViewCart.layout(0, 0, 1080, 2000);//再次显示购物车，数据回来前的布局
        waitUntil(() -> quiet() && loaded());
        // The added unit takes S00101 from 3 to 4, giving 2 + 4 + 2 = 8 items. The total is 17 + 4
        // × 5.5 + 2 × 40 = 119.
        click(goods("海南香蕉").findViewById(R.id.iv_add));
        assertEquals("￥119|去结算(3)|共8件单品|true", bottom());
        assertEquals("8", badge());
        click(goods("农夫山泉饮用天然水 整箱").findViewById(R.id.tv_changePromotion));
        click(item(popup().getContentView(), R.id.tv_changePromotionText, "特价42元，限购5箱"));
        waitUntil(() -> texts(R.id.tv_goodsPrice).contains("￥42/箱"));
        // With the 42 promotion the last line becomes 2 × 42, so the total rises by 4 to 123.
        assertEquals("￥123|去结算(3)|共8件单品|true", bottom());
        tab(R.id.ll_unified);
        assertEquals(asList("4"), texts(main.get().findViewById(R.id.rcv_goods), R.id.tv_count));
        // The backend cart changes only when the activity stops. S00101 becomes 4.0, and 020103
        // keeps the chosen promotion number.
        main.pause().stop();
        waitUntil(() -> serverCart().contains("S00101\",\"realQty\":4.0"));
        assertTrue(serverCart().contains("020103\",\"realQty\":2,\"currentPromotionNo\":\"SD0002\""));
    }

    // 删空行删行、删空组删组，减到0也询问；清空
    @Test
    public void deleteDropsRowThenGroupAndClears() {
        open("shop01", "123456", "010101:2,010102:1,020103:2,030101:1");
        // A long press offers deletion. Removing the last line of a group also removes that
        // group's header.
        goods("康师傅蛋糕").performLongClick();
        delete("010102", "康师傅蛋糕");
        goods("奥利奥夹心饼干").performLongClick();
        delete("010101", "奥利奥夹心饼干");
        assertEquals(asList("配送中心（常温）", "配送中心（冷链）", "为你推荐"), texts(R.id.tv_sourceName));
        // Minus on this line also ends in the delete dialog. Its removal empties the first group,
        // leaving the second group and recommendations.
        click(goods("农夫山泉饮用天然水 整箱").findViewById(R.id.iv_minus));
        delete("020103", "农夫山泉饮用天然水 整箱");
        assertEquals(asList("配送中心（冷链）", "为你推荐"), texts(R.id.tv_sourceName));
        // The top-right control clears the cart after confirmation. The backend cart becomes []
        // and the badge hides.
        click(f.llTopRight);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_customSure));
        waitUntil(() -> serverCart().equals("[]") && texts(R.id.tv_sourceName).equals(asList("为你推荐")));
        assertEquals("", badge());
    }

    // 起送价拦截；达到时带参数去结算；不可补货时弹窗
    @Test
    public void payGoesToPayOnlyAboveStartPrice() {
        // Order 1's status picks the branch. With "2" the pay bundle carries its replenish sheet.
        // With "3" the popup's pay button sends couldReplenishment "0" and an empty sheet.
        server.db.getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("orderStatus", "2");
        open("shop01", "123456", "010101:12,010102:1");
        // Unchecking the 12-unit line leaves only the other line, which is below the start price.
        click(goods("奥利奥夹心饼干").findViewById(R.id.cb_goods));
        click(f.tvToPay);
        waitUntil(() -> "未达到起送价".equals(ShadowToast.getTextOfLatestToast()));
        click(goods("奥利奥夹心饼干").findViewById(R.id.cb_goods));
        click(f.tvToPay);
        waitUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent pay = started(main.get());
        Bundle b = pay.getBundleExtra("bundle");
        assertEquals(Act_Pay.class.getName(), pay.getComponent().getClassName());
        assertEquals("010101,010102|0|0001|YH20260801002", b.getString("itemNos") + "|" + b.getString("stockType") + "|" + b.getString("sourceNo") + "|" + b.getString("replenishSheet"));
        assertTrue(b.getString("items").contains("010101\",\"realQty\":12.0"));
        server.db.getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("orderStatus", "3");
        click(f.tvToPay);
        click(item(popup().getContentView(), R.id.tv_cartPopHint, "起送价￥100，不可补货").findViewById(R.id.tv_cartPopPay));
        b = started(main.get()).getBundleExtra("bundle");
        assertEquals("0|", b.getString("couldReplenishment") + "|" + b.getString("replenishSheet"));
    }
}
