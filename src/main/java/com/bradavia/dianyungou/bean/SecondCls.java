/*
 * Second-level category stored in the local database through LitePal's DataSupport. type is the
 * only writable field; it separates headquarters categories from supplier categories.
 */
package com.bradavia.dianyungou.bean;

import org.litepal.crud.DataSupport;

/**
 * 二级类别
 */
public class SecondCls extends DataSupport {

    private String clsNo;//类别编号
    private String clsName;//类别名称
    private String type;//0总部 1供应商

    public String getClsNo() {
        return clsNo;
    }

    public String getClsName() {
        return clsName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
