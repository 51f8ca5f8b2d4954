/*
 * Shows an order confirmation summary: the extras sourceNo, stockType, couldReplenishment,
 * replenishSheet, itemNos and items from the launch bundle are joined line by line into one text
 * view.
 */
package com.bradavia.dianyungou.ui.order_pay.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 确认订单：显示要下单的商品、货源、温层和补货单
 */
public class Act_Pay extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("确认订单");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Each value passes through getNotNullText, so a missing key or the literal "null" shows
        // as blank after its label. The last line, items, is added without a label.
        String text = "货源：" + StringUtil.getNotNullText(bundle.getString("sourceNo"))
                + "\n温层：" + StringUtil.getNotNullText(bundle.getString("stockType"))
                + "\n可补货：" + StringUtil.getNotNullText(bundle.getString("couldReplenishment"))
                + "\n补货单：" + StringUtil.getNotNullText(bundle.getString("replenishSheet"))
                + "\n商品：" + StringUtil.getNotNullText(bundle.getString("itemNos"))
                + "\n" + StringUtil.getNotNullText(bundle.getString("items"));
        ((TextView) findViewById(R.id.tv_payInfo)).setText(text);
    }
}
