/*
 * Contract through which LoginPresenter reads the login fields and drives the button state,
 * loading, success navigation and the agreement dialog on LoginAct.
 */
package com.bradavia.dianyungou.ui.about_login.login;

import android.widget.EditText;

public interface ILoginView {
    //用户名输入框
    EditText getUserInput();

    //密码输入框
    EditText getPass();

    //登录按钮是否可点
    void setBtnClickable(boolean clickable);

    void showLoading(boolean cancelable, String msg);

    void hideLoading();

    //登录成功
    void longinSuccess();

    //显示协议内容
    void getAgreementValue(String agreementValue);
}
