package com.bradavia.dianyungou.bean;

/**
 * 离开购物车时发出的事件
 */
public class MJQ {
}
