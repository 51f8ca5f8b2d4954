/*
 * The view contract the scan-to-buy presenter calls: show or hide loading, then deliver the search
 * results.
 */
package com.bradavia.dianyungou.ui.order_pay.scan_buy;

import com.bradavia.dianyungou.bean.Goods;

import java.util.List;

/**
 * 扫码购
 */
public interface IScanBuyView {

    void showLoding();

    void hideLoading();

    //查到的商品，没有查到时为空集合
    void setData(List<Goods> goodses);
}
