// Stand-in for the distributor backend's order and payment endpoints: order detail and state flow,
// cancel, confirm receipt, reorder (the order's lines, then adding them to the user's cart), the
// shop's account balance, the shared platform's prepay money by store, and paying an unpaid order.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderApi {

    // 订单状态：1待支付 2待审核 3已审核 4已发货 5已完成 6已取消
    // 支付方式：0余额 1微信 2支付宝 3货到付款 4预付款 5易宝 6建设银行 7建行善付通 8银联

    public static void register(final StubServer s) {
        //订单详情：订单信息和商品明细（名称、规格、单位、图片取自商品资料）
        s.userApi("getOrderDetail", (r, user) -> {
            JsonObject order = order(s, r.get("sheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            JsonObject data = order.deepCopy();
            data.remove("branchNo");
            data.remove("flows");
            JsonArray details = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("orderDetails")) {
                details.add(detail(s, element.getAsJsonObject()));
            }
            data.add("orderDetails", details);
            return StubServer.ok(data);
        });
        //订单状态流水
        s.userApi("getOrderFlow", (r, user) -> {
            JsonObject order = order(s, r.get("sheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            return StubServer.ok(order.getAsJsonArray("flows"));
        });
        //取消订单：待支付、待审核可以取消，已付的款退回原账户；其它状态 code -1
        s.userApi("cancelOrder", (r, user) -> {
            JsonObject order = order(s, r.get("sheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            String status = order.get("orderStatus").getAsString();
            if ("6".equals(status)) {
                return StubServer.fail("-1", "订单已取消");
            }
            if (!"1".equals(status) && !"2".equals(status)) {
                return StubServer.fail("-1", "订单已审核，不能取消，请联系客服");
            }
            String refundField = accountField(order.get("payWay").getAsString());
            if ("2".equals(status) && refundField != null) {
                double paid = order.get("realPayAmt").getAsDouble();
                JsonObject account = account(s, order.get("branchNo").getAsString());
                account.addProperty(refundField, round(account.get(refundField).getAsDouble() + paid));
                addAccountFlow(account, order, "订单取消退款", paid);
            }
            order.addProperty("orderStatus", "6");
            addFlow(order, "订单已取消");
            return StubServer.ok(null, "订单已取消");
        });
        //确认收货：只有已发货的订单，实收数量记为实发数量
        s.userApi("submitReceiveOrder", (r, user) -> {
            JsonObject order = order(s, r.get("sheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            if (!"4".equals(order.get("orderStatus").getAsString())) {
                return StubServer.fail("1", "订单未发货，不能确认收货");
            }
            for (JsonElement element : order.getAsJsonArray("orderDetails")) {
                JsonObject line = element.getAsJsonObject();
                line.add("receivedQty", line.get("shippedQty"));
            }
            order.addProperty("orderStatus", "5");
            addFlow(order, "门店已确认收货");
            return StubServer.ok(null, "收货成功");
        });
        //再来一单：返回订单中可以重下的商品（赠品除外）
        s.userApi("againOrder", (r, user) -> {
            JsonObject order = order(s, r.get("yhSheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("orderDetails")) {
                JsonObject line = element.getAsJsonObject();
                if (isGift(line)) {
                    continue;
                }
                JsonObject goods = goods(s, line.get("itemNo").getAsString());
                if (goods == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("itemNo", line.get("itemNo"));
                item.addProperty("itemQty", line.get("yhQty").getAsDouble());
                item.addProperty("oldPrice", oldPrice(line));
                item.addProperty("price", line.get("price").getAsString());
                item.addProperty("sourceType", goods.has("supcustNo") ? "1" : "0");
                item.add("specType", goods.get("specType"));
                item.addProperty("isBind", "0");
                if (goods.has("parentItemNo")) {
                    item.add("parentItemNo", goods.get("parentItemNo"));
                }
                items.add(item);
            }
            return StubServer.ok(items);
        });
        //加入购物车：items 的数量加到购物车原有数量上，返回整个购物车（按货源分组）
        s.userApi("addItemToCar", (r, user) -> {
            JsonArray items;
            try {
                items = JsonParser.parseString(r.get("items")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.fail("1", "商品数据错误");
            }
            for (JsonElement element : items) {
                String itemNo = element.getAsJsonObject().get("itemNo").getAsString();
                if (goods(s, itemNo) == null) {
                    return StubServer.fail("1", "商品不存在：" + itemNo);
                }
            }
            JsonArray cart = MainApi.userList(s, "carts", user);
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                double realQty = item.get("realQty").getAsDouble();
                JsonObject line = StubServer.find(cart, "itemNo", item.get("itemNo").getAsString());
                if (line == null) {
                    line = new JsonObject();
                    line.add("itemNo", item.get("itemNo"));
                    line.addProperty("realQty", realQty);
                    line.addProperty("createDate", now());
                    cart.add(line);
                } else {
                    line.addProperty("realQty", line.get("realQty").getAsDouble() + realQty);
                }
            }
            return StubServer.ok(MainApi.cart(s, user), "已加入购物车");
        });
        //门店账户：储值余额 czAmt（10版本字段 accAmt）、信用额度、返利
        s.userApi("getAccBranchInfoAmt", (r, user) -> {
            JsonObject account = account(s, user.get("branchNo").getAsString());
            JsonObject data = new JsonObject();
            data.add("accAmt", account.get("czAmt"));
            data.add("czAmt", account.get("czAmt"));
            data.add("creditAmt", account.get("creditAmt"));
            data.add("rebateAmt", account.get("rebateAmt"));
            return StubServer.ok(data);
        });
        //共享平台预付款余额（GET ?store_id=），金额放在 status 里
        s.api("user_account", r -> {
            JsonObject account = StubServer.find(s.db.getAsJsonArray("accounts"), "branchNo", r.get("store_id"));
            if (account == null) {
                return StubServer.fail("1", "门店不存在");
            }
            JsonObject answer = StubServer.ok(null);
            answer.add("status", account.get("prepayAmt"));
            return answer;
        });
        //订单支付：余额、预付款够时扣款并改为已支付；货到付款待审核；在线支付需第三方完成，订单仍未支付
        s.userApi("orderpay", (r, user) -> {
            JsonObject order = order(s, r.get("sheetNo"), user);
            if (order == null) {
                return StubServer.fail("1", "订单不存在");
            }
            if (!"1".equals(order.get("orderStatus").getAsString())) {
                return StubServer.fail("1", "订单不是待支付状态");
            }
            String payWay = r.get("payWay");
            if ("1".equals(r.get("useBalance"))) {
                payWay = "0";
            }
            double due = order.get("doAmt").getAsDouble();
            switch (payWay) {
                case "0":
                case "4":
                    String field = accountField(payWay);
                    JsonObject account = account(s, order.get("branchNo").getAsString());
                    double amt = account.get(field).getAsDouble();
                    String name = "0".equals(payWay) ? "余额" : "预付款";
                    if (amt < due) {
                        return StubServer.fail("1", name + "不足，当前" + name + money(amt) + "元，应付" + money(due) + "元");
                    }
                    account.addProperty(field, round(amt - due));
                    addAccountFlow(account, order, "订单支付", -due);
                    order.addProperty("realPayAmt", money(due));
                    order.addProperty("payWay", payWay);
                    order.addProperty("orderStatus", "2");
                    addFlow(order, name + "支付成功，等待审核");
                    return StubServer.ok(null, "支付成功");
                case "3":
                    order.addProperty("realPayAmt", money(due));
                    order.addProperty("payWay", payWay);
                    order.addProperty("orderStatus", "2");
                    addFlow(order, "选择货到付款，等待审核");
                    return StubServer.ok(null, "下单成功，请在收货时付款");
                case "1":
                case "2":
                case "5":
                case "6":
                case "7":
                case "8":
                    return StubServer.fail("2", "在线支付未完成，订单未支付");
                default:
                    return StubServer.fail("1", "请选择支付方式");
            }
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    //两位小数的金额
    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    //本门店的订单，不是本门店的为 null
    private static JsonObject order(StubServer s, String sheetNo, JsonObject user) {
        return AccountApi.ofBranch(s.db.getAsJsonArray("orders"), "sheetNo", sheetNo, user);
    }

    private static JsonObject goods(StubServer s, String itemNo) {
        return StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", itemNo);
    }

    private static JsonObject account(StubServer s, String branchNo) {
        return StubServer.find(s.db.getAsJsonArray("accounts"), "branchNo", branchNo);
    }

    //用账户付款的支付方式扣的账户字段，其它方式为 null
    private static String accountField(String payWay) {
        return "0".equals(payWay) ? "czAmt" : "4".equals(payWay) ? "prepayAmt" : null;
    }

    private static boolean isGift(JsonObject line) {
        return line.has("itemType") && "2".equals(line.get("itemType").getAsString());
    }

    //原价：没有单独记原价时就是成交价
    private static String oldPrice(JsonObject line) {
        return (line.has("oldPrice") ? line.get("oldPrice") : line.get("price")).getAsString();
    }

    //订单商品明细：订单里记的数量、价格，加上商品资料
    private static JsonObject detail(StubServer s, JsonObject line) {
        JsonObject goods = goods(s, line.get("itemNo").getAsString());
        double yhQty = line.get("yhQty").getAsDouble();
        double price = line.get("price").getAsDouble();
        JsonObject detail = new JsonObject();
        detail.add("itemNo", line.get("itemNo"));
        detail.add("itemName", goods.get("itemName"));
        detail.add("itemSize", goods.get("itemSize"));
        detail.addProperty("itemType", isGift(line) ? "2" : "0");
        detail.add("imgName", goods.get("picUrl"));
        detail.add("deliveryUnit", goods.get("unit"));
        detail.add("measureFlag", goods.get("measureFlag"));
        detail.addProperty("price", line.get("price").getAsString());
        detail.addProperty("validPrice", oldPrice(line));
        detail.addProperty("subAmt", money(yhQty * price));
        detail.addProperty("yhQty", line.get("yhQty").getAsString());
        detail.add("shippedQty", line.get("shippedQty"));
        detail.add("receivedQty", line.get("receivedQty"));
        return detail;
    }

    private static void addFlow(JsonObject order, String memo) {
        JsonObject flow = new JsonObject();
        flow.addProperty("createDate", now());
        flow.addProperty("memo", memo);
        order.getAsJsonArray("flows").add(flow);
    }

    //账户流水（余额明细）：正数为收入，负数为支出
    private static void addAccountFlow(JsonObject account, JsonObject order, String memo, double busiAmt) {
        JsonObject flow = new JsonObject();
        flow.add("sheetNo", order.get("sheetNo"));
        flow.addProperty("memo", memo);
        flow.addProperty("createDate", now());
        flow.addProperty("busiAmt", round(busiAmt));
        flow.addProperty("busiFrozenAmt", 0);
        account.getAsJsonArray("flows").add(flow);
    }
}
