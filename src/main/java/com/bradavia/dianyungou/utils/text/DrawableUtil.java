/*
 * Tints a drawable with a color resource and returns the tinted wrapper, which callers must set
 * back on their view.
 */
package com.bradavia.dianyungou.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图标着色
 */
public class DrawableUtil {

    /**
     * @param drawable 原图
     * @param colors   颜色资源 R.color.xx
     */
    public static Drawable tintDrawable(Drawable drawable, int colors, Context context) {
        //mutate 后着色，不影响同一资源的其它图标
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        // colors is a resource id, resolved to a color through the given context.
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colors));
        return wrappedDrawable;
    }
}
