/*
 * Reads the screen width, the screen height and the status bar height in pixels from the context's
 * resources.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class WindowUtil {

    //屏幕宽度 px
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //屏幕高度 px
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //状态栏高度 px
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and this method then
        // returns 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
