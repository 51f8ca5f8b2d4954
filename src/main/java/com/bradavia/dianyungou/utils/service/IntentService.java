/*
 * A background service that receives push intents on a worker thread and only logs each one.
 */
package com.bradavia.dianyungou.utils.service;

import android.content.Intent;

import com.bradavia.dianyungou.utils.system.LogUtils;

/**
 * 个推消息的接收服务（MainAct 中 registerPushIntentService 注册），收到的消息写日志
 */
public class IntentService extends android.app.IntentService {

    public IntentService() {
        // The name passed to the superclass names the worker thread.
        super("IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.i("IntentService", "收到推送：" + intent);
    }
}
