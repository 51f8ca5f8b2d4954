/*
 * Drives the login flow against the test backend from BackendTest: auto-login from the splash
 * screen, manual login, the login screen's side controls, the server-address screen and the
 * agreement screen. The static helpers click, set, text and dialogText are reused by RegisterTest
 * through a static import. click idles the main looper after each tap, so later assertions see the
 * toasts, dialogs and started activities that the tap caused. Saved credentials and settings go
 * through the shared SharedUtil instance, so each test writes the keys it depends on before it
 * starts a screen.
 */
package com.bradavia.dianyungou.ui.about_login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.*;
import com.bradavia.dianyungou.constant.*;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.ui.about_login.setbaseurl.Act_SetBaseurl;
import com.bradavia.dianyungou.ui.about_login.useragreement.UserAgreementAct;
import com.bradavia.dianyungou.ui.about_login.welcome.Act_Welcome;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.utils.text.SharedUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LoginTest extends BackendTest {
    /**
     * One SharedUtil instance serves both seeding preferences before a screen starts and checking
     * what a screen saved.
     */
    private static final SharedUtil sp = SharedUtil.instance();
    /**
     * Fully qualified class names, compared with Intent.getComponent().getClassName() via cls.
     */
    private static final String LOGIN = LoginAct.class.getName(), MAIN = MainAct.class.getName();

    /**
     * The idle after performClick runs any work the click posted to the main thread, so the caller
     * can assert on the result right away.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setText triggers the field's text watchers at once, which is why loginButtonNeedsBothFields
     * can check the button state directly after each call.
     */
    static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a view from the most recently shown dialog. When that view is absent it returns ""
     * rather than null, so polling with startsWith or equals in waitUntil keeps going instead of
     * throwing.
     */
    static String dialogText(int id) {
        TextView t = ShadowDialog.getLatestDialog().findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Seeds a saved login with automaticLogin on, starts the splash screen and advances the looper
     * by 2 s of virtual time so delayed start-up work fires. It then waits until the splash screen
     * has launched something and returns that intent.
     */
    private Intent welcome(String user, String pass) {
        sp.saveString("username", user);
        sp.saveString("pass", pass);
        sp.saveBoolean("automaticLogin", true);
        Act_Welcome w = Robolectric.buildActivity(Act_Welcome.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        return started(w);
    }

    /**
     * Logs in as shop01 with the given password, waits for exactly the expected toast, and then
     * asserts that no activity was started, i.e. the user stayed on the login screen.
     */
    private void loginToasts(String pass, String toast) {
        LoginAct a = start(LoginAct.class, null);
        set(a, R.id.et_user, "shop01");
        set(a, R.id.et_pass, pass);
        click(a, R.id.btn_login);
        waitUntil(() -> toast.equals(getTextOfLatestToast()));
        assertNull(started(a));
    }

    @Test
    public void startWithoutGoodSavedLoginOpensLogin() throws Exception {
        // Both an empty saved account and a wrong saved password must fall back to the login
        // screen.
        assertEquals(LOGIN, cls(welcome("", "")));
        assertEquals(LOGIN, cls(welcome("shop01", "000000")));
        //闪屏不留在它打开的页面下面
        Activity w = Robolectric.buildActivity(Act_Welcome.class).get();
        // The activity's manifest flags are masked with FLAG_NO_HISTORY; a non-zero result means
        // the flag is declared.
        assertNotEquals(0, w.getPackageManager().getActivityInfo(w.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY);
    }

    @Test
    public void startWithSavedLoginOpensMain() {
        // A fresh list makes the later size() == 2 check count only what this start-up loads.
        Promotion.suppliers = new ArrayList<>();
        Intent main = welcome("shop02", "888888");
        assertEquals(MAIN, cls(main));
        // The default of true means the test passes only if the extra is explicitly stored as
        // false.
        assertFalse(main.getBundleExtra("bundle").getBoolean("isShowPas", true));
        waitUntil(() -> Promotion.suppliers.size() == 2);
        assertEquals("shop02", Constant.getAdmin().getUsername());
        // Three first-level categories are expected in the LitePal store after auto-login.
        assertEquals(3, DataSupport.findAll(FirstCls.class).size());
        //闪屏关掉后不再跑它的消息
        Act_Welcome w = Robolectric.buildActivity(Act_Welcome.class).setup().destroy().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(started(w));
    }

    @Test
    public void loginSavesAccountAndMergedCategories() {
        Promotion.suppliers = new ArrayList<>();
        assertEquals(MAIN, cls(loginAs("shop01", "123456")));
        assertEquals("shop01", Constant.getAdmin().getUsername());
        assertEquals("123456", sp.getString("pass"));
        assertTrue(sp.getBoolean("automaticLogin"));
        assertEquals("1", Constant.getCommonSetting().getIsStock());
        //供应商类别在前
        assertEquals("1", DataSupport.findAll(FirstCls.class).get(0).getType());
        assertEquals(4, DataSupport.findAll(SecondCls.class).size());
    }

    @Test
    public void loginButtonNeedsBothFields() {
        LoginAct a = start(LoginAct.class, null);
        TextView btn = a.findViewById(R.id.btn_login);
        set(a, R.id.et_user, "shop01");
        assertFalse(btn.isEnabled());
        set(a, R.id.et_pass, "1");
        assertTrue(btn.isEnabled());
        set(a, R.id.et_user, "");
        assertFalse(btn.isEnabled());
    }

    @Test
    public void wrongPasswordOrServerDownToastsAndStays() {
        loginToasts("654321", "密码错误");
        // A failed login also clears the saved password.
        assertEquals("", sp.getString("pass"));
        // With the backend stopped, even the correct password must yield the connection-failure
        // toast and no navigation.
        server.stop();
        loginToasts("123456", "连接服务器失败");
    }

    @Test
    public void loginScreenControls() {
        // Stored before the screen starts, so the account dropdown has shop02 to offer.
        sp.saveString("username", "shop02");
        LoginAct a = start(LoginAct.class, null);
        waitUntil(() -> dialogText(R.id.tv_customMsg).startsWith("店云购隐私政策"));
        click(a, R.id.iv_showPass);
        // HideReturnsTransformationMethod means the password is now shown in plain text.
        assertTrue(((TextView) a.findViewById(R.id.et_pass)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        set(a, R.id.et_user, "");
        click(a, R.id.iv_moreUser);
        ((RecyclerView) a.findViewById(R.id.rcy_login)).getChildAt(0).performClick();
        assertEquals("shop02", text(a, R.id.et_user));
        click(a, R.id.ll_topRight);
        assertEquals(Act_SetBaseurl.class.getName(), cls(started(a)));
        click(a, R.id.tv_userAgreementHide);
        // This link opens the agreement screen with type "1", the same type that
        // agreementShowsTextOfItsType maps to the privacy policy.
        assertEquals("1", started(a).getBundleExtra("bundle").getString("type"));
        click(a, R.id.tv_forget);
        assertTrue(dialogText(R.id.tv_customMsg).startsWith("忘记密码"));
        click(a, R.id.ll_updata);
        waitUntil(() -> "已经是最新版本啦~~~".equals(dialogText(R.id.tv_customMsg)));
        // Raising the server's version between two update checks turns the "already up to date"
        // dialog into the new-version dialog.
        server.db.getAsJsonObject("version").addProperty("shanghuVersion", "9.2.0");
        click(a, R.id.ll_updata);
        waitUntil(() -> "发现新版本 V9.2.0".equals(dialogText(R.id.tv_updataVersion)));
    }

    @Test
    public void serverAddressIsSavedWithoutSchemeAndUsed() {
        String own = sp.getString("baseUrl");
        sp.saveString("baseUrl", "127.0.0.1:1");
        Act_SetBaseurl s = start(Act_SetBaseurl.class, null);
        assertEquals("127.0.0.1:1", text(s, R.id.et_baseUrl));
        set(s, R.id.et_baseUrl, "");
        // Confirming an empty field must leave the saved address unchanged.
        click(s, R.id.btn_sure);
        assertEquals("127.0.0.1:1", sp.getString("baseUrl"));
        s = start(Act_SetBaseurl.class, null);
        set(s, R.id.et_baseUrl, "http://" + own);
        click(s, R.id.btn_sure);
        assertEquals(own, sp.getString("baseUrl"));
        assertEquals(MAIN, cls(loginAs("shop01", "123456")));
        s = start(Act_SetBaseurl.class, null);
        click(s, R.id.rb_https);
        click(s, R.id.btn_sure);
        // Choosing the HTTPS radio button changes the scheme that AppSetting reports, not the
        // saved host:port.
        assertEquals("https://", AppSetting.getHttpData());
    }

    @Test
    public void agreementShowsTextOfItsType() {
        // Each agreement type, "0" and "1", must load text that starts with its own title.
        for (String[] t : new String[][]{{"0", "店云购用户协议"}, {"1", "店云购隐私政策"}}) {
            Bundle b = new Bundle();
            b.putString("type", t[0]);
            UserAgreementAct u = start(UserAgreementAct.class, b);
            waitUntil(() -> text(u, R.id.tv_agreementContent).startsWith(t[1]));
        }
    }
}
