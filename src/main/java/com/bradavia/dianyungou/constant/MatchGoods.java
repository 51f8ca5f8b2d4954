/*
 * Fills display fields of goods lists from shared state: the cart in Constant, the unsynced change
 * record from UpdataCart.getChangeMap, and the promotion details on each goods or on its supplier.
 * setBuyCount copies cart quantities, and setPromotion derives promotion prices. matchCart chains
 * both with supplier promotions and applies unsynced changes last, so local edits win. setBDGoods
 * applies only the changes, and sortGoods only reorders.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionDetailNew;
import com.bradavia.dianyungou.bean.PromotionNew;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 把商品与购物车、本地未同步的数量、促销进行匹配
 */
public class MatchGoods {

    /**
     * 购买数量取购物车中同一来源下同货号商品的数量（直采供应商的商品取 "ZC" + 其 sourceNo），不在购物车中的为0
     */
    public static List<Goods> setBuyCount(String sourceNo, List<Goods> goodses) {
        for (Goods goods : goodses) {
            // Direct-supply goods (sourceType "1") ignore the sourceNo argument and look up "ZC"
            // plus their own sourceNo, e.g. source S9 gives key "ZCS9". Other goods use the
            // argument as the key.
            List<Goods> cartGoodses = Constant.getCartGoodsesMap().get("1".equals(goods.getSourceType()) ? "ZC" + goods.getSourceNo() : sourceNo);
            double realQty = 0;
            if (cartGoodses != null) {
                // The first cart entry with the same item number wins; with no match the quantity
                // stays 0.
                for (Goods cartGoods : cartGoodses) {
                    if (goods.getItemNo().equals(cartGoods.getItemNo())) {
                        realQty = cartGoods.getRealQty();
                        break;
                    }
                }
            }
            // Always written, so goods absent from the cart are reset to 0 instead of keeping an
            // old quantity.
            goods.setRealQty(realQty);
        }
        return goodses;
    }

    /**
     * 商品的购买数量取购物车（直采供应商的 key 加 "ZC"），还没同步的数量变更优先；并匹配促销
     */
    public static void matchCart(List<Goods> goodses) {
        // Promotions are set for the whole list first. Supplier promotions are merged per goods
        // below, and that merge runs setPromotion again for those goods.
        setPromotion(goodses);
        Map<String, String> changeMap = UpdataCart.getChangeMap();
        for (Goods goods : goodses) {
            // setBuyCount and the supplier matcher take lists, so each goods is wrapped in a
            // one-element list.
            List<Goods> one = new ArrayList<>();
            one.add(goods);
            if ("1".equals(goods.getSourceType())) {
                // For sourceType "1", setBuyCount builds the "ZC" key itself, so this prefixed
                // argument does not change the lookup.
                setBuyCount("ZC" + goods.getSourceNo(), one);
                MatchSupplierPromotion.setPromotion(one, goods.getSourceNo());
            } else {
                setBuyCount(goods.getSourceNo(), one);
            }
            // An unsynced change overrides the cart value, e.g. cart 3 with recorded "5.0" gives
            // 5.0. Unlike setBDGoods, a zero quantity keeps the goods in the list.
            String realQty = changeMap.get(goods.getItemNo());
            if (realQty != null) {
                goods.setRealQty(Double.valueOf(realQty));
            }
        }
    }

    /**
     * 本地（BD）还没同步到服务器的数量变更覆盖服务器返回的购物车数量，数量为0的商品移出列表
     */
    public static void setBDGoods(List<Goods> goodses) {
        Map<String, String> changeMap = UpdataCart.getChangeMap();
        // With nothing recorded, the server quantities stand as they are.
        if (changeMap.isEmpty()) {
            return;
        }
        // An explicit Iterator allows removal during the loop without
        // ConcurrentModificationException.
        Iterator<Goods> iterator = goodses.iterator();
        while (iterator.hasNext()) {
            Goods goods = iterator.next();
            String realQty = changeMap.get(goods.getItemNo());
            if (realQty == null) {
                continue;
            }
            // A recorded value that is not numeric makes Double.valueOf throw
            // NumberFormatException.
            goods.setRealQty(Double.valueOf(realQty));
            // Zero or less means the item was taken out locally, e.g. a recorded "0.0" removes it
            // from the list.
            if (goods.getRealQty() <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 按商品自带的促销信息设置促销字段：ZK 折扣价，SD/FS 特价，MS 秒杀价；价格 price 不变，按数量的促销价由显示时计算
     */
    public static List<Goods> setPromotion(List<Goods> goodses) {
        for (Goods goods : goodses) {
            // Goods or promotions with null lists are skipped, and their promotion fields keep
            // whatever they held before.
            if (goods.getPromotionNewList() == null) {
                continue;
            }
            for (PromotionNew promotionNew : goods.getPromotionNewList()) {
                if (promotionNew.getPromotionDetailNewsSingle() == null) {
                    continue;
                }
                for (PromotionDetailNew detail : promotionNew.getPromotionDetailNewsSingle()) {
                    String sheetType = detail.getSheetType();
                    // Details apply in order, so the last matching ZK, SD or FS sets
                    // promotionType; MS sets only the seckill flag and price and leaves
                    // promotionType alone. For example, ZK followed by SD gives type "SD" with
                    // both promotionPrice and sdPrice filled.
                    if ("ZK".equals(sheetType)) {
                        goods.setPromotionType(sheetType);
                        goods.setPromotionPrice(detail.getPrice());
                    } else if ("SD".equals(sheetType) || "FS".equals(sheetType)) {
                        goods.setPromotionType(sheetType);
                        goods.setSdPrice(detail.getPrice());
                    } else if ("MS".equals(sheetType)) {
                        goods.setIsMS(1);
                        goods.setMsPrice(detail.getPrice());
                    }
                }
            }
        }
        return goodses;
    }

    /**
     * 排序，isStockFirst 为 true 时可以下单的商品排在补货中的商品前面，其余保持原顺序
     */
    public static List<Goods> sortGoods(List<Goods> goodses, boolean isStockFirst) {
        // Always returns a new list, so the caller's list is never reordered.
        List<Goods> list = new ArrayList<>();
        if (!isStockFirst) {
            list.addAll(goodses);
            return list;
        }
        List<Goods> replenishing = new ArrayList<>();
        for (Goods goods : goodses) {
            //补货中：补货标记为1，或库存不足起订量
            if ("1".equals(goods.getFillState()) || goods.getStockQty() <= 0 || goods.getStockQty() < goods.getMinSupplyQty()) {
                replenishing.add(goods);
            } else {
                list.add(goods);
            }
        }
        // Both groups keep their original relative order.
        list.addAll(replenishing);
        return list;
    }
}
