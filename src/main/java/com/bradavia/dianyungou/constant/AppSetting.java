/*
 * Holds compile-time feature switches, runtime flags shared across screens, and the record of cart
 * quantity changes not yet sent to the server. Two StringBuilders form that record as parallel
 * comma-terminated lists, where the nth item number pairs with the nth quantity.
 * UpdataCart.getChangeMap decodes them, and UpdataCart.updata clears them once its request body is
 * built. The protocol prefix is stored through SharedUtil under the key httpData.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.utils.text.SharedUtil;

/**
 * 应用的开关与运行时标记
 */
public class AppSetting {

    //9.1版本的新功能（新购物车、生产日期显示等）
    public static final boolean isNew91 = true;

    //使用新版购物车 CartNewFragment
    public static final boolean isNewCart = true;

    //10版本的余额字段（accAmt），当前版本仍用 czAmt
    public static final boolean isNew10 = false;

    //测试包不检查版本更新
    public static final boolean isTest = false;

    //是否手动切换过http/https
    public static boolean isChangeHttp = false;

    //主页面弹窗已处理完（修改密码提示之后），为true时首页可以弹出自己的弹窗
    public static boolean isNoPop = false;

    //购物车商品处于长按状态
    public static boolean CART_IS_LONG_CLICK = false;

    //其他页面修改了商品数量，主页面需要刷新商品
    public static boolean isChangeGoodsCount = false;

    //未同步到服务器的数量变更：商品货号，逗号结尾，如 "A1,B2,"
    private static StringBuilder changeGoodsItemNo = new StringBuilder();

    //未同步到服务器的数量变更：与货号一一对应的购买数量，如 "3.0,0.0,"
    private static StringBuilder changeGoodsRealQty = new StringBuilder();

    private static final String HTTP_DATA = "httpData";

    /**
     * 服务器地址的协议头，"http://" 或 "https://"
     */
    public static String getHttpData() {
        return SharedUtil.instance().getString(HTTP_DATA, "http://");
    }

    public static void setHttpData(String httpData) {
        SharedUtil.instance().saveString(HTTP_DATA, httpData);
    }

    /**
     * 供应商（直采）类别与总部类别合并显示在分类页
     */
    public static boolean isMerge() {
        // Bound directly to the constant isNew91, so it returns true in this build.
        return isNew91;
    }

    /**
     * 加入购物车时带上加入时间，购物车按加入时间倒序排列
     */
    public static boolean isAddCartTime() {
        // Both constants are true here, so this returns true.
        return isNew91 && isNewCart;
    }

    /**
     * Returns the shared builder itself. Append each item number together with its quantity in the
     * partner builder, each followed by a comma, or the pairs drift apart.
     */
    public static StringBuilder getChangeGoodsItemNo() {
        return changeGoodsItemNo;
    }

    public static StringBuilder getChangeGoodsRealQty() {
        return changeGoodsRealQty;
    }
}
