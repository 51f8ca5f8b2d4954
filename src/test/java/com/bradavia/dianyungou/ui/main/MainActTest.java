/*
 * Drives MainAct against the backend in server.db. build clears static cart, promotion and
 * changed-goods state, launches the activity with a login intent and waits until promotions and
 * cart have loaded. Tests then switch tabs and read fragment views, dialogs, toasts, notifications
 * and started intents. Fragment helpers walk the support fragment manager's list, so they see only
 * fragments already added, and several return null so waitUntil can keep polling. onPop counts
 * MainShowPop events only while a test has registered this instance on the default EventBus.
 */
package com.bradavia.dianyungou.ui.main;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.*;
import com.bradavia.dianyungou.constant.*;
import com.bradavia.dianyungou.ui.about_login.changepass.ChangePassAct;
import com.bradavia.dianyungou.ui.home.notice.Act_Notice;
import com.bradavia.dianyungou.ui.main.fragment.home.HomeFragment;
import com.bradavia.dianyungou.ui.main.fragment.main.MainNewFragment;
import com.bradavia.dianyungou.ui.main.fragment.rection.RectionNewFragment;
import com.bradavia.dianyungou.ui.main.fragment.unified.UnifiedFragment;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.google.gson.*;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.security.Permission;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActTest extends BackendTest {
    /**
     * Exact texts of the sign-in toast and the initial-password prompt, matched by equals in waits
     * and dialog lookups.
     */
    static final String SIGN = "签到成功，积分+5，累计签到1天", PAS = "温馨提示,您正在使用初始密码，请修改密码";
    /**
     * Raised by onPop. It is only counted while this instance is registered on EventBus.
     */
    private int pops;
    private MainAct a;

    /**
     * The static maps and buffers outlive earlier activities and tests. Without clearing them, the
     * wait below could pass on stale data before this launch has loaded anything. The controller
     * is returned so tests can cycle the lifecycle.
     */
    ActivityController<MainAct> build(Intent i) {
        Constant.getCartGoodsesMap().clear();
        Promotion.getClsMap().clear();
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class, i).setup();
        a = c.get();
        // Both maps fill from backend replies, so later reads of tabs and badges do not race the
        // initial load.
        waitUntil(() -> !Promotion.getClsMap().isEmpty() && !Constant.getCartGoodsesMap().isEmpty());
        return c;
    }

    void open() {
        build(loginAs("shop01", "123456"));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean theme(View v, int id) {
        // True when the label is drawn in themeCorlor, which the tests treat as the selected tab
        // or category.
        return ((TextView) v.findViewById(id)).getCurrentTextColor() == v.getResources().getColor(R.color.themeCorlor);
    }

    String badge() {
        View v = a.findViewById(R.id.tv_cartCount);
        // A hidden badge reads as "", so an empty cart compares equal to "".
        return v.getVisibility() == View.VISIBLE ? text(v, R.id.tv_cartCount) : "";
    }

    /**
     * Returns the root view of the first added fragment of this class, or null if none is added
     * yet.
     */
    View frag(Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    String tabs() {
        String s = "";
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each fragment in R.id.content adds its class name's first letter plus "+" if shown
            // or "-" if hidden, in manager order. For example, home hidden and unified shown gives
            // "H-U+".
            s += f.getId() == R.id.content ? f.getClass().getSimpleName().charAt(0) + (f.isHidden() ? "-" : "+") : "";
        }
        return s;
    }

    /**
     * Scans every dialog Robolectric recorded and returns the first one still showing whose view
     * with this id has exactly this text. It returns null otherwise, so it can be polled.
     */
    static Dialog dialog(int id, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null && text(d.getWindow().getDecorView(), id).equals(text)) {
                return d;
            }
        }
        return null;
    }

    String msg(Class<?> cls) {
        View v = frag(cls);
        return v == null ? null : text(v, R.id.tv_msgCount);
    }

    /**
     * Waits for the initial-password prompt, then clicks the given button inside it.
     */
    static void tapPas(int id) {
        waitUntil(() -> dialog(R.id.tv_customMsg, PAS) != null);
        dialog(R.id.tv_customMsg, PAS).findViewById(id).performClick();
    }

    static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /**
     * Spends at least 300 ms of wall time inside waitUntil before assertions that check nothing
     * further changed.
     */
    static void pause() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Null while the unified fragment is absent, and getChildAt gives null for rows not laid out,
     * so name() can be polled.
     */
    View row(int i) {
        View u = frag(UnifiedFragment.class);
        return u == null ? null : ((RecyclerView) u.findViewById(R.id.rcv_goods)).getChildAt(i);
    }

    String name(int i) {
        return row(i) == null ? null : text(row(i), R.id.tv_name);
    }

    String qty(int i) {
        return text(row(i), R.id.tv_count);
    }

    int goodsCount() {
        return ((RecyclerView) frag(UnifiedFragment.class).findViewById(R.id.rcv_goods)).getAdapter().getItemCount();
    }

    /**
     * Clicks a sort control and waits until the given row shows the expected name. That is how
     * each new order is confirmed.
     */
    void click(int id, int row, String name) {
        frag(UnifiedFragment.class).findViewById(id).performClick();
        waitUntil(() -> name.equals(name(row)));
    }

    void tap(int id) {
        a.findViewById(id).performClick();
    }

    JsonArray goods() {
        return server.db.getAsJsonArray("goods");
    }

    /**
     * Editing this JSON changes what the backend returns for shop01's cart on its next request.
     */
    JsonObject cartLine(int i) {
        return server.db.getAsJsonObject("carts").getAsJsonArray("shop01").get(i).getAsJsonObject();
    }

    @Subscribe
    public void onPop(MainShowPop pop) {
        pops++;
    }

    @Test
    public void tabsAndToCls() throws Exception {
        open();
        View w = a.getWindow().getDecorView();
        // toCls is called from a separate thread and joined. Afterwards the unified tab must be
        // selected and show that class's goods.
        Thread t = new Thread(() -> a.toCls("0201", "02"));
        t.start();
        t.join();
        waitUntil(() -> "农夫山泉饮用天然水".equals(name(0)));
        assertEquals("H-U+", tabs());
        assertTrue(theme(w, R.id.tv_unified) && !theme(w, R.id.tv_home));
        // Raising this backend line before switching tabs lets the rection tab's reload show a new
        // badge of 10.
        cartLine(0).addProperty("realQty", 7);
        tap(R.id.ll_rection);
        waitUntil(() -> "10".equals(badge()) && Promotion.suppliers.size() == 2);
        RecyclerView rv = frag(RectionNewFragment.class).findViewById(R.id.rcv_supplier);
        assertEquals("鲜果供应链有限公司", text(rv.getChildAt(0), R.id.tv_name));
        // Keeps only the second supplier in the static list and posts a Supplier event. The list
        // is expected to rebuild to one row.
        Promotion.suppliers = new ArrayList<>(Promotion.suppliers.subList(1, 2));
        EventBus.getDefault().post(new Supplier());
        pause();
        assertEquals(1, rv.getAdapter().getItemCount());
        tap(R.id.ll_main);
        tap(R.id.ll_home);
        pause();
        // Main and rection fragments now exist, so four letters appear with only home shown.
        assertEquals("H+U-R-M-", tabs());
        // Called without a tab, setTabSelection adds a fifth fragment starting with C and hides
        // the other four.
        a.setTabSelection();
        pause();
        assertEquals("H-U-R-M-C+", tabs());
    }

    @Test
    public void openAndBadge() {
        open();
        waitUntil(() -> SIGN.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[010103, 020101]", Constant.getCollectItemNo().toString());
        assertTrue(Promotion.getSupplierPromotionMap().containsKey("S001"));
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("新品上架", n.extras.getString(Notification.EXTRA_TITLE));
        // setCartCount recomputes the badge from the static cart map and keeps decimals, here 5.5.
        Constant.getCartGoodsesMap().values().iterator().next().get(0).setRealQty(2.5);
        a.setCartCount();
        assertEquals("5.5", badge());
        Constant.getCartGoodsesMap().clear();
        a.setCartCount();
        assertEquals("", badge());
    }

    @Test
    public void notificationOpensItsNotice() {
        open();
        ShadowNotificationManager m = shadowOf(a.getSystemService(NotificationManager.class));
        waitUntil(() -> m.size() > 0);
        // The notification's PendingIntent keeps the intent it would fire. Launching Act_Notice
        // with it checks that the notice shown is the one notified.
        Intent i = shadowOf(m.getAllNotifications().get(0).contentIntent).getSavedIntent();
        View v = Robolectric.buildActivity(Act_Notice.class, i).setup().get().getWindow().getDecorView();
        assertEquals("新品上架", text(v, R.id.tv_noticeTitle));
        assertEquals("三只松鼠每日坚果已上架。", text(v, R.id.tv_noticeContent));
    }

    @Test
    public void noticeOnceAndTick() {
        // A copy of the first notice with its own number and title is added before launch, so a
        // later time tick has one more notice to show.
        JsonObject n = server.db.getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        n.addProperty("noticeNo", "N9");
        n.addProperty("title", "N9");
        server.db.getAsJsonArray("notices").add(n);
        open();
        // At launch one notice dialog shows and the message count reads 1. After a tick the N9
        // dialog appears and the count reads 0.
        waitUntil(() -> dialog(R.id.tv_customTitle, "端午节配送安排") != null && "消息：1".equals(msg(HomeFragment.class)));
        pause();
        tap(R.id.ll_main);
        waitUntil(() -> "消息：1".equals(msg(MainNewFragment.class)));
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitUntil(() -> dialog(R.id.tv_customTitle, "N9") != null && "消息：0".equals(msg(MainNewFragment.class)));
        // A further tick must add no dialog, so each notice pops up once.
        int shown = ShadowDialog.getShownDialogs().size();
        a.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        pause();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void versionBranches() {
        // A backend version above the app's shows the update dialog at launch. The sign-in toast
        // stays absent until that dialog is cancelled.
        server.db.getAsJsonObject("version").addProperty("shanghuVersion", "9.2.0");
        open();
        waitUntil(() -> dialog(R.id.tv_updataVersion, "发现新版本 V9.2.0") != null);
        pause();
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog(R.id.tv_updataVersion, "发现新版本 V9.2.0").findViewById(R.id.tv_updataCancel).performClick();
        assertEquals(SIGN, ShadowToast.getTextOfLatestToast());
        // With auto update "1", setVersion hides cancel. Confirming leaves the dialog open and
        // starts an intent whose data is the given download address.
        Constant.getCommonSetting().setAutoUpdate("1");
        a.setVersion("9.3", "", "http://h/a.apk", 0);
        Dialog d = dialog(R.id.tv_updataVersion, "发现新版本 V9.3");
        assertEquals(View.GONE, d.findViewById(R.id.tv_updataCancel).getVisibility());
        d.findViewById(R.id.tv_updataSure).performClick();
        assertTrue(d.isShowing());
        assertEquals("http://h/a.apk", started(a).getDataString());
    }

    @Test
    public void changePasswordPrompt() {
        EventBus.getDefault().register(this);
        Intent i = loginAs("shop01", "123456");
        // isShowPas requests the initial-password prompt. The same intent is reused for all three
        // launches.
        i.getBundleExtra("bundle").putBoolean("isShowPas", true);
        build(i);
        tapPas(R.id.tv_customCancel);
        // Cancel posts one MainShowPop and starts nothing.
        assertEquals(1, pops);
        assertNull(started(a));
        SharedUtil.instance().saveBoolean("SHOW_HIDE_MODIFYPASS", false);
        // The second launch still prompts, and its sure button opens ChangePassAct. The third
        // launch posts a MainShowPop without any prompt, bringing pops to 3.
        build(i);
        tapPas(R.id.tv_customSure);
        assertEquals(ChangePassAct.class.getName(), started(a).getComponent().getClassName());
        build(i);
        waitUntil(() -> pops == 3);
        assertNull(dialog(R.id.tv_customMsg, PAS));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void backTwiceExits() {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Turns System.exit into a SecurityException so the second press can be observed without
        // ending the test JVM. checkPermission allows every other check.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail();
        } catch (SecurityException e) {
            assertTrue(a.isFinishing());
        } finally {
            // Restored in finally so the exit blocker does not reach later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void categories() {
        // Removing indices 10, 9 and 8 from the top down keeps each remaining index valid while
        // deleting.
        for (int i = 10; i >= 8; i--) {
            goods().remove(i);
        }
        open();
        tap(R.id.ll_unified);
        waitUntil(() -> "海南香蕉".equals(name(0)));
        View u = frag(UnifiedFragment.class);
        ExpandableListView elv = u.findViewById(R.id.elv_cls);
        // Clicks the third visible row, a second-level class under the second first-level class.
        // Both turn theme-colored, the row shows its hot icon, and a time-limited message appears.
        elv.performItemClick(elv.getChildAt(2), 2, 2);
        waitUntil(() -> "奥利奥夹心饼干".equals(name(0)));
        assertTrue(theme(elv.getChildAt(1), R.id.tv_firstCls) && !theme(elv.getChildAt(0), R.id.tv_firstCls));
        assertTrue(theme(elv.getChildAt(2), R.id.tv_secondCls) && !theme(elv.getChildAt(3), R.id.tv_secondCls));
        assertEquals(View.VISIBLE, vis(elv.getChildAt(2), R.id.iv_hot));
        assertTrue(text(u, R.id.tv_clsMsg).endsWith("至 2099-12-31 23:59:59"));
        elv.performItemClick(elv.getChildAt(3), 3, 3);
        waitUntil(() -> "洽洽香瓜子".equals(name(0)));
        assertEquals(View.INVISIBLE, vis(elv.getChildAt(2), R.id.v_blueLine));
        assertEquals(View.GONE, vis(u, R.id.tv_clsMsg));
        // After the removals above, the class in row 4 has no goods, so the empty view and its
        // message appear.
        elv.performItemClick(elv.getChildAt(4), 4, 4);
        waitUntil(() -> vis(u, R.id.ll_noFind) == View.VISIBLE);
        assertEquals("该类别暂无商品", text(u, R.id.tv_noFind));
        assertEquals(View.GONE, vis(elv.getChildAt(3), R.id.iv_hot));
    }

    @Test
    public void sortPagesSizesDetail() {
        // Twenty-one extra copies of entry 9 make class 0201 arrive in pages. It first shows 20
        // items, and scrolling to the end loads the rest for 24.
        for (int i = 0; i < 21; i++) {
            goods().add(goods().get(9).deepCopy());
        }
        open();
        a.toCls("0101", "01");
        waitUntil(() -> "奥利奥夹心饼干".equals(name(0)));
        // Two price clicks put different items first, so the control flips the order each time.
        click(R.id.tv_choosePrice, 0, "旺旺雪饼");
        click(R.id.tv_choosePrice, 0, "好丽友巧克力派");
        click(R.id.tv_chooseSales, 1, "奥利奥夹心饼干");
        click(R.id.tv_chooseBrand, 1, "好丽友巧克力派");
        a.toCls("0201", "02");
        waitUntil(() -> goodsCount() == 20);
        ((RecyclerView) frag(UnifiedFragment.class).findViewById(R.id.rcv_goods)).scrollBy(0, 20000);
        waitUntil(() -> goodsCount() == 24);
        a.toCls("0102", "01");
        waitUntil(() -> "三只松鼠每日坚果".equals(name(0)));
        row(0).findViewById(R.id.tv_add).performClick();
        waitUntil(() -> dialog(R.id.tv_goodsDialogName, "三只松鼠每日坚果") != null);
        Dialog d = dialog(R.id.tv_goodsDialogName, "三只松鼠每日坚果");
        ((RecyclerView) d.findViewById(R.id.rcy_goodsDialogSize)).getChildAt(0).findViewById(R.id.tv_sizeAdd).performClick();
        d.findViewById(R.id.tv_goodsDialogFinish).performClick();
        waitUntil(() -> "1".equals(qty(0)));
        assertEquals("6", badge());
        // Tapping the row body starts the detail screen with that goods item number in its bundle.
        row(1).findViewById(R.id.ll_item).performClick();
        assertEquals("010201", started(a).getBundleExtra("bundle").getString("itemNo"));
    }

    @Test
    public void countsFollowCartAndReload() {
        ActivityController<MainAct> c = build(loginAs("shop01", "123456"));
        tap(R.id.ll_unified);
        waitUntil(() -> "海南香蕉".equals(name(0)) && "3".equals(qty(0)));
        row(0).findViewById(R.id.tv_add).performClick();
        waitUntil(() -> "4".equals(qty(0)));
        Object old = Constant.getCartGoodsesMap().values().iterator().next();
        tap(R.id.ll_home);
        //回复也到了（购物车已换新），免得它晚于下一个回复
        waitUntil(() -> cartLine(1).get("realQty").getAsDouble() == 4 && !Constant.getCartGoodsesMap().containsValue(old));
        // This backend-only change is seen after reloads: switching to main shows badge 11, and
        // the unified tab shows 9.
        cartLine(1).addProperty("realQty", 9);
        tap(R.id.ll_main);
        waitUntil(() -> "11".equals(badge()));
        tap(R.id.ll_unified);
        waitUntil(() -> "9".equals(qty(0)));
        goods().get(13).getAsJsonObject().addProperty("price", 30);
        // Cycling through stop and restart makes the screen fetch goods again and pick up entry
        // 13's new price.
        c.pause().stop().restart().start().resume();
        waitUntil(() -> "¥30/箱".equals(text(row(1), R.id.tv_price)));
    }
}
