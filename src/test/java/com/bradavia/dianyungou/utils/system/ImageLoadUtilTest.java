/*
 * Writes a small PNG into the app cache and asks ImageLoadUtil to load it by file Uri into a 40x40
 * ImageView. The test then polls until the view holds a drawable or five seconds pass.
 */
package com.bradavia.dianyungou.utils.system;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.dianyungou.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadUtilTest {

    @Test
    public void loadsThroughGlideIntoImageView() throws Exception {
        File f = new File(MyApplication.instance.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The quality argument does not affect PNG, which is lossless; the 20x10 bitmap just
            // gives a valid image file.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView iv = new ImageView(MyApplication.instance);
        iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        new ImageLoadUtil().loadImage(MyApplication.instance, 40, 40, iv, Uri.fromFile(f));
        long end = System.currentTimeMillis() + 5000;
        // Each round runs whatever is queued on the main looper, then sleeps 20 ms to let other
        // threads progress. After 5000 ms the loop stops, and the assertion fails instead of
        // hanging.
        while (iv.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(iv.getDrawable());
    }
}
