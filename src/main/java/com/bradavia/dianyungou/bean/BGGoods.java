/*
 * Promotion entry for an item; only the category and the date range have getters, and the dates
 * are plain strings.
 */
package com.bradavia.dianyungou.bean;

/**
 * 促销商品
 */
public class BGGoods {

    private String sheetNo;//促销单号
    private String sheetType;//促销类型
    private String itemNo;//货号
    private String clsNo;//类别编号
    private String supcustNo;//供应商编号，直采供应商的促销才有
    private double price;//促销价
    private double limitedQty;//限购数量
    /**
     * Start and end are strings, so any date comparison needs parsing first.
     */
    private String startDate;//促销开始时间
    private String endDate;//促销结束时间

    public String getClsNo() {
        return clsNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
