/*
 * Supplier profile: short and full name, phone, minimum delivery amount, logo URL and business
 * scope. It is read-only and Serializable, and Promotion.suppliers holds a list of these.
 */
package com.bradavia.dianyungou.bean;

import java.io.Serializable;

/**
 * 供应商
 */
public class Supplier implements Serializable {

    private String supcustName;//供应商简称
    private String supplierName;//供应商名称
    private String supTel;//联系电话
    /**
     * A double that defaults to 0 when absent.
     */
    private double minDeliveryMomey;//起送金额
    private String picUrl;//logo图片
    private String itemClsName;//经营范围

    public String getSupcustName() {
        return supcustName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupTel() {
        return supTel;
    }

    public double getMinDeliveryMomey() {
        return minDeliveryMomey;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getItemClsName() {
        return itemClsName;
    }
}
