/*
 * Creates and attaches the presenter in beforeInit, so it is ready when BaseActivity calls init;
 * the cast to V is unchecked.
 */
package com.bradavia.dianyungou.base;

/**
 * MVP 页面基类
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    protected P presenter;

    public abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void beforeInit() {
        presenter = initPresenter();
        presenter.attachView((V) this);
    }
}
