package com.bradavia.dianyungou.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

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
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
