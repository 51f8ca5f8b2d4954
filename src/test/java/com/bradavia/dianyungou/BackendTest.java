package com.bradavia.dianyungou;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.utils.text.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests against the backend stand-in, started on a free loopback port with fresh state for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * A new server is created for each test and stopped in stopBackend.
     */
    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        // the app's static state outlives a test in this JVM: start each from an empty cart and change log
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        Constant.getCartGoodsesMap().clear();
        // Port 0 lets the system pick a free port; getPort reports the one actually bound.
        server = new StubServer(0, "stubs/seed.json").start();
        // Host and port are saved with no scheme, before any screen is started.
        SharedUtil.instance().saveString("baseUrl", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopBackend() {
        // ButterKnife re-enables clicks through the main looper: run it so later tests get their clicks
        shadowOf(getMainLooper()).idle();
        // The server stops only after the looper has idled, so queued main-thread work still gets
        // replies.
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the backend's replies arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        // This is a 5-second wall-clock limit. The condition is checked after each idle, so one
        // that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The pause gives background threads time to post replies to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped as unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts a screen as the app's callers do: its extras under "bundle". */
    protected static <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // An empty bundle is passed rather than none, so a screen reading its "bundle" extra never
        // gets null.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in through the login screen as a user would; answers the intent that opens the main screen. */
    protected static Intent loginAs(String username, String password) {
        LoginAct login = start(LoginAct.class, null);
        ((EditText) login.findViewById(R.id.et_user)).setText(username);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends only when the next screen has been requested and the supplier list is
        // filled. peek leaves the intent for started below.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && !Promotion.suppliers.isEmpty());
        return started(login);
    }

    /** The next activity this one started, or null. */
    protected static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns; a second call gives the one after
        // it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message dialog (R.id.tv_customMsg) this activity shows last, or null: not another screen's nor a loading dialog. */
    protected static Dialog msgDialog(Activity owner) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity, so the base context is compared. The loop
            // keeps the last match.
            found = ((ContextWrapper) d.getContext()).getBaseContext() == owner && d.isShowing() && d.findViewById(R.id.tv_customMsg) != null ? d : found;
        }
        return found;
    }

    /** The message of msgDialog(owner), "" while there is none. */
    protected static String msg(Activity owner) {
        Dialog d = msgDialog(owner);
        return d == null ? "" : ((TextView) d.findViewById(R.id.tv_customMsg)).getText().toString();
    }
}
