/*
 * Immutable event holding only a string type, set once in the constructor.
 */
package com.bradavia.dianyungou.bean;

/**
 * 刷新购物车的事件，type为0时清空缓存的结算订单
 */
public class CartEvent {

    private String type;

    public CartEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
