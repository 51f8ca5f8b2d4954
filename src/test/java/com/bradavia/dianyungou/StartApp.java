/*
 * Boots the app under Robolectric from Act_Welcome and follows each activity that the current
 * screen starts, so the run ends on whatever screen the start-up flow settles on. It then prints
 * the visible text of that screen. An optional -DbaseUrl system property is written to SharedUtil
 * before the first activity is built. The main loop shares one variable, screen, and replaces it
 * each time a new activity is launched. classOf turns a launch Intent into the class to build, and
 * collect walks the final view tree.
 */
package com.bradavia.dianyungou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.dianyungou.ui.about_login.welcome.Act_Welcome;
import com.bradavia.dianyungou.utils.text.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: launches Act_Welcome, follows each screen it opens, and prints
 * what the last screen shows. The server address comes from -DbaseUrl (host:port), if given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // Read before any activity exists, so the saved "baseUrl" value is already stored when
        // Act_Welcome is created; without the flag the stored value is left as it is.
        String baseUrl = System.getProperty("baseUrl");
        if (baseUrl != null) {
            SharedUtil.instance().saveString("baseUrl", baseUrl);
        }
        // setup() drives create, start, postCreate and resume, so the welcome screen runs its
        // start-up code before the loop polls it.
        Activity screen = Robolectric.buildActivity(Act_Welcome.class).setup().get();
        // 50 rounds of 100 ms real sleep plus 200 ms of idled main-looper time give about 5 s of
        // wall time and 10 s of looper time. The sleep gives other threads time to run, and the
        // idle runs whatever they posted back to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // getNextStartedActivity consumes the intent, so each launch is followed once.
            // Building from the same intent passes its extras to the next screen. Only the newest
            // screen is polled after that.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            }
        }
        StringBuilder texts = new StringBuilder();
        // The walk starts at the decor view, so text in the window's own frame is included as well
        // as the content layout.
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":\n" + texts);
    }

    /**
     * Expects an explicit intent that names a component class. The checked ClassNotFoundException
     * is rethrown unchecked so start() need not declare it.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped together with its whole
     * subtree. A TextView (which includes buttons and edit fields) adds its text, or adds its hint
     * in brackets when the text is empty; for example, an empty field with hint "Password" adds
     * "[Password]".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                texts.append('[').append(hint).append("]\n");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
