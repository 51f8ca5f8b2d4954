/*
 * Holds the attached view in mView; attachView overwrites any earlier one.
 */
package com.bradavia.dianyungou.base;

/**
 * Presenter 基类，持有页面接口
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
