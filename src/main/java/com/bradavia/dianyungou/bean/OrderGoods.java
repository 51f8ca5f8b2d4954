/*
 * One line of an order with names, size, image and prices. Prices and the ordered quantity are
 * strings, while shipped and received quantities are doubles that default to 0 when absent.
 * checked is the only writable field and marks which lines are picked when reordering.
 */
package com.bradavia.dianyungou.bean;

/**
 * 订单商品
 */
public class OrderGoods {

    private String itemNo;//货号
    private String itemName;//商品名称
    private String itemSize;//规格
    /**
     * Only the value "2" is documented, and it marks a gift line; compare it as a string.
     */
    private String itemType;//2赠品
    private String imgName;//图片名
    private String deliveryUnit;//配送单位
    private String measureFlag;//计量方式
    private String price;//单价
    private String validPrice;//金额
    private String subAmt;//小计
    private String yhQty;//订货数量
    private double shippedQty;//发货数量
    private double receivedQty;//收货数量
    /**
     * Starts true, so every line stays selected for reordering until it is explicitly unset.
     */
    private boolean checked = true;//重下时是否选中，默认选中

    public String getItemNo() {
        return itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getItemType() {
        return itemType;
    }

    public String getImgName() {
        return imgName;
    }

    public String getDeliveryUnit() {
        return deliveryUnit;
    }

    public String getMeasureFlag() {
        return measureFlag;
    }

    public String getPrice() {
        return price;
    }

    public String getValidPrice() {
        return validPrice;
    }

    public String getSubAmt() {
        return subAmt;
    }

    public String getYhQty() {
        return yhQty;
    }

    public double getShippedQty() {
        return shippedQty;
    }

    public double getReceivedQty() {
        return receivedQty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
