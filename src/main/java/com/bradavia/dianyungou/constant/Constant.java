/*
 * Static session state: the current user, system settings, collected item numbers, the cart
 * grouped by source key, and checkout split data. Getters return the live collections, so callers
 * change them in place. CountUtil, MatchGoods and UpdataCart all read the cart map directly.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.bean.CartPopBean;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.bean.Goods;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录后的全局数据
 */
public class Constant {

    //当前登录用户
    private static Admin admin;

    //系统设置
    private static CommonSetting commonSetting;

    //已收藏商品的货号
    private static List<String> collectItemNo = new ArrayList<>();

    /**
     * 购物车：key 为来源编号 sourceNo（直采供应商为 "ZC" + sourceNo），value 为该来源下的商品
     */
    private static Map<String, List<Goods>> cartGoodsesMap = new LinkedHashMap<>();

    //购物车结算时按订单拆分的数据
    public static List<CartPopBean> cartPopBeans = new ArrayList<>();

    public static Admin getAdmin() {
        return admin;
    }

    public static void setAdmin(Admin admin) {
        Constant.admin = admin;
    }

    /**
     * 内存中没有时取上次保存的系统设置
     */
    public static CommonSetting getCommonSetting() {
        // Loads the first stored CommonSetting through LitePal on first use. If none is stored it
        // stays null, and the query runs again on the next call.
        if (commonSetting == null) {
            commonSetting = DataSupport.findFirst(CommonSetting.class);
        }
        return commonSetting;
    }

    public static void setCommonSetting(CommonSetting commonSetting) {
        Constant.commonSetting = commonSetting;
    }

    public static List<String> getCollectItemNo() {
        return collectItemNo;
    }

    /**
     * A LinkedHashMap, so sources iterate in the order they were first added.
     */
    public static Map<String, List<Goods>> getCartGoodsesMap() {
        return cartGoodsesMap;
    }

    public static void setCartPopBeans(List<CartPopBean> cartPopBeans) {
        Constant.cartPopBeans = cartPopBeans;
    }
}
