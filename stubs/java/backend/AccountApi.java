// Stand-in for the distributor backend's account endpoints of the "mine" screens: balance flows
// and credit records, the delivery evaluation (information and saving), box code lookup, and the
// shop display (picture upload and submitting the display pictures).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static void register(final StubServer s) {
        //余额明细（门店账户的流水）和赊销记录，时间倒序
        s.userApi("getAccountFlow", (r, user) -> {
            String branchNo = user.get("branchNo").getAsString();
            JsonObject account = StubServer.find(s.db.getAsJsonArray("accounts"), "branchNo", branchNo);
            JsonElement credit = s.db.getAsJsonObject("creditFlows").get(branchNo);
            JsonObject data = new JsonObject();
            data.add("storeFlow", flows(account == null ? null : account.getAsJsonArray("flows")));
            data.add("creditFlow", flows(credit == null ? null : credit.getAsJsonArray()));
            return StubServer.ok(data);
        });
        //评价页信息：本门店的单据、配送员、评价标签；已评价的单据不能再评
        s.userApi("getToEvaluateInformation", (r, user) -> {
            JsonObject man = StubServer.find(s.db.getAsJsonArray("deliveryMen"), "routeSendMan", r.get("routeSendMan"));
            String error = checkEvaluate(s, user, r.get("sheetNo"), man);
            if (error != null) {
                return StubServer.fail("1", error);
            }
            JsonObject distribution = man.deepCopy();
            distribution.addProperty("avgAcc", avgAcc(s, r.get("routeSendMan")));
            JsonObject data = new JsonObject();
            data.add("distribution", distribution);
            data.add("evaluationTemplate", s.db.getAsJsonArray("evaluationTemplate"));
            return StubServer.ok(data);
        });
        //保存评价：星级 1 到 5
        s.userApi("saveEvaluation", (r, user) -> {
            JsonObject man = StubServer.find(s.db.getAsJsonArray("deliveryMen"), "routeSendMan", r.get("routeSendMan"));
            String error = checkEvaluate(s, user, r.get("sheetNo"), man);
            if (error != null) {
                return StubServer.fail("1", error);
            }
            double starNum;
            try {
                starNum = Double.parseDouble(r.get("starNum"));
            } catch (NumberFormatException e) {
                starNum = 0;
            }
            if (starNum < 1 || starNum > 5) {
                return StubServer.fail("1", "请选择评价星级");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("sheetNo", r.get("sheetNo"));
            evaluation.add("branchNo", user.get("branchNo"));
            evaluation.addProperty("routeSendMan", r.get("routeSendMan"));
            evaluation.addProperty("starNum", starNum);
            evaluation.addProperty("evaluationLanguage", r.get("evaluationLanguage"));
            evaluation.addProperty("createDate", new SimpleDateFormat(TIME).format(new Date()));
            s.db.getAsJsonArray("evaluations").add(evaluation);
            return StubServer.ok(null, "评价成功");
        });
        //箱码查询：本门店收货的箱子，返回扫描单（配送员取自配送员资料）和箱内商品（取自商品资料）
        s.userApi("findByBoxNo", (r, user) -> {
            JsonObject box = ofBranch(s.db.getAsJsonArray("boxSheets"), "boxNo", r.get("boxNo"), user);
            if (box == null) {
                return StubServer.fail("1", "未查询到该箱码");
            }
            JsonObject sheet = box.deepCopy();
            sheet.remove("goods");
            JsonObject man = StubServer.find(s.db.getAsJsonArray("deliveryMen"), "routeSendMan", box.get("routeSendMan").getAsString());
            sheet.add("routeSendName", man.get("realname"));
            sheet.add("sendMobile", man.get("mobile"));
            JsonArray boxList = new JsonArray();
            for (JsonElement element : box.getAsJsonArray("goods")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject goods = StubServer.find(s.db.getAsJsonArray("goods"), "itemNo", line.get("itemNo").getAsString());
                JsonObject boxGoods = new JsonObject();
                boxGoods.add("itemNo", line.get("itemNo"));
                boxGoods.add("itemName", goods.get("itemName"));
                boxGoods.add("itemSubno", goods.get("itemSubno"));
                boxGoods.add("itemSize", goods.get("itemSize"));
                boxGoods.add("checkQty", line.get("checkQty"));
                boxList.add(boxGoods);
            }
            JsonObject data = new JsonObject();
            data.add("sheetMap", sheet);
            data.add("boxList", boxList);
            return StubServer.ok(data);
        });
        //上传陈列图片：记下文件名
        s.userApi("uploadExhibitPic", (r, user) -> {
            JsonObject data = LoginApi.upload(s, r, "display", "display_");
            return data == null ? StubServer.fail("1", "图片上传失败") : StubServer.ok(data);
        });
        //提交陈列：未陈列（3）或审核未通过（2）的陈列，图片为已上传的 1 到 6 张，提交后待审核（0）
        s.userApi("submitExhibitFlow", (r, user) -> {
            JsonObject display = ofBranch(s.db.getAsJsonArray("displays"), "exhibitNo", r.get("exhibitNo"), user);
            if (display == null) {
                return StubServer.fail("1", "陈列不存在");
            }
            String approveFlag = display.get("approveFlag").getAsString();
            if (!"3".equals(approveFlag) && !"2".equals(approveFlag)) {
                return StubServer.fail("1", "0".equals(approveFlag) ? "陈列已提交，等待审核" : "陈列已审核");
            }
            String picUrls = r.get("picUrls");
            if (picUrls.isEmpty()) {
                return StubServer.fail("1", "请上传陈列图片");
            }
            String[] names = picUrls.split(",");
            if (names.length > 6) {
                return StubServer.fail("1", "陈列图片最多6张");
            }
            for (String name : names) {
                JsonObject upload = StubServer.find(s.db.getAsJsonArray("uploads"), "fileName", name);
                if (upload == null || !"display".equals(upload.get("uploadType").getAsString())) {
                    return StubServer.fail("1", "陈列图片不存在");
                }
            }
            display.addProperty("flowPicUrls", picUrls);
            display.addProperty("approveFlag", "0");
            display.addProperty("flowDate", new SimpleDateFormat(TIME).format(new Date()));
            return StubServer.ok(null, "陈列成功");
        });
    }

    //能否评价：本门店的订单、配送员存在、还没有评价过；可以时为 null
    private static String checkEvaluate(StubServer s, JsonObject user, String sheetNo, JsonObject man) {
        if (ofBranch(s.db.getAsJsonArray("orders"), "sheetNo", sheetNo, user) == null) {
            return "单据不存在";
        }
        if (man == null) {
            return "配送员不存在";
        }
        if (ofBranch(s.db.getAsJsonArray("evaluations"), "sheetNo", sheetNo, user) != null) {
            return "该单据已评价";
        }
        return null;
    }

    //本门店的第一条字段等于该值的记录，没有时为 null
    static JsonObject ofBranch(JsonArray array, String field, String value, JsonObject user) {
        String branchNo = user.get("branchNo").getAsString();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (value.equals(object.get(field).getAsString()) && branchNo.equals(object.get("branchNo").getAsString())) {
                return object;
            }
        }
        return null;
    }

    //配送员收到的评价的平均星级，一位小数
    private static String avgAcc(StubServer s, String routeSendMan) {
        double sum = 0;
        int count = 0;
        for (JsonElement element : s.db.getAsJsonArray("evaluations")) {
            JsonObject object = element.getAsJsonObject();
            if (routeSendMan.equals(object.get("routeSendMan").getAsString())) {
                sum += object.get("starNum").getAsDouble();
                count++;
            }
        }
        return String.format(Locale.ROOT, "%.1f", count == 0 ? 0 : sum / count);
    }

    //流水按时间倒序，时间带毫秒（如 2026-07-01 10:00:00.000）
    private static JsonArray flows(JsonArray flows) {
        List<JsonObject> list = new ArrayList<>();
        if (flows != null) {
            for (JsonElement element : flows) {
                list.add(element.getAsJsonObject().deepCopy());
            }
        }
        list.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        JsonArray result = new JsonArray();
        for (JsonObject flow : list) {
            try {
                Date date = new SimpleDateFormat(TIME).parse(flow.get("createDate").getAsString());
                flow.addProperty("createDate", new SimpleDateFormat(TIME + ".SSS").format(date));
            } catch (ParseException e) {
                throw new IllegalStateException("流水时间格式错误：" + flow.get("createDate").getAsString());
            }
            result.add(flow);
        }
        return result;
    }
}
