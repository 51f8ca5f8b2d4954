/*
 * Abstract activity base that inflates the subclass layout, binds views with ButterKnife and wires
 * an optional back button, then calls beforeInit and init in that order. It holds one lazily
 * created progress dialog and one lazily added no-data view, which the show and hide helpers share
 * and reuse. onDestroy dismisses the dialog and unbinds the views.
 */
package com.bradavia.dianyungou.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.utils.system.Tools;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、标题栏、加载框、无数据页
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    //子类中使用的上下文
    protected BaseActivity activity = this;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private View noFindView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewId());
        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // just inflated.
        unbinder = ButterKnife.bind(this);
        // The back arrow is optional; layouts without iv_back just get no finish handler.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // beforeInit runs first so an MVP subclass has its presenter attached before init uses it.
        beforeInit();
        init(savedInstanceState);
    }

    //MVP 页面在 init 之前创建 presenter
    protected void beforeInit() {
    }

    protected abstract int initViewId();

    protected abstract void init(Bundle savedInstanceState);

    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        // Also passes the title to the framework, so the window title matches the header text.
        super.setTitle(title);
    }

    public void initTopRightText(String text) {
        // Requires tv_topRight in the layout; unlike setTitle there is no null check.
        TextView tvTopRight = (TextView) findViewById(R.id.tv_topRight);
        tvTopRight.setText(text);
        tvTopRight.setVisibility(View.VISIBLE);
    }

    public void setTopRightClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_topRight).setOnClickListener(listener);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Tools.openActivity(this, cls, bundle);
    }

    //打开页面并等待返回结果
    public void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The extra under key "bundle" is always present, because a null argument is replaced by
        // an empty Bundle.
        intent.putExtra("bundle", bundle == null ? new Bundle() : bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showLoading() {
        bShowLoading(true, "正在加载中...");
    }

    public void hideLoading() {
        bHideLoading();
    }

    public void bShowLoading(boolean cancelable, String msg) {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused; later calls only change its cancelable flag and message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void bHideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void bShowNewLoading(boolean cancelable) {
        bShowLoading(cancelable, "正在加载中...");
    }

    public void bHideNewLoading() {
        bHideLoading();
    }

    //显示无数据页，点击重新加载
    public void bShowNoFind(View.OnClickListener retry) {
        // The loading dialog is dismissed first, since the no-data view takes the place of the
        // loading state.
        bHideLoading();
        if (noFindView == null) {
            // Created once and kept; later calls only swap the retry listener and show it again.
            noFindView = createNoFindView(this, (ViewGroup) findViewById(android.R.id.content));
        }
        noFindView.setOnClickListener(retry);
        noFindView.setVisibility(View.VISIBLE);
    }

    public void bSetNofindText(String text) {
        if (noFindView == null) {
            noFindView = createNoFindView(this, (ViewGroup) findViewById(android.R.id.content));
            // Created hidden here so setting the text early does not show the page; bShowNoFind
            // makes it visible.
            noFindView.setVisibility(View.GONE);
        }
        ((TextView) noFindView.findViewById(R.id.tv_noFind)).setText(text);
    }

    public void bHideNofindLoading() {
        bHideLoading();
        // Guard covers pages that never showed or prepared the no-data view.
        if (noFindView != null) {
            noFindView.setVisibility(View.GONE);
        }
    }

    //无数据页盖在标题栏下方的内容上
    static View createNoFindView(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false so it still gets layout params from parent, which the
        // margin code below needs; it is then added by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.no_find, parent, false);
        View top = parent.findViewById(R.id.layout_top);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Top margin equals the header's layout height; for example, a 48dp header pushes the view
        // down 48dp, and without layout_top it starts at 0.
        params.topMargin = top == null ? 0 : top.getLayoutParams().height;
        view.findViewById(R.id.ll_noFind).setVisibility(View.VISIBLE);
        parent.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity window.
        bHideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
