/*
 * A WebView subclass inflated from XML through its attribute constructor, declaring a callback
 * interface for the end of video playback.
 */
package com.bradavia.dianyungou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品图文详情的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //视频播放结束的回调
    public interface PlayFinish {
        void onPlayFinish();
    }

    public void setPlayFinish(PlayFinish playFinish) {
    }
}
