/*
 * Presenter for the return order screen. It keeps the activity passed to its constructor and adds
 * no other behaviour to BasePresenter.
 */
package com.bradavia.dianyungou.ui.goods_sheet.returnOrder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BasePresenter;

public class ReturnOrderPresenter extends BasePresenter<IReturnOrderView> {

    private RxAppCompatActivity activity;

    public ReturnOrderPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

}
