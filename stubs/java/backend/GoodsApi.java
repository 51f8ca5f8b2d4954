// Stand-in for the distributor backend's goods detail endpoints: collect / uncollect a goods
// (the list searchCollectByBranch reads), a goods' sales volume, and the goods a bundle goods
// holds. Goods search (itemSearch, in MainApi) asks inPromotion for its promotionNo filter.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class GoodsApi {

    public static void register(final StubServer s) {
        //收藏：state 1 收藏，0 取消收藏
        s.userApi("supplyCollect", (r, user) -> {
            if (StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", r.get("itemNo")) == null) {
                return StubServer.fail("1", "商品不存在");
            }
            JsonArray collects = MainApi.userList(s, "collects", user);
            JsonPrimitive itemNo = new JsonPrimitive(r.get("itemNo"));
            if ("1".equals(r.get("state"))) {
                if (!collects.contains(itemNo)) {
                    collects.add(itemNo);
                }
                return StubServer.ok(null, "收藏成功");
            } else if ("0".equals(r.get("state"))) {
                collects.remove(itemNo);
                return StubServer.ok(null, "已取消收藏");
            }
            return StubServer.fail("1", "状态错误");
        });
        //商品销量：货源下该货号商品的销售数量
        s.userApi("searchSalesVolume", (r, user) -> {
            JsonObject goods = StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", r.get("itemNo"));
            if (goods == null || !sourceNo(goods, user).equals(r.get("sourceNo"))) {
                return StubServer.fail("1", "商品不存在");
            }
            return StubServer.ok(goods.get("salesQty"));
        });
        //捆绑商品所含的商品、数量和单位
        s.userApi("getItemMapByBind", (r, user) -> {
            JsonObject bind = StubServer.find(s.db.getAsJsonArray("itemBinds"), "itemNo", r.get("itemNo"));
            if (bind == null) {
                return StubServer.fail("1", "不是捆绑商品");
            }
            return StubServer.ok(bind);
        });
    }

    /**
     * 商品是否参加该促销：单品促销按货号，类别促销按类别编号开头，直采供应商促销按供应商；promotionNo 为空时不筛选
     */
    static boolean inPromotion(StubServer s, JsonObject goods, String promotionNo) {
        if (promotionNo.isEmpty()) {
            return true;
        }
        JsonObject promotion = StubServer.find(s.db.getAsJsonArray("promotions"), "sheetNo", promotionNo);
        if (promotion == null) {
            return false;
        }
        if (promotion.has("itemNo")) {
            return promotion.get("itemNo").getAsString().equals(goods.get("itemNo").getAsString());
        }
        if (promotion.has("clsNo")) {
            return goods.get("itemClsno").getAsString().startsWith(promotion.get("clsNo").getAsString());
        }
        return promotion.has("supcustNo") && goods.has("supcustNo")
                && promotion.get("supcustNo").getAsString().equals(goods.get("supcustNo").getAsString());
    }

    //货源：直采供应商的商品为供应商编号，其他为用户的配送中心
    private static String sourceNo(JsonObject goods, JsonObject user) {
        return goods.has("supcustNo") ? goods.get("supcustNo").getAsString() : user.get("dbBranchNo").getAsString();
    }
}
