/*
 * Label–value pair for one row of a goods detail page; both strings are fixed in the constructor
 * and exposed only through getters.
 */
package com.bradavia.dianyungou.bean;

/**
 * 商品详情页的一项基本信息
 */
public class GoodsDetailBean {

    private String titleText;//名称
    private String value;//内容

    public GoodsDetailBean(String titleText, String value) {
        this.titleText = titleText;
        this.value = value;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getValue() {
        return value;
    }
}
