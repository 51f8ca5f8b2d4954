/*
 * Home tab that only hands its layout and title to TabFragment and adds no behaviour.
 */
package com.bradavia.dianyungou.ui.main.fragment.home;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.ui.main.fragment.TabFragment;

/**
 * 首页：显示未读消息数量
 */
public class HomeFragment extends TabFragment {

    public HomeFragment() {
        super(R.layout.frag_home, "首页");
    }
}
