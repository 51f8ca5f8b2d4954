/*
 * Cart tab that shows only the total quantity: refreshCart formats CountUtil.getBuyCount() through
 * StringUtil.getIntOrDoubleString into the count text.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.constant.CountUtil;
import com.bradavia.dianyungou.ui.main.fragment.TabFragment;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 旧版购物车（isNew91、isNewCart 都为 true 时用 CartNewFragment）：显示购物车商品数量
 */
public class CartFragment extends TabFragment {

    private TextView tv_cartGoodsCount;

    public CartFragment() {
        super(R.layout.frag_cart, "购物车");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tv_cartGoodsCount = getView().findViewById(R.id.tv_cartGoodsCount);
        refreshCart();
    }

    //刷新购物车数量
    public void refreshCart() {
        // The null check makes refreshCart a no-op until init has bound the view.
        if (tv_cartGoodsCount != null) {
            tv_cartGoodsCount.setText("共 " + StringUtil.getIntOrDoubleString(CountUtil.getBuyCount()) + " 件商品");
        }
    }
}
