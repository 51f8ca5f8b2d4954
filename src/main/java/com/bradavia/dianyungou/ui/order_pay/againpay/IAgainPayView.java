/*
 * Callbacks AgainPayPresenter uses to show loading, balances and the payment outcome on the
 * screen.
 */
package com.bradavia.dianyungou.ui.order_pay.againpay;

public interface IAgainPayView {

    void setInvoiceData(int data);

    void showLoading(String msg);

    void hideLoading();

    void toOrderOK();

    void orderFail(String s);

    void setBalance(double amt);//使用余额支付

    void setPrepayMoney(double prepayMoney);//获取线上预付款是余额
}
