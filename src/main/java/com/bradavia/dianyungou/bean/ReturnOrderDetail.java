/*
 * One returned goods line: item number, name and size, plus returned quantity and unit price as
 * doubles. All fields are read-only, and the class is Serializable so it can be stored inside a
 * serialized ReturnOrderList.
 */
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

    public String getItemName() {
        return itemName;
    }

    public String getItemSize() {
        return itemSize;
    }

    public double getRealQty() {
        return realQty;
    }

    public double getAvgPrice() {
        return avgPrice;
    }
}
