/*
 * Mutable holder for one order built at cart checkout: its goods source, order type, start price
 * and selected totals. The totals are carried as strings, not numbers. The items and item numbers
 * are pre-encoded text: JSON and a comma-separated list.
 */
package com.bradavia.dianyungou.bean;

/**
 * 购物车结算时的一个订单
 */
public class CartPopBean {

    private String sourceNo;//货源编号
    private String sourceName;//货源名称
    /**
     * A plain int code with the three noted values 0, 1 and 2; nothing here rejects other values.
     */
    private int orderType;//0常温 1冷链 2供应商
    private double startPrice;//起送价
    /**
     * Price and counts are strings, so callers convert numbers to text before setting them; for
     * example, a CartGoods total of 12.55 would be stored as "12.55".
     */
    private String orderPrice;//选中商品金额
    private String goodsTypeCount;//选中商品种类数
    private String goodsCount;//选中商品数量
    private String items;//下单商品json
    private String itemNos;//下单货号，逗号隔开
    /**
     * Uses the same "1"/"0" string codes as CartGoods.isCouldReplenishment.
     */
    private String couldReplenishment;//1可补货 0不可补货

    public String getSourceNo() {
        return sourceNo;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getGoodsTypeCount() {
        return goodsTypeCount;
    }

    public void setGoodsTypeCount(String goodsTypeCount) {
        this.goodsTypeCount = goodsTypeCount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getItemNos() {
        return itemNos;
    }

    public void setItemNos(String itemNos) {
        this.itemNos = itemNos;
    }

    public String getCouldReplenishment() {
        return couldReplenishment;
    }

    public void setCouldReplenishment(String couldReplenishment) {
        this.couldReplenishment = couldReplenishment;
    }
}
