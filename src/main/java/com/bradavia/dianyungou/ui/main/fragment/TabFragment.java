/*
 * Base for the main screen's tabs: a subclass passes its layout id and title to the constructor,
 * and init, which needs getView() to be non-null, sets the title bar and binds the optional
 * message count view. The message count is kept in a static field, so a count set on any tab is
 * stored for all of them and applied when each tab's init runs.
 */
package com.bradavia.dianyungou.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMVPFragment;
import com.bradavia.dianyungou.base.BasePresenter;

/**
 * 主页面的标签页：标题栏没有返回键，不用 presenter；布局中有 tv_msgCount 时显示未读消息数量
 */
public abstract class TabFragment extends BaseMVPFragment<Object, BasePresenter<Object>> {

    private int layoutId;
    private String title;
    private TextView tv_msgCount;
    //各标签页显示同一个数量，后创建的页也从最近取到的数量开始
    private static int msgCount = 0;

    protected TabFragment(int layoutId, String title) {
        this.layoutId = layoutId;
        this.title = title;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(layoutId, null);
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        View view = getView();
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        tv_msgCount = view.findViewById(R.id.tv_msgCount);
        setMsgCount(msgCount);
    }

    //未读消息数量
    public void setMsgCount(int count) {
        // The count is stored before the null check, so a call made before init is kept and shown
        // once init binds the view.
        msgCount = count;
        if (tv_msgCount != null) {
            tv_msgCount.setText("消息：" + count);
        }
    }
}
