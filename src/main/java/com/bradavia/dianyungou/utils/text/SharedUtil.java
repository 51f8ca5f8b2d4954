/*
 * A singleton wrapper over one private preferences file. Each read and write looks the file up
 * through the application instance.
 */
package com.bradavia.dianyungou.utils.text;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradavia.dianyungou.MyApplication;

/**
 * SharedPreferences 存取
 */
public class SharedUtil {

    private static final String NAME = "dianyungou";
    private static SharedUtil sharedUtil;

    private SharedUtil() {
    }

    public static synchronized SharedUtil instance() {
        if (sharedUtil == null) {
            sharedUtil = new SharedUtil();
        }
        return sharedUtil;
    }

    //每次都从当前的Application取
    private SharedPreferences getSp() {
        // MyApplication.instance must be set before any call.
        return MyApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, and the new value is readable at once.
        getSp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string here, and getBoolean gives false.
        return getSp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }
}
