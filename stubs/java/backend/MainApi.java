// Stand-in for the distributor backend's main-screen endpoints: the shop's collected goods, the
// user's cart (read, merge, sync), goods search by category (paged and sorted), sign-in, index
// notices with their read state, the unread count, and all promotions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MainApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static void register(final StubServer s) {
        //门店收藏的商品货号
        s.userApi("searchCollectByBranch", (r, user) -> StubServer.ok(userList(s, "collects", user)));
        //购物车：先把 items 中的商品数量写入（数量0删除），再按货源返回
        s.userApi("getShoppingCartInfo", (r, user) -> {
            String error = mergeItems(s, user, r.get("items"));
            return error != null ? StubServer.fail("1", error) : StubServer.ok(cart(s, user));
        });
        //同步本地数量变更
        s.userApi("updateShoppingCart", (r, user) -> {
            String error = mergeItems(s, user, r.get("items"));
            return error != null ? StubServer.fail("1", error) : StubServer.ok(null, "购物车已同步");
        });
        s.userApi("itemSearch", (r, user) -> StubServer.ok(itemSearch(s, r)));
        //签到：当天第一次签到记下日期并给积分
        s.userApi("searchSignIn", (r, user) -> {
            JsonObject signIn = s.db.getAsJsonObject("signIn");
            JsonArray days = userList(signIn, "records", user);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject data = new JsonObject();
            if (days.contains(new JsonPrimitive(today))) {
                data.addProperty("signIn", "0");
                data.addProperty("message", "");
            } else {
                days.add(today);
                data.addProperty("signIn", "1");
                data.addProperty("message", "签到成功，积分+" + signIn.get("points").getAsInt() + "，累计签到" + days.size() + "天");
            }
            return StubServer.ok(data);
        });
        //未读公告：0 首页弹窗，1 通知栏
        s.userApi("findIndexNotice", (r, user) -> {
            JsonObject data = new JsonObject();
            data.add("indexNotice", new JsonArray());
            data.add("notificationNotice", new JsonArray());
            for (JsonObject notice : unreadNotices(s, user)) {
                data.getAsJsonArray("0".equals(notice.get("noticeType").getAsString()) ? "indexNotice" : "notificationNotice").add(notice);
            }
            return StubServer.ok(data);
        });
        //公告状态：1 已读，0 未读
        s.userApi("updateNoticeState", (r, user) -> {
            String noticeNo = r.get("noticeNo");
            if (StubServer.find(s.db.getAsJsonArray("notices"), "noticeNo", noticeNo) == null) {
                return StubServer.fail("1", "公告不存在");
            }
            JsonArray reads = userList(s, "noticeReads", user);
            JsonPrimitive no = new JsonPrimitive(noticeNo);
            if ("1".equals(r.get("state"))) {
                if (!reads.contains(no)) {
                    reads.add(noticeNo);
                }
            } else if ("0".equals(r.get("state"))) {
                reads.remove(no);
            } else {
                return StubServer.fail("1", "状态错误");
            }
            return StubServer.ok(null);
        });
        //未读消息数量
        s.userApi("getCount", (r, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", unreadNotices(s, user).size());
            return StubServer.ok(data);
        });
        //没有结束的促销：类别促销，以及直采供应商的整单促销（按供应商编号）
        s.userApi("getAllPromotion", (r, user) -> {
            JsonObject data = new JsonObject();
            JsonArray clsPromotion = new JsonArray();
            JsonObject supplierPromotion = new JsonObject();
            String now = now();
            for (JsonElement element : s.db.getAsJsonArray("promotions")) {
                JsonObject promotion = element.getAsJsonObject();
                if (promotion.get("endDate").getAsString().compareTo(now) < 0) {
                    continue;
                }
                if (has(promotion, "clsNo")) {
                    clsPromotion.add(promotion);
                } else if (has(promotion, "supcustNo") && !has(promotion, "itemNo")) {
                    String supcustNo = promotion.get("supcustNo").getAsString();
                    if (!supplierPromotion.has(supcustNo)) {
                        supplierPromotion.add(supcustNo, new JsonArray());
                    }
                    supplierPromotion.getAsJsonArray(supcustNo).add(promotionNew(promotion));
                }
            }
            data.add("clsPromotion", clsPromotion);
            data.add("supplierPromotion", supplierPromotion);
            return StubServer.ok(data);
        });
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static boolean has(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && !object.get(field).getAsString().isEmpty();
    }

    //db 中按用户名存放的列表，没有时建一个空的
    static JsonArray userList(StubServer s, String key, JsonObject user) {
        return userList(s.db, key, user);
    }

    private static JsonArray userList(JsonObject parent, String key, JsonObject user) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        JsonObject byUser = parent.getAsJsonObject(key);
        String username = user.get("username").getAsString();
        if (!byUser.has(username)) {
            byUser.add(username, new JsonArray());
        }
        return byUser.getAsJsonArray(username);
    }

    //在公告时间内、该用户未读的公告
    private static List<JsonObject> unreadNotices(StubServer s, JsonObject user) {
        JsonArray reads = userList(s, "noticeReads", user);
        String now = now();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement element : s.db.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("startDate").getAsString().compareTo(now) <= 0 && notice.get("endDate").getAsString().compareTo(now) >= 0
                    && !reads.contains(notice.get("noticeNo"))) {
                notices.add(notice);
            }
        }
        return notices;
    }

    /**
     * 商品查询：itemNo、itemSubno（条码）、itemClsno（类别编号开头）、parentItemNo（多规格的各规格）、
     * supcustNo、condition（名称）、promotionNo（参加该促销的商品）筛选；不按货号、条码或 parentItemNo 查时不返回各规格商品；
     * sortField normal/price/sales/brand，sortType asc/desc；pageIndex、pageSize 分页
     */
    private static JsonObject itemSearch(StubServer s, StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.db.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (matches(goods, "itemNo", r.get("itemNo")) && matches(goods, "itemSubno", r.get("itemSubno"))
                    && matches(goods, "supcustNo", r.get("supcustNo"))
                    && GoodsApi.inPromotion(s, goods, r.get("promotionNo"))
                    && (r.get("parentItemNo").isEmpty() ? !has(goods, "parentItemNo") || !(r.get("itemNo") + r.get("itemSubno")).isEmpty() : matches(goods, "parentItemNo", r.get("parentItemNo")))
                    && goods.get("itemClsno").getAsString().startsWith(r.get("itemClsno"))
                    && goods.get("itemName").getAsString().contains(r.get("condition"))) {
                found.add(goods);
            }
        }
        Comparator<JsonObject> comparator = null;
        switch (r.get("sortField")) {
            case "price":
                comparator = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
                break;
            case "sales":
                comparator = Comparator.comparingDouble(g -> g.get("salesQty").getAsDouble());
                break;
            case "brand":
                comparator = Comparator.comparing(g -> g.get("itemBrandname").getAsString());
                break;
        }
        if (comparator != null) {
            found.sort("desc".equals(r.get("sortType")) ? comparator.reversed() : comparator);
        }
        int pageIndex = r.get("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.get("pageIndex"));
        int pageSize = r.get("pageSize").isEmpty() ? 20 : Integer.parseInt(r.get("pageSize"));
        JsonArray itemData = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < found.size() && i < pageIndex * pageSize; i++) {
            itemData.add(goodsOut(s, found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("itemData", itemData);
        data.addProperty("total", found.size());
        return data;
    }

    private static boolean matches(JsonObject goods, String field, String value) {
        return value.isEmpty() || (goods.has(field) && value.equals(goods.get(field).getAsString()));
    }

    /**
     * 返回给 App 的商品：货源（直采供应商的为供应商编号，sourceType 1）、原价，以及正在进行的单品促销
     */
    static JsonObject goodsOut(StubServer s, JsonObject seed) {
        JsonObject goods = seed.deepCopy();
        boolean isSupplier = has(goods, "supcustNo");
        goods.addProperty("sourceType", isSupplier ? "1" : "0");
        if (isSupplier) {
            goods.addProperty("sourceNo", goods.get("supcustNo").getAsString());
        }
        goods.addProperty("orgiPrice", goods.get("price").getAsDouble());
        JsonArray promotionNewList = new JsonArray();
        String now = now();
        for (JsonElement element : s.db.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (!goods.get("itemNo").getAsString().equals(has(promotion, "itemNo") ? promotion.get("itemNo").getAsString() : null)
                    || promotion.get("startDate").getAsString().compareTo(now) > 0 || promotion.get("endDate").getAsString().compareTo(now) < 0) {
                continue;
            }
            String sheetType = promotion.get("sheetType").getAsString();
            double limitedQty = promotion.has("limitedQty") ? promotion.get("limitedQty").getAsDouble() : 0;
            if ("MS".equals(sheetType)) {
                goods.addProperty("msQty", limitedQty);
            } else if ("SD".equals(sheetType) || "FS".equals(sheetType)) {
                goods.addProperty("limitedQty", limitedQty);
            }
            goods.addProperty("promotionSheetNo", promotion.get("sheetNo").getAsString());
            goods.addProperty("promotionNos", (has(goods, "promotionNos") ? goods.get("promotionNos").getAsString() + "," : "") + promotion.get("sheetNo").getAsString());
            promotionNewList.add(promotionNew(promotion));
        }
        goods.add("promotionNewList", promotionNewList);
        return goods;
    }

    //App 的促销格式：促销单号、说明、明细
    private static JsonObject promotionNew(JsonObject promotion) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"sheetType", "price", "reachVal", "subMoney", "explain"}) {
            if (promotion.has(field)) {
                detail.add(field, promotion.get(field));
            }
        }
        JsonObject promotionNew = new JsonObject();
        promotionNew.addProperty("promotionNo", promotion.get("sheetNo").getAsString());
        promotionNew.addProperty("promotionText", promotion.has("explain") ? promotion.get("explain").getAsString() : "");
        JsonArray details = new JsonArray();
        details.add(detail);
        promotionNew.add("promotionDetailNewsSingle", details);
        return promotionNew;
    }

    /**
     * 把 items（[{itemNo, realQty, createDate}]）写入用户的购物车，数量0或以下删除；有不存在的商品时不改购物车
     */
    static String mergeItems(StubServer s, JsonObject user, String items) {
        if (items.isEmpty()) {
            return null;
        }
        JsonArray array;
        try {
            array = JsonParser.parseString(items).getAsJsonArray();
        } catch (RuntimeException e) {
            return "商品数据错误";
        }
        for (JsonElement element : array) {
            if (StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", element.getAsJsonObject().get("itemNo").getAsString()) == null) {
                return "商品不存在：" + element.getAsJsonObject().get("itemNo").getAsString();
            }
        }
        JsonArray cart = userList(s, "carts", user);
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            String itemNo = item.get("itemNo").getAsString();
            double realQty = item.get("realQty").getAsDouble();
            JsonObject line = StubServer.find(cart, "itemNo", itemNo);
            if (realQty <= 0) {
                if (line != null) {
                    cart.remove(line);
                }
            } else if (line == null) {
                line = new JsonObject();
                line.addProperty("itemNo", itemNo);
                line.addProperty("realQty", realQty);
                line.addProperty("createDate", item.has("createDate") ? item.get("createDate").getAsString() : now());
                cart.add(line);
            } else {
                line.addProperty("realQty", realQty);
            }
        }
        return null;
    }

    /**
     * 用户的购物车按货源分组：配送中心（sourceType 0）和各直采供应商（sourceType 1），带起送价
     */
    static JsonArray cart(StubServer s, JsonObject user) {
        JsonObject setting = s.db.getAsJsonObject("commonSetting");
        JsonArray groups = new JsonArray();
        for (JsonElement element : userList(s, "carts", user)) {
            JsonObject line = element.getAsJsonObject();
            JsonObject goods = goodsOut(s, StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", line.get("itemNo").getAsString()));
            goods.add("realQty", line.get("realQty"));
            goods.add("createDate", line.get("createDate"));
            boolean isSupplier = "1".equals(goods.get("sourceType").getAsString());
            String sourceNo = isSupplier ? goods.get("sourceNo").getAsString() : user.get("dbBranchNo").getAsString();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("sourceNo").getAsString().equals(sourceNo)) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                JsonObject supplier = isSupplier ? StubServer.find(s.db.getAsJsonArray("suppliers"), "supcustNo", sourceNo) : null;
                group = new JsonObject();
                group.addProperty("sourceNo", sourceNo);
                group.addProperty("branchNo", user.get("branchNo").getAsString());
                group.addProperty("sourceName", isSupplier ? supplier.get("supplierName").getAsString() : "配送中心");
                group.addProperty("sourceType", isSupplier ? "1" : "0");
                group.add("startPrice", isSupplier ? supplier.get("minDeliveryMomey") : setting.get("normal"));
                group.add("normalTemperature", setting.get("normal"));
                group.add("refrigeration", setting.get("refrigeration"));
                group.add("datas", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("datas").add(goods);
        }
        return groups;
    }
}
