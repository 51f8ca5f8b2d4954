package com.bradavia.dianyungou.bean;

import java.io.Serializable;

/**
 * 退货单商品
 */
public class ReturnOrderDetail implements Serializable {

    private String itemNo;//货号
    private String itemName;//商品名称
    private String itemSize;//规格
    private double realQty;//退货数量
    private double avgPrice;//单价

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public double getRealQty() {
        return realQty;
    }

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }
}
