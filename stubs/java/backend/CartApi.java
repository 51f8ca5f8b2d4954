// Stand-in for the distributor backend's cart endpoints used by the cart tab: the goods' current
// promotion and price, recommendations (paged), delete goods, empty the cart, and whether the
// new order can be added to an open order (replenishment). The cart itself ("carts", per user)
// is read, merged and synced by MainApi (getShoppingCartInfo, updateShoppingCart).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CartApi {

    public static void register(final StubServer s) {
        /*
         * 购物车商品的当前促销和价格：items [{itemNo, sourceNo, currentPromotionNo}]；
         * 促销不适用或为空时取购物车中记下的，再不行取商品的第一个促销；单品的特价、折扣、首单、秒杀用促销价
         */
        s.userApi("getCartGoodsList", (r, user) -> {
            JsonArray items = parse(r.get("items"));
            if (items == null) {
                return StubServer.fail("1", "商品数据错误");
            }
            JsonArray cart = MainApi.userList(s, "carts", user);
            JsonArray data = new JsonArray();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                String itemNo = item.get("itemNo").getAsString();
                JsonObject seed = StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", itemNo);
                if (seed == null) {
                    return StubServer.fail("1", "商品不存在：" + itemNo);
                }
                JsonObject line = StubServer.find(cart, "itemNo", itemNo);
                List<JsonObject> promotions = promotions(s, seed);
                JsonObject promotion = choose(promotions, item.has("currentPromotionNo") ? item.get("currentPromotionNo").getAsString() : "");
                if (promotion == null && line != null && line.has("currentPromotionNo")) {
                    promotion = choose(promotions, line.get("currentPromotionNo").getAsString());
                }
                if (promotion == null && !promotions.isEmpty()) {
                    promotion = promotions.get(0);
                }
                String promotionNo = promotion == null ? "" : promotion.get("sheetNo").getAsString();
                if (line != null) {
                    line.addProperty("currentPromotionNo", promotionNo);
                }
                JsonObject out = new JsonObject();
                out.addProperty("itemNo", itemNo);
                out.addProperty("sourceNo", seed.has("supcustNo") ? seed.get("supcustNo").getAsString() : user.get("dbBranchNo").getAsString());
                out.addProperty("currentPromotionNo", promotionNo);
                out.addProperty("price", price(seed, promotion, promotions, line == null ? 0 : line.get("realQty").getAsDouble()));
                data.add(out);
            }
            return StubServer.ok(data);
        });
        //推荐商品：不在购物车中、有库存、不是多规格主商品，按销量从高到低分页
        s.userApi("getCartRecommend", (r, user) -> {
            JsonArray cart = MainApi.userList(s, "carts", user);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : s.db.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (StubServer.find(cart, "itemNo", goods.get("itemNo").getAsString()) == null
                        && goods.get("stockQty").getAsDouble() > 0 && !"2".equals(goods.get("specType").getAsString())) {
                    found.add(goods);
                }
            }
            found.sort((a, b) -> Double.compare(b.get("salesQty").getAsDouble(), a.get("salesQty").getAsDouble()));
            int pageIndex = r.get("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.get("pageIndex"));
            int pageSize = r.get("pageSize").isEmpty() ? 10 : Integer.parseInt(r.get("pageSize"));
            JsonArray itemData = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < found.size() && i < pageIndex * pageSize; i++) {
                itemData.add(MainApi.goodsOut(s, found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("itemData", itemData);
            data.addProperty("total", found.size());
            return StubServer.ok(data);
        });
        //删除购物车商品：items [{itemNo, ...}]
        s.userApi("deleteCartGoods", (r, user) -> {
            JsonArray items = parse(r.get("items"));
            if (items == null || items.size() == 0) {
                return StubServer.fail("1", "请选择要删除的商品");
            }
            JsonArray cart = MainApi.userList(s, "carts", user);
            for (JsonElement element : items) {
                JsonObject line = StubServer.find(cart, "itemNo", element.getAsJsonObject().get("itemNo").getAsString());
                if (line != null) {
                    cart.remove(line);
                }
            }
            return StubServer.ok(null, "删除成功");
        });
        //清空购物车
        s.userApi("emptyTheShoppingCart", (r, user) -> {
            JsonArray cart = MainApi.userList(s, "carts", user);
            while (cart.size() > 0) {
                cart.remove(0);
            }
            return StubServer.ok(null, "购物车已清空");
        });
        /*
         * 是否可补货：按温层看门店最近一张未完成的订单（待支付、待审核、已审核），
         * 待审核的可以补货到该单（1 + 单号），已审核的不能补货（0），待支付或没有时下新单（1，无单号）；
         * unImPortant 常温，imPortant 冷链
         */
        s.userApi("getIsCouldReplenishment", (r, user) -> {
            JsonObject normal = latestOpenOrder(s, user, "0");
            JsonObject cold = latestOpenOrder(s, user, "1");
            JsonObject data = new JsonObject();
            data.addProperty("unImPortant", couldReplenish(normal));
            data.addProperty("imPortant", couldReplenish(cold));
            data.addProperty("normalSheetNo", replenishSheet(normal));
            data.addProperty("coldSheetNo", replenishSheet(cold));
            return StubServer.ok(data);
        });
    }

    private static JsonArray parse(String items) {
        try {
            return JsonParser.parseString(items).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 商品在购物车中可选的促销（与 App 拿到的一致）：正在进行的单品促销，直采供应商商品再加供应商的整单促销
     */
    private static List<JsonObject> promotions(StubServer s, JsonObject goods) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JsonObject> itemPromotions = new ArrayList<>();
        List<JsonObject> supplierPromotions = new ArrayList<>();
        for (JsonElement element : s.db.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (promotion.get("startDate").getAsString().compareTo(now) > 0 || promotion.get("endDate").getAsString().compareTo(now) < 0) {
                continue;
            }
            if (promotion.has("itemNo")) {
                if (promotion.get("itemNo").getAsString().equals(goods.get("itemNo").getAsString())) {
                    itemPromotions.add(promotion);
                }
            } else if (promotion.has("supcustNo") && goods.has("supcustNo")
                    && promotion.get("supcustNo").getAsString().equals(goods.get("supcustNo").getAsString())) {
                supplierPromotions.add(promotion);
            }
        }
        itemPromotions.addAll(supplierPromotions);
        return itemPromotions;
    }

    private static JsonObject choose(List<JsonObject> promotions, String promotionNo) {
        for (JsonObject promotion : promotions) {
            if (promotion.get("sheetNo").getAsString().equals(promotionNo)) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * 单品的特价、折扣、首单、秒杀按促销价，其它按原价；数量超过所选促销的限购时与 App 商品详情一致：
     * 在秒杀限购内用秒杀价，否则在特价（首单）限购内用特价，否则按原价
     */
    private static double price(JsonObject goods, JsonObject promotion, List<JsonObject> promotions, double qty) {
        if (promotion == null || !promotion.has("itemNo") || !promotion.has("price")
                || !Arrays.asList("SD", "ZK", "FS", "MS").contains(promotion.get("sheetType").getAsString())) {
            return goods.get("price").getAsDouble();
        }
        if (!promotion.has("limitedQty") || qty <= promotion.get("limitedQty").getAsDouble()) {
            return promotion.get("price").getAsDouble();
        }
        for (String limited : new String[]{"MS", "SD", "FS"}) {
            for (JsonObject one : promotions) {
                if (limited.equals(one.get("sheetType").getAsString()) && one.has("itemNo") && one.has("limitedQty")
                        && qty <= one.get("limitedQty").getAsDouble()) {
                    return one.get("price").getAsDouble();
                }
            }
        }
        return goods.get("price").getAsDouble();
    }

    //门店该温层最近的未完成订单（1待支付 2待审核 3已审核），没有时为 null
    private static JsonObject latestOpenOrder(StubServer s, JsonObject user, String stockType) {
        JsonObject latest = null;
        for (JsonElement element : s.db.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            String status = order.get("orderStatus").getAsString();
            if (order.get("branchNo").getAsString().equals(user.get("branchNo").getAsString())
                    && order.has("stockType") && stockType.equals(order.get("stockType").getAsString())
                    && ("1".equals(status) || "2".equals(status) || "3".equals(status))
                    && (latest == null || order.get("createDate").getAsString().compareTo(latest.get("createDate").getAsString()) > 0)) {
                latest = order;
            }
        }
        return latest;
    }

    private static String couldReplenish(JsonObject order) {
        return order != null && "3".equals(order.get("orderStatus").getAsString()) ? "0" : "1";
    }

    private static String replenishSheet(JsonObject order) {
        return order != null && "2".equals(order.get("orderStatus").getAsString()) ? order.get("sheetNo").getAsString() : "";
    }
}
