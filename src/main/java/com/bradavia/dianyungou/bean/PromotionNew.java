/*
 * One promotion on a goods item: its number, display text, and the detail rows that
 * MatchGoods.setPromotion scans for price types. It is Serializable, and so are its details.
 */
package com.bradavia.dianyungou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的一条促销
 */
public class PromotionNew implements Serializable {

    private String promotionNo;//促销单号
    private String promotionText;//促销说明
    private List<PromotionDetailNew> promotionDetailNewsSingle;//促销明细

    public String getPromotionNo() {
        return promotionNo;
    }

    public String getPromotionText() {
        return promotionText;
    }

    /**
     * May be null; MatchGoods.setPromotion skips a promotion whose list is null.
     */
    public List<PromotionDetailNew> getPromotionDetailNewsSingle() {
        return promotionDetailNewsSingle;
    }
}
