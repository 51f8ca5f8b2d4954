package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import com.bradavia.dianyungou.bean.Goods;

import java.util.List;

/**
 * 商品详情页给 GoodsDetailNewPresenter 的回调
 */
public interface IGoodsDetailNewView {

    /**
     * 按货号查到商品后显示整页
     */
    void initData(Goods goods);

    /**
     * 捆绑商品：每个小单位的价格
     *
     * @param buyQty 一个商品包含的小单位数量
     * @param unit   小单位
     */
    void setSmallPrice(double buyQty, String unit);

    /**
     * 没有找到商品
     */
    void noFind();

    /**
     * The presenter calls this before every goods search and hideLoading in each of that search's
     * callbacks.
     */
    void showLoading();

    void hideLoading();

    /**
     * 商品销量
     */
    void showSalesVolume(String salesVolume);

    /**
     * 促销的商品，弹窗显示
     */
    void buyGiftData(List<Goods> goodsList);

    /**
     * 收藏结果
     *
     * @param state 1 已收藏，0 已取消收藏
     */
    void collect(int state);

    /**
     * 多规格商品的各个规格，弹窗选择
     */
    void showGoodsDialog(List<Goods> goodsList, String goodsName);
}
