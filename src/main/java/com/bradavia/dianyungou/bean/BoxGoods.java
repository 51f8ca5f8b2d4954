/*
 * Read-only line for one item inside a packing box, with its identifiers, size and packed
 * quantity.
 */
package com.bradavia.dianyungou.bean;

/**
 * 箱内商品
 */
public class BoxGoods {

    private String itemNo;//货号
    private String itemName;//商品名称
    private String itemSubno;//条码
    private String itemSize;//规格
    /**
     * The packed quantity is a whole number, unlike the double quantities used in Goods.
     */
    private int checkQty;//装箱数量

    public String getItemNo() {
        return itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSubno() {
        return itemSubno;
    }

    public String getItemSize() {
        return itemSize;
    }

    public int getCheckQty() {
        return checkQty;
    }
}
