/*
 * Builds every server endpoint address from the base address saved by the server setting page,
 * falling back to a built-in default, and supplies the login fields that requests carry. Addresses
 * are recomputed on every call, so a newly saved base address applies to the next request without
 * a restart. Endpoints follow the pattern base + "app/" + name, while the picture folders come
 * from the common setting's picture host instead.
 */
package com.bradavia.dianyungou.request;

import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.utils.text.SharedUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址：服务器地址取自“设置服务器地址”页保存的 baseUrl
 */
public class RequestsURL {

    //默认服务器地址
    public static String getSimpleBaseUrl() {
        // Host and port only; the scheme prefix is added from AppSetting.getHttpData in
        // getBaseUrl.
        return "127.0.0.1:8080";
    }

    public static String getBaseUrl() {
        // The saved value is read each time; with a saved host H the result is getHttpData() + H +
        // "/".
        return AppSetting.getHttpData() + SharedUtil.instance().getString("baseUrl", getSimpleBaseUrl()) + "/";
    }

    private static String api(String name) {
        // E.g. userLogin() yields getBaseUrl() + "app/userLogin".
        return getBaseUrl() + "app/" + name;
    }

    //每个请求都带上的登录信息
    public static Map<String, String> getBaseMap() {
        // A new map on each call, so callers can add their own fields without affecting other
        // requests.
        Map<String, String> map = new HashMap<>();
        Admin admin = Constant.getAdmin();
        // Without a logged-in admin the map is empty; any null field is sent as an empty value by
        // OpickLoader.
        if (admin != null) {
            map.put("token", admin.getToken());
            map.put("username", admin.getUsername());
            map.put("branchNo", admin.getBranchNo());
            map.put("dbBranchNo", admin.getDbBranchNo());
        }
        return map;
    }

    //陈列图片地址
    public static String getDisplayUrl() {
        // Uses the picture host from the common setting, so it follows that setting rather than
        // the saved server address.
        return Constant.getCommonSetting().getPicUrl() + "/upload/images/display/";
    }

    //陈列审核图片地址
    public static String getExbihitUrl() {
        // Same host as getDisplayUrl, exhibit folder instead of display.
        return Constant.getCommonSetting().getPicUrl() + "/upload/images/exhibit/";
    }

    public static String user_account() {
        // The only address here that ends in "?", ready for query parameters to be appended.
        return api("user_account") + "?";
    }

    public static String userLogin() {
        return api("userLogin");
    }

    public static String getCommonSetting() {
        return api("getCommonSetting");
    }

    public static String searchSupcust() {
        return api("searchSupcust");
    }

    public static String searchItemCls() {
        return api("searchItemCls");
    }

    public static String getVersion() {
        return api("getVersion");
    }

    public static String getUserAgreementInfo() {
        return api("getUserAgreementInfo");
    }

    //注册：是否需要上传照片等设置
    public static String getSetting() {
        return api("getSetting");
    }

    //注册：配送中心客服电话
    public static String getDcBranchTel() {
        return api("getDcBranchTel");
    }

    //注册：店铺区域
    public static String searchBranchArea() {
        return api("searchBranchArea");
    }

    //注册：上传门头照/营业执照
    public static String uploadPhoto() {
        return api("uploadPhoto");
    }

    //注册：提交注册资料
    public static String supplyRegister() {
        return api("supplyRegister");
    }

    public static String addItemToCar() {
        return api("addItemToCar");
    }

    public static String againOrder() {
        return api("againOrder");
    }

    public static String cancelOrder() {
        return api("cancelOrder");
    }

    public static String submitReceiveOrder() {
        return api("submitReceiveOrder");
    }

    public static String getOrderDetail() {
        return api("getOrderDetail");
    }

    public static String getOrderFlow() {
        return api("getOrderFlow");
    }

    public static String orderpay() {
        return api("orderpay");
    }

    public static String getAccBranchInfoAmt() {
        return api("getAccBranchInfoAmt");
    }

    public static String getShoppingCartInfo() {
        return api("getShoppingCartInfo");
    }

    public static String itemSearch() {
        return api("itemSearch");
    }

    //门店收藏的商品
    public static String searchCollectByBranch() {
        return api("searchCollectByBranch");
    }

    //签到
    public static String searchSignIn() {
        return api("searchSignIn");
    }

    //首页公告
    public static String findIndexNotice() {
        return api("findIndexNotice");
    }

    //修改公告阅读状态
    public static String updateNoticeState() {
        return api("updateNoticeState");
    }

    //未读消息数量
    public static String getCount() {
        return api("getCount");
    }

    //全部促销
    public static String getAllPromotion() {
        return api("getAllPromotion");
    }

    //同步购物车商品数量（数量0删除）
    public static String updateShoppingCart() {
        return api("updateShoppingCart");
    }

    //购物车商品当前促销与价格
    public static String getCartGoodsList() {
        return api("getCartGoodsList");
    }

    //购物车推荐商品
    public static String getCartRecommend() {
        return api("getCartRecommend");
    }

    //删除购物车商品
    public static String deleteCartGoods() {
        return api("deleteCartGoods");
    }

    //清空购物车
    public static String emptyTheShoppingCart() {
        return api("emptyTheShoppingCart");
    }

    //是否可补货
    public static String getIsCouldReplenishment() {
        return api("getIsCouldReplenishment");
    }

    //余额明细、赊销记录
    public static String getAccountFlow() {
        return api("getAccountFlow");
    }

    //陈列：上传陈列图片
    public static String uploadExhibitPic() {
        return api("uploadExhibitPic");
    }

    //陈列：提交陈列图片
    public static String submitExhibitFlow() {
        return api("submitExhibitFlow");
    }

    public static String findByBoxNo() {
        return api("findByBoxNo");
    }

    public static String getToEvaluateInformation() {
        return api("getToEvaluateInformation");
    }

    public static String saveEvaluation() {
        return api("saveEvaluation");
    }

    //商品详情：收藏、取消收藏
    public static String supplyCollect() {
        return api("supplyCollect");
    }

    //商品详情：商品销量
    public static String searchSalesVolume() {
        return api("searchSalesVolume");
    }

    //商品详情：捆绑商品所含商品
    public static String getItemMapByBind() {
        return api("getItemMapByBind");
    }
}
