/*
 * Shows short Toasts through the application instance, so callers need no Context.
 */
package com.bradavia.dianyungou.utils.view;

import android.view.Gravity;
import android.widget.Toast;

import com.bradavia.dianyungou.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 顶部提示
     *
     * @param yOffset 离顶部的距离
     */
    public static void showTopToast(String msg, int yOffset) {
        Toast toast = Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT);
        // yOffset is in pixels below the top edge, with the Toast centred horizontally.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
