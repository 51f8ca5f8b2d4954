// Stand-in for XPopup's BottomPopupView: a popup that inflates getImplLayoutId() at the bottom of the activity's window over a dimmed backdrop, calls onCreate() once, and closes on dismiss() or a tap on the backdrop.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends FrameLayout {

    private boolean created = false;

    public BottomPopupView(Context context) {
        super(context);
        // 半透明背景，点击背景关闭
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * 布局加载后调用一次，子类在这里找控件
     */
    protected void onCreate() {
    }

    public BottomPopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // 内容区的点击不传给背景
            content.setClickable(true);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            addView(content, lp);
            created = true;
            onCreate();
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
