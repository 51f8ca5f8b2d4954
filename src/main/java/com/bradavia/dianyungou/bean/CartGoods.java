/*
 * One cart row grouping goods under a single promotion, with row-level delivery thresholds and
 * flags set by the caller. The checked state lives on each Goods. The row's checked state, totals
 * and order lines are all derived by iterating goodsList, and only goods that pass isChoose are
 * counted. Money and quantities are summed with BigDecimal, and the order lines are built as
 * GoodsPageInfoBean objects.
 */
package com.bradavia.dianyungou.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中的一行：同一促销下的商品
 */
public class CartGoods {

    /**
     * Starts as an empty list, but setGoodsList may replace it with the caller's list, whose Goods
     * setChecked then changes in place.
     */
    private List<Goods> goodsList = new ArrayList<>();//商品
    private String curPromotionNo;//当前促销单号，推荐商品为noPromotion
    private String sourceName;//货源名称
    private double startPrice;//起送价
    private double normalTemperature;//常温起送价
    private double refrigeration;//冷链起送价
    private boolean isTP;//是否统配商品
    private boolean isNormal;//是否常温
    private String isCouldReplenishment;//1可补货 0不可补货
    private boolean isRecommend;//是否推荐商品
    private boolean isEnd;//推荐商品是否已全部加载

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCurPromotionNo() {
        return curPromotionNo;
    }

    public void setCurPromotionNo(String curPromotionNo) {
        this.curPromotionNo = curPromotionNo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getNormalTemperature() {
        return normalTemperature;
    }

    public void setNormalTemperature(double normalTemperature) {
        this.normalTemperature = normalTemperature;
    }

    public double getRefrigeration() {
        return refrigeration;
    }

    public void setRefrigeration(double refrigeration) {
        this.refrigeration = refrigeration;
    }

    public boolean isTP() {
        return isTP;
    }

    public void setTP(boolean TP) {
        isTP = TP;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public String getIsCouldReplenishment() {
        return isCouldReplenishment;
    }

    public void setIsCouldReplenishment(String isCouldReplenishment) {
        this.isCouldReplenishment = isCouldReplenishment;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * 行内商品全部选中才算选中
     */
    public boolean isChecked() {
        for (Goods goods : goodsList) {
            if (!goods.isChecked()) {
                return false;
            }
        }
        // An empty row counts as checked, since the loop finds no unchecked goods.
        return true;
    }

    //选中或取消行内全部商品
    public void setChecked(boolean checked) {
        for (Goods goods : goodsList) {
            // Changes the Goods objects themselves, so any other list holding them sees the new
            // state.
            goods.setChecked(checked);
        }
    }

    //选中商品的金额
    public double getAllCheckPrice() {
        BigDecimal price = BigDecimal.ZERO;
        for (Goods goods : goodsList) {
            // Goods that fail isChoose add nothing, even when checked.
            if (isChoose(goods)) {
                // Each product is exact in BigDecimal; valueOf uses the double's shortest decimal
                // text, so 0.1 stays 0.1 rather than its binary expansion.
                price = price.add(BigDecimal.valueOf(goods.getPrice()).multiply(BigDecimal.valueOf(goods.getRealQty())));
            }
        }
        // Rounded once at the end to two places, half up. For example, 3.35 × 3 = 10.05 plus 2.499
        // × 1 = 2.499 gives 12.549, which is returned as 12.55.
        return price.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    //选中商品的种类数
    public int getAllCheckKind() {
        // Counts goods lines, not units: two chosen items with quantities 5 and 1 give 2.
        int kind = 0;
        for (Goods goods : goodsList) {
            if (isChoose(goods)) {
                kind++;
            }
        }
        return kind;
    }

    //选中商品的数量
    public double getAllCheckNum() {
        BigDecimal num = BigDecimal.ZERO;
        for (Goods goods : goodsList) {
            if (isChoose(goods)) {
                num = num.add(BigDecimal.valueOf(goods.getRealQty()));
            }
        }
        // Not rounded, so fractional quantities such as 1.5 plus 2 return 3.5.
        return num.doubleValue();
    }

    /**
     * 选中商品的下单信息
     */
    public List<GoodsPageInfoBean> getChooseGoodsPageInfoList() {
        List<GoodsPageInfoBean> list = new ArrayList<>();
        for (Goods goods : goodsList) {
            if (isChoose(goods)) {
                GoodsPageInfoBean bean = new GoodsPageInfoBean();
                bean.setItemNo(goods.getItemNo());
                bean.setRealQty(goods.getRealQty());
                // origPrice comes from the getOrgiPrice getter; validPrice is the current price.
                bean.setOrigPrice(goods.getOrgiPrice());
                bean.setValidPrice(goods.getPrice());
                bean.setSourceNo(goods.getSourceNo());
                bean.setSourceType(goods.getSourceType());
                bean.setSpecType(goods.getSpecType());
                bean.setBranchNo(goods.getBranchNo());
                list.add(bean);
            }
        }
        return list;
    }

    //选中且有购买数量的商品才下单，推荐商品末尾的空商品没有货号
    private boolean isChoose(Goods goods) {
        // All three conditions must hold: checked, a non-null item number and a quantity above
        // zero. A checked item with quantity 0 is left out of totals and orders.
        return goods.isChecked() && goods.getItemNo() != null && goods.getRealQty() > 0;
    }
}
