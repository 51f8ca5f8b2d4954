/*
 * Tracks live activities through the application lifecycle callbacks: each created activity is
 * added, each destroyed one is removed, and AppExit finishes all that remain. It is a lazily
 * created singleton, so the code that registers it and the code that calls AppExit share the same
 * list.
 */
package com.bradavia.dianyungou.utils.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：MyApplication 注册后记录所有打开的页面，退出APP时全部关闭
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager appManager;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppManager instance() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    //退出APP：关闭所有页面
    public void AppExit() {
        // Walks a copy, so removals made by onActivityDestroyed cannot change the list being
        // iterated. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once rather than waiting for each destroy callback.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
