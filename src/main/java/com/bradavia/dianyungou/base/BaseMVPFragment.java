/*
 * Abstract fragment base that builds its view from the subclass, binds it with ButterKnife and
 * attaches a presenter in onCreateView, then runs init once the view exists. Loading dialogs are
 * forwarded to the host activity, which must be a BaseActivity. Views are unbound in
 * onDestroyView.
 */
package com.bradavia.dianyungou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.utils.system.Tools;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP Fragment 基类，加载框交给所在的 Activity
 */
public abstract class BaseMVPFragment<V, P extends BasePresenter<V>> extends RxFragment {
    protected P presenter;
    protected RxAppCompatActivity activity;
    private Unbinder unbinder;
    private View rootView;

    protected abstract View initView(LayoutInflater inflater);

    public abstract P initPresenter();

    protected abstract void init(Bundle savedInstanceState);

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured on every view creation; the cast requires the host to be an
        // RxAppCompatActivity.
        activity = (RxAppCompatActivity) getActivity();
        rootView = initView(inflater);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter is recreated each time the view is rebuilt, and attachView casts this to V
        // unchecked, so subclasses must implement V.
        presenter = initPresenter();
        presenter.attachView((V) this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView returns, so bound views and the presenter are ready.
        init(savedInstanceState);
    }

    public void initTopRightImg(int resId) {
        // Looks up iv_topRight in this fragment's root, which must contain it.
        ImageView ivTopRight = (ImageView) rootView.findViewById(R.id.iv_topRight);
        ivTopRight.setImageResource(resId);
        ivTopRight.setVisibility(View.VISIBLE);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Tools.openActivity(getActivity(), cls, bundle);
    }

    public void bShowLoading(boolean cancelable, String msg) {
        ((BaseActivity) activity).bShowLoading(cancelable, msg);
    }

    public void bHideLoading() {
        ((BaseActivity) activity).bHideLoading();
    }

    public void bShowNewLoading(boolean cancelable) {
        ((BaseActivity) activity).bShowNewLoading(cancelable);
    }

    public void bHideNewLoading() {
        ((BaseActivity) activity).bHideNewLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
