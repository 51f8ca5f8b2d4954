/*
 * Callbacks the main screen implements so MainPresenter can drive it: the loading dialog, cart
 * count and category refresh, the version result, the sign-in message, notice popups and the
 * unread message count.
 */
package com.bradavia.dianyungou.ui.main;

import com.bradavia.dianyungou.bean.Notice;

import java.util.List;

/**
 * 主页面
 */
public interface IMainView {

    void showLoding();

    void hideLoging();

    //刷新底部购物车数量
    void setCartCount();

    //分类页商品数量跟随购物车
    void refreshUnified();

    /**
     * type 0 首页检查更新，1 签到后检查更新
     */
    void setVersion(String appVersonCode, String desc, String url, int type);

    //签到消息
    void showSignMessage(String message);

    //首页公告弹窗
    void showNotice(Notice bean);

    //通知栏公告
    void showNotificationNotice(List<Notice> list);

    //未读消息数量
    void setMsgCount(int count);
}
