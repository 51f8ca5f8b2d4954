/*
 * "Mine" tab: hands its layout and title to TabFragment, then fills the username label from the
 * admin kept in Constant.
 */
package com.bradavia.dianyungou.ui.main.fragment.main;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.main.fragment.TabFragment;

/**
 * 我的：当前用户和未读消息数量
 */
public class MainNewFragment extends TabFragment {

    public MainNewFragment() {
        super(R.layout.frag_main, "我的");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Base init runs first; the username lookup then relies on getView() already returning the
        // layout.
        super.init(savedInstanceState);
        ((TextView) getView().findViewById(R.id.tv_username)).setText("用户：" + Constant.getAdmin().getUsername());
    }
}
