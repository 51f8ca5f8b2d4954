/*
 * Callbacks a cart screen implements: two pairs of loading show and hide calls, the replenishment
 * flags, the cart both flat and grouped, one page of recommended goods with their total, and a
 * delete notice.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import com.bradavia.dianyungou.bean.CartGoods;
import com.bradavia.dianyungou.bean.Goods;

import java.util.List;

/**
 * 新购物车
 */
public interface ICartNewView {

    void showLoding();

    void hideLoging();

    void showNewLoading();

    void hideNewLoading();

    /**
     * 是否可补货，1可补货 0不可补货
     *
     * @param imPortant   冷链
     * @param unImPortant 常温
     */
    void setCouldReplenishment(String imPortant, String unImPortant);

    //购物车商品，每个货源一行
    void setAllCartGoods(List<CartGoods> cartGoodsList);

    //按货源和常温/冷链分好组的购物车
    void setCartGoodsList(List<List<CartGoods>> cartGoodsList);

    //推荐商品的一页，allGoodsNum 为推荐商品总数
    void setRecommendGoods(List<Goods> goodsList, int allGoodsNum);

    void deleteSuccess();
}
