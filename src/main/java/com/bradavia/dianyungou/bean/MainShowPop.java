/*
 * Event object telling the main page whether it may show its popup; the flag is fixed at
 * construction.
 */
package com.bradavia.dianyungou.bean;

/**
 * 主页面可以显示弹窗的事件
 */
public class MainShowPop {

    private boolean isShow;

    public MainShowPop(boolean isShow) {
        this.isShow = isShow;
    }
}
