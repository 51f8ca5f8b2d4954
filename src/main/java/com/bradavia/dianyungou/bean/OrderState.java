/*
 * One entry of an order's status timeline: a time string and a description, both read-only.
 */
package com.bradavia.dianyungou.bean;

/**
 * 订单状态流水
 */
public class OrderState {

    private String createDate;//时间
    private String memo;//状态说明

    public String getCreateDate() {
        return createDate;
    }

    public String getMemo() {
        return memo;
    }
}
