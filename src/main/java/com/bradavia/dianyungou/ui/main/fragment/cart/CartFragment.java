package com.bradavia.dianyungou.ui.main.fragment.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMVPFragment;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.constant.CountUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 旧版购物车（isNew91、isNewCart 都为 true 时用 CartNewFragment）：显示购物车商品数量
 */
public class CartFragment extends BaseMVPFragment<Object, BasePresenter<Object>> {

    private TextView tv_cartGoodsCount;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frag_cart, null);
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        View view = getView();
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText("购物车");
        tv_cartGoodsCount = view.findViewById(R.id.tv_cartGoodsCount);
        refreshCart();
    }

    //刷新购物车数量
    public void refreshCart() {
        if (tv_cartGoodsCount != null) {
            tv_cartGoodsCount.setText("共 " + StringUtil.getIntOrDoubleString(CountUtil.getBuyCount()) + " 件商品");
        }
    }
}
