/*
 * Shows a long Toast for a chosen number of milliseconds by showing it again before it expires and
 * cancelling it once the end time passes.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 可以自定义显示时长的 Toast
 */
public class TimeFreeToast {

    //系统长 Toast 约 3.5 秒，每 3 秒重新显示一次直到时间到
    private static final long REPEAT = 3000;

    private final Toast toast;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TimeFreeToast(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        this.duration = duration;
    }

    /**
     * @param duration 显示时长，毫秒
     */
    public static TimeFreeToast makeText(Context context, CharSequence text, int duration) {
        return new TimeFreeToast(context, text, duration);
    }

    public void show() {
        // The end time is on the uptime clock: a duration of 7000 started at 0 shows at 0, 3000
        // and 6000, then cancels at 7000.
        showUntil(SystemClock.uptimeMillis() + duration);
    }

    private void showUntil(final long endTime) {
        long left = endTime - SystemClock.uptimeMillis();
        // A zero or negative duration cancels at once without showing.
        if (left <= 0) {
            toast.cancel();
            return;
        }
        toast.show();
        // Waits REPEAT or only the time left, whichever is smaller, so the last step lands on the
        // end time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showUntil(endTime);
            }
        }, Math.min(left, REPEAT));
    }
}
