/*
 * Shows the czAmt passed in the starting intent under its title.
 */
package com.bradavia.dianyungou.ui.mine.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 充值：显示传入的账户余额 czAmt
 */
public class Act_Recharge extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("充值");
        // getBundleExtra returns null if the "bundle" extra is absent, so the activity must be
        // started with it; a missing czAmt key reads as 0.0, and the value is printed with default
        // double formatting, e.g. 12.5 or 100.0.
        double czAmt = getIntent().getBundleExtra("bundle").getDouble("czAmt");
        ((TextView) findViewById(R.id.tv_czAmt)).setText(czAmt + "");
    }
}
