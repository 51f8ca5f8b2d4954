/*
 * Shared helpers: one Gson instance, activity launching under a fixed extras key, and image
 * compression to Base64.
 */
package com.bradavia.dianyungou.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

public class Tools {

    private static final Gson gson = new Gson();

    //全局共用一个Gson
    public static Gson getGson() {
        return gson;
    }

    /**
     * 打开页面，参数总是放在 "bundle" 里，没有参数时放一个空的 Bundle
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // Receivers read their arguments with getBundleExtra("bundle"), so the extra is always
        // set, to an empty Bundle when none is given.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 压缩图片：最长边不超过 1280，JPEG 质量 80，返回 Base64；读不出图片时为 null
     */
    public static String compressToBase64(String path) {
        //先只读尺寸，按最长边算出采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves until the longest side fits. For 4000 px the sample goes 1, 2, 4, giving 1000 px.
        // If the bounds cannot be read, the sizes are -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Recycled after compressing, since the JPEG bytes are already in the stream.
        bitmap.recycle();
        // NO_WRAP keeps the Base64 text on one line, without line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
