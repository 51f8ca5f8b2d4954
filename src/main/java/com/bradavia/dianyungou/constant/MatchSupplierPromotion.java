/*
 * Merges a direct-supply supplier's promotions from Promotion.getSupplierPromotionMap into each
 * goods' promotion list. It then reruns MatchGoods.setPromotion so the merged details update the
 * promotion prices.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配直采供应商的整单促销
 */
public class MatchSupplierPromotion {

    /**
     * 把该供应商的促销加到每个商品的促销信息中（已有的不重复加），再按促销设置商品的促销字段
     */
    public static void setPromotion(List<Goods> goodses, String supplierNo) {
        List<PromotionNew> promotions = Promotion.getSupplierPromotionMap().get(supplierNo);
        // An unknown supplier or an empty list leaves the goods, including their promotion fields,
        // untouched.
        if (promotions == null || promotions.isEmpty()) {
            return;
        }
        for (Goods goods : goodses) {
            if (goods.getPromotionNewList() == null) {
                goods.setPromotionNewList(new ArrayList<>());
            }
            for (PromotionNew promotion : promotions) {
                // PromotionNew does not override equals, so contains compares identity and the
                // same map instance is added only once per goods.
                if (!goods.getPromotionNewList().contains(promotion)) {
                    goods.getPromotionNewList().add(promotion);
                }
            }
        }
        MatchGoods.setPromotion(goodses);
    }
}
