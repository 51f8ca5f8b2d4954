/*
 * Keeps the activity it was built with and declares no methods beyond those of BasePresenter.
 */
package com.bradavia.dianyungou.ui.mine.display_detail;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BasePresenter;

public  class DisplayDetailPresenter extends BasePresenter<IDisplayDetailView> {
    private RxAppCompatActivity activity;
    public DisplayDetailPresenter(RxAppCompatActivity activity){
        this.activity=activity;
    }
}
