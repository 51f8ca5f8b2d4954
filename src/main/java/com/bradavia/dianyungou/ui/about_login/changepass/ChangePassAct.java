/*
 * Password change screen that only gives BaseActivity its layout through initViewId and sets the
 * title in init.
 */
package com.bradavia.dianyungou.ui.about_login.changepass;

import android.os.Bundle;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 修改密码
 */
public class ChangePassAct extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_changepass;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("修改密码");
    }
}
