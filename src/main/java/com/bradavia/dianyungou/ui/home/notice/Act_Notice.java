package com.bradavia.dianyungou.ui.home.notice;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 公告：显示传入的公告标题和内容（从通知栏打开时没有传入内容）
 */
public class Act_Notice extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("公告");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle == null ? null : bundle.getString("title");
        ((TextView) findViewById(R.id.tv_noticeTitle)).setText(title == null ? "暂无公告" : title);
        ((TextView) findViewById(R.id.tv_noticeContent)).setText(bundle == null ? "" : bundle.getString("content", ""));
    }
}
