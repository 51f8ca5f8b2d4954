/*
 * Static holders for data loaded after sign-in: the supplier list, category promotions keyed by
 * category number, and supplier promotions keyed by supplier number. Getters return the live maps,
 * so loaders fill them in place and MatchSupplierPromotion reads them directly.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.BGGoods;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.bean.Supplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录后取到的供应商和全部促销，由取数据的 presenter 解析后放入
 * 商品自己的促销（单品的 ZK/SD/FS/MS 及满赠满减）随商品返回，见 MatchGoods.setPromotion
 */
public class Promotion {

    //供应商
    public static List<Supplier> suppliers = new ArrayList<>();

    //类别促销：类别编号 -> 该类别下的促销商品（分类页按有效期显示促销标记）
    private static Map<String, List<BGGoods>> clsMap = new HashMap<>();

    //直采供应商的整单促销：供应商编号 -> 促销（加到该供应商购物车商品的促销信息中）
    private static Map<String, List<PromotionNew>> supplierPromotionMap = new HashMap<>();

    public static Map<String, List<BGGoods>> getClsMap() {
        return clsMap;
    }

    public static Map<String, List<PromotionNew>> getSupplierPromotionMap() {
        return supplierPromotionMap;
    }
}
