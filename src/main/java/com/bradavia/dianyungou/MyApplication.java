/*
 * Application subclass that exposes the running instance statically, sets up the LitePal database
 * and registers activity lifecycle tracking.
 */
package com.bradavia.dianyungou;

import android.app.Application;

import com.bradavia.dianyungou.utils.system.AppManager;

import org.litepal.LitePal;

public class MyApplication extends Application {

    //全局的Application，工具类用它当Context
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until the system calls onCreate, so static readers must not run before that.
        instance = this;
        //数据库
        LitePal.initialize(this);
        //记录打开的Activity，退出时全部关闭
        registerActivityLifecycleCallbacks(AppManager.instance());
    }
}
