/*
 * A return sheet holding its number, creation time, total quantity and amount, two status strings
 * and its returned lines. It implements Serializable, and so does ReturnOrderDetail, so a whole
 * sheet with its lines can be serialized together. operType is the only field with a setter.
 */
package com.bradavia.dianyungou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货单
 */
public class ReturnOrderList implements Serializable {

    private String sheetNo;//退货单号
    private String createDate;//创建时间
    /**
     * The quantity is numeric, but the amount on the next line is a string, so amounts arrive as
     * text.
     */
    private double sheetQty;//退货数量
    private String sheetAmt;//退货金额
    private String operType;//退货状态
    private String refundState;//退款状态
    private List<ReturnOrderDetail> returnOrderDetails;//退货商品

    public String getSheetNo() {
        return sheetNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getSheetQty() {
        return sheetQty;
    }

    public String getSheetAmt() {
        return sheetAmt;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getRefundState() {
        return refundState;
    }

    public List<ReturnOrderDetail> getReturnOrderDetails() {
        return returnOrderDetails;
    }
}
