/*
 * Shows one notice opened from the notification bar: init sets the page title, then fills the
 * title and content views from the launching intent's "title" and "content" string extras.
 */
package com.bradavia.dianyungou.ui.home.notice;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 公告：从通知栏打开，显示通知的标题和内容
 */
public class Act_Notice extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("公告");
        ((TextView) findViewById(R.id.tv_noticeTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_noticeContent)).setText(getIntent().getStringExtra("content"));
    }
}
