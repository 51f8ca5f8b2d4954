/*
 * Shows the bill layout under its title and does nothing else.
 */
package com.bradavia.dianyungou.ui.mine.bill;

import android.os.Bundle;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 账单
 */
public class BillActivity extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_bill;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("账单");
    }
}
