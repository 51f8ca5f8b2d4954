package com.bradavia.dianyungou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销明细
 */
public class PromotionDetailNew implements Serializable {

    private String sheetType;//促销类型 BF SZ BG BGPP BGCLS ZK FS MS SD MJ MQ
    private String filterType;//促销范围
    private String bgType;//1每满
    private String explain;//活动说明
    private double reachVal;//满足条件的金额或数量
    private double subMoney;//减免金额
    private double price;//促销价
    private String zkText;//折扣
    private List<List<Goods>> giftGoodsPromotion;//赠品组，每组若干赠品

    public String getSheetType() {
        return sheetType;
    }

    public void setSheetType(String sheetType) {
        this.sheetType = sheetType;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getBgType() {
        return bgType;
    }

    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public double getReachVal() {
        return reachVal;
    }

    public void setReachVal(double reachVal) {
        this.reachVal = reachVal;
    }

    public double getSubMoney() {
        return subMoney;
    }

    public void setSubMoney(double subMoney) {
        this.subMoney = subMoney;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getZkText() {
        return zkText;
    }

    public void setZkText(String zkText) {
        this.zkText = zkText;
    }

    public List<List<Goods>> getGiftGoodsPromotion() {
        return giftGoodsPromotion;
    }

    public void setGiftGoodsPromotion(List<List<Goods>> giftGoodsPromotion) {
        this.giftGoodsPromotion = giftGoodsPromotion;
    }
}
