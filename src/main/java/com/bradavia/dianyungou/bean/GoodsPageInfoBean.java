/*
 * Holds one goods line submitted at checkout, filled through its setters. Only itemNo can be read
 * back through a getter.
 */
package com.bradavia.dianyungou.bean;

/**
 * 结算时提交的商品
 */
public class GoodsPageInfoBean {

    private String itemNo;//货号
    /**
     * A double, so weighed goods can carry a fractional quantity such as 1.5.
     */
    private double realQty;//购买数量
    private double origPrice;//原价
    private double validPrice;//成交价
    private String sourceNo;//货源编号
    private String sourceType;//货源类型
    private String specType;//规格类型
    /**
     * sourceNo is the same kind of source key that groups the cart in Constant; branchNo is the
     * buying store.
     */
    private String branchNo;//门店编号

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public void setOrigPrice(double origPrice) {
        this.origPrice = origPrice;
    }

    public void setValidPrice(double validPrice) {
        this.validPrice = validPrice;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }
}
