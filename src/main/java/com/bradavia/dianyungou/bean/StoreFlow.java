/*
 * One balance ledger entry: sheet number, description, time, and the moved and frozen amounts as
 * doubles. All fields are read-only.
 */
package com.bradavia.dianyungou.bean;

/**
 * 余额流水
 */
public class StoreFlow {

    private String sheetNo;//单号
    private String memo;//说明
    private String createDate;//时间
    private double busiAmt;//发生金额
    /**
     * Kept separate from busiAmt; both default to 0 when absent.
     */
    private double busiFrozenAmt;//冻结金额

    public String getSheetNo() {
        return sheetNo;
    }

    public String getMemo() {
        return memo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getBusiAmt() {
        return busiAmt;
    }

    public double getBusiFrozenAmt() {
        return busiFrozenAmt;
    }
}
