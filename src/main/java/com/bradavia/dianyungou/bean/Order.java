/*
 * Order record holding payment, amount, invoice, evaluation, status and delivery data. Amounts are
 * kept as strings, and only doAmt among them has a setter. Invoice title, tax number and the three
 * evaluation fields can be written; status and delivery number are read-only.
 */
package com.bradavia.dianyungou.bean;

/**
 * 订单
 */
public class Order {

    private String payWay;//支付方式
    private String doAmt;//应付金额
    private String realPayAmt;//实付金额
    private String stockType;//0常温 1冷链 2供应商
    private String taxpayer;//发票抬头
    private String taxNumber;//税号
    private String evaluationLanguage;//评价标签
    /**
     * A float rating that is 0 until set.
     */
    private float starNum;//评价星级
    private String writeEvaluationLanguage;//评价备注
    /**
     * The status is a string code, so compare it as text, e.g. "4".equals(getOrderStatus()) for a
     * shipped order.
     */
    private String orderStatus;//订单状态 1待支付 2待审核 3已审核 4已发货 5已完成 6已取消
    private String transNo;//配送单号，发货后才有

    public String getPayWay() {
        return payWay;
    }

    public String getDoAmt() {
        return doAmt;
    }

    public void setDoAmt(String doAmt) {
        this.doAmt = doAmt;
    }

    public String getRealPayAmt() {
        return realPayAmt;
    }

    public String getStockType() {
        return stockType;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getEvaluationLanguage() {
        return evaluationLanguage;
    }

    public void setEvaluationLanguage(String evaluationLanguage) {
        this.evaluationLanguage = evaluationLanguage;
    }

    public float getStarNum() {
        return starNum;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }

    public String getWriteEvaluationLanguage() {
        return writeEvaluationLanguage;
    }

    public void setWriteEvaluationLanguage(String writeEvaluationLanguage) {
        this.writeEvaluationLanguage = writeEvaluationLanguage;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTransNo() {
        return transNo;
    }
}
