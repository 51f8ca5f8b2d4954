package com.bradavia.dianyungou.ui.main.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMVPFragment;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.main.IMainView;
import com.bradavia.dianyungou.ui.main.MainPresenter;

/**
 * 我的：当前用户和未读消息数量
 */
public class MainNewFragment extends BaseMVPFragment<Object, BasePresenter<Object>> {

    private TextView tv_msgCount;
    private int msgCount = 0;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frag_main, null);
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        View view = getView();
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("我的");
        ((TextView) view.findViewById(R.id.tv_username)).setText("用户：" + Constant.getAdmin().getUsername());
        tv_msgCount = view.findViewById(R.id.tv_msgCount);
        setMsgCount(msgCount);
        //本页在取数量之后才创建，重新取一次，由主页面的 setMsgCount 显示
        MainPresenter mainPresenter = new MainPresenter(activity);
        mainPresenter.attachView((IMainView) activity);
        mainPresenter.getCount();
    }

    //未读消息数量
    public void setMsgCount(int count) {
        msgCount = count;
        if (tv_msgCount != null) {
            tv_msgCount.setText("消息：" + count);
        }
    }
}
