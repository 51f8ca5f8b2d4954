/*
 * Sums realQty over every goods in every cart source, e.g. 2 + 1.5 gives 3.5; an empty cart gives
 * 0.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.Goods;

import java.util.List;

/**
 * 购物车数量统计
 */
public class CountUtil {

    /**
     * 购物车中所有商品的购买数量之和（称重商品可以是小数）
     */
    public static double getBuyCount() {
        double count = 0;
        for (List<Goods> goodsList : Constant.getCartGoodsesMap().values()) {
            for (Goods goods : goodsList) {
                count += goods.getRealQty();
            }
        }
        return count;
    }
}
