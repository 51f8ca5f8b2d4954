// Stand-in for Matisse's Matisse entry: from(activity).choose(types) starts a selection; obtainResult/obtainPathResult read the URIs (and file paths) from the intent Android's image picker returned.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /**
     * 最近一次选择的最多张数，系统选择器多给时只取前面这些
     */
    static int maxSelectable = Integer.MAX_VALUE;
    private static Context appContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // Picks past the requested maximum are dropped here, because ACTION_GET_CONTENT sets
            // no limit. Matisse's own screen stops the user at the limit instead.
            for (int i = 0; i < clipData.getItemCount() && uris.size() < maxSelectable; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * 返回图片的文件路径；没有文件路径的内容Uri先复制到缓存目录
     */
    public static List<String> obtainPathResult(Intent data) {
        // A URI without a readable file path gives a copy in the cache, and one that cannot be
        // opened is left out. So, unlike Matisse, this list may be shorter than obtainResult's and
        // may point at copies.
        List<String> paths = new ArrayList<>();
        List<Uri> uris = obtainResult(data);
        for (int i = 0; i < uris.size(); i++) {
            String path = toPath(uris.get(i), i);
            // 读不到的图片不返回路径
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri, int i) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null
                        && new File(cursor.getString(index)).canRead()) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
