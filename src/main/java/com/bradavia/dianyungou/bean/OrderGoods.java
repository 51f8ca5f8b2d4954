package com.bradavia.dianyungou.bean;

/**
 * 订单商品
 */
public class OrderGoods {

    private String itemNo;//货号
    private String itemName;//商品名称
    private String itemSize;//规格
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
    private boolean checked = true;//重下时是否选中，默认选中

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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getDeliveryUnit() {
        return deliveryUnit;
    }

    public void setDeliveryUnit(String deliveryUnit) {
        this.deliveryUnit = deliveryUnit;
    }

    public String getMeasureFlag() {
        return measureFlag;
    }

    public void setMeasureFlag(String measureFlag) {
        this.measureFlag = measureFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidPrice() {
        return validPrice;
    }

    public void setValidPrice(String validPrice) {
        this.validPrice = validPrice;
    }

    public String getSubAmt() {
        return subAmt;
    }

    public void setSubAmt(String subAmt) {
        this.subAmt = subAmt;
    }

    public String getYhQty() {
        return yhQty;
    }

    public void setYhQty(String yhQty) {
        this.yhQty = yhQty;
    }

    public double getShippedQty() {
        return shippedQty;
    }

    public void setShippedQty(double shippedQty) {
        this.shippedQty = shippedQty;
    }

    public double getReceivedQty() {
        return receivedQty;
    }

    public void setReceivedQty(double receivedQty) {
        this.receivedQty = receivedQty;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
