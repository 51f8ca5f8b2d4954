package com.bradavia.dianyungou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 商品图文详情的 WebView：页面里的视频播放结束时，页面调用 js 的 android.onPlayFinish() 通知 APP
 */
public class MyWebView extends WebView {

    private PlayFinish playFinish;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), "android");
    }

    //视频播放结束的回调
    public interface PlayFinish {
        void onPlayFinish();
    }

    public void setPlayFinish(PlayFinish playFinish) {
        this.playFinish = playFinish;
    }

    //给页面调用的接口，回到主线程通知
    private class JsBridge {
        @JavascriptInterface
        public void onPlayFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playFinish != null) {
                        playFinish.onPlayFinish();
                    }
                }
            });
        }
    }
}
