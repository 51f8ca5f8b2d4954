// Stand-in for the distributor backend's login and registration endpoints: userLogin, the data
// loaded after login (common settings, suppliers, categories), version, agreements, and the shop
// registration screen's endpoints (settings, service line, branch areas, photo upload, register).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

public class LoginApi {

    public static void register(final StubServer s) {
        //登录：校验密码，发放 token
        s.api("userLogin", r -> {
            JsonObject user = StubServer.find(s.db.getAsJsonArray("users"), "username", r.get("username"));
            if (user == null) {
                return StubServer.fail("1", "用户名不存在");
            }
            if (!user.get("password").getAsString().equals(r.get("password"))) {
                return StubServer.fail("1", "密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, r.get("username"));
            JsonObject admin = new JsonObject();
            admin.addProperty("username", user.get("username").getAsString());
            admin.addProperty("token", token);
            admin.addProperty("branchNo", user.get("branchNo").getAsString());
            admin.addProperty("dbBranchNo", user.get("dbBranchNo").getAsString());
            return StubServer.ok(admin);
        });
        //系统设置：图片地址为空时指向本服务
        s.userApi("getCommonSetting", (r, user) -> {
            JsonObject setting = s.db.getAsJsonObject("commonSetting").deepCopy();
            setting.addProperty("picUrl", own(s, setting.get("picUrl").getAsString()));
            return StubServer.ok(setting);
        });
        s.userApi("searchSupcust", (r, user) -> StubServer.ok(s.db.getAsJsonArray("suppliers")));
        s.userApi("searchItemCls", (r, user) -> StubServer.ok(s.db.getAsJsonObject("itemCls")));
        //版本：下载地址为相对路径时指向本服务
        s.api("getVersion", r -> {
            JsonObject version = s.db.getAsJsonObject("version").deepCopy();
            String download = version.get("shanghuDownload").getAsString();
            if (download.startsWith("/")) {
                version.addProperty("shanghuDownload", own(s, download));
            }
            return StubServer.ok(version);
        });
        //协议：0 用户协议，1 隐私政策
        s.api("getUserAgreementInfo", r -> {
            JsonElement value = s.db.getAsJsonObject("agreements").get(r.get("agreementType"));
            if (value == null) {
                return StubServer.fail("1", "协议类型不存在");
            }
            JsonObject agreement = new JsonObject();
            agreement.addProperty("agreementType", r.get("agreementType"));
            agreement.add("agreementValue", value);
            return StubServer.ok(agreement);
        });
        //注册设置：是否需要上传照片
        s.api("getSetting", r -> {
            JsonObject setting = new JsonObject();
            setting.add("photographFlag", registerSetting(s).get("photographFlag"));
            return StubServer.ok(setting);
        });
        s.api("getDcBranchTel", r -> {
            JsonObject tel = new JsonObject();
            tel.add("dcBranchTel", registerSetting(s).get("dcBranchTel"));
            return StubServer.ok(tel);
        });
        s.api("searchBranchArea", r -> StubServer.ok(s.db.getAsJsonArray("branchAreas")));
        //上传照片：9 门头照，8 营业执照，记下文件名
        s.api("uploadPhoto", r -> {
            String type = r.get("uploadType");
            if (!"9".equals(type) && !"8".equals(type)) {
                return StubServer.fail("1", "图片类型错误");
            }
            JsonObject data = upload(s, r, type, "9".equals(type) ? "door_" : "license_");
            if (data == null) {
                return StubServer.fail("1", "图片上传失败");
            }
            data.addProperty("url", own(s, s.db.getAsJsonObject("commonSetting").get("picUrl").getAsString())
                    + "/upload/images/register/" + data.get("fileName").getAsString());
            return StubServer.ok(data);
        });
        //提交注册：校验资料，手机号已注册则拒绝，否则保存为待审核
        s.api("supplyRegister", r -> {
            String[][] required = {{"branchName", "店铺名称不能为空"}, {"address", "省市区不能为空"},
                    {"location", "详细地址不能为空"}, {"bossName", "店主姓名不能为空"}, {"phone", "手机号码不能为空"},
                    {"x", "定位信息不能为空"}, {"y", "定位信息不能为空"}};
            for (String[] field : required) {
                if (r.get(field[0]).trim().isEmpty()) {
                    return StubServer.fail("1", field[1]);
                }
            }
            if (StubServer.find(s.db.getAsJsonArray("branchAreas"), "branchClsno", r.get("branchClsno")) == null) {
                return StubServer.fail("1", "店铺区域不存在");
            }
            String phone = r.get("phone");
            if (StubServer.find(s.db.getAsJsonArray("users"), "phone", phone) != null
                    || StubServer.find(s.db.getAsJsonArray("registrations"), "phone", phone) != null) {
                return StubServer.fail("1", "该手机号码已注册");
            }
            if ("1".equals(registerSetting(s).get("photographFlag").getAsString())) {
                if (!uploaded(s, r.get("doorPic"), "9")) {
                    return StubServer.fail("1", "请上传门头照");
                }
                if (!uploaded(s, r.get("licensePic"), "8")) {
                    return StubServer.fail("1", "请上传营业执照");
                }
            }
            JsonArray registrations = s.db.getAsJsonArray("registrations");
            JsonObject registration = StubServer.GSON.toJsonTree(r.params).getAsJsonObject();
            registration.addProperty("registerNo", "R" + (registrations.size() + 1));
            registration.addProperty("status", "0");//0 待审核
            registrations.add(registration);
            JsonObject data = new JsonObject();
            data.addProperty("registerNo", registration.get("registerNo").getAsString());
            return StubServer.ok(data, "提交成功");
        });
    }

    private static JsonObject registerSetting(StubServer s) {
        return s.db.getAsJsonObject("registerSetting");
    }

    //该文件名是否已作为此类照片上传
    private static boolean uploaded(StubServer s, String fileName, String type) {
        JsonObject upload = StubServer.find(s.db.getAsJsonArray("uploads"), "fileName", fileName);
        return upload != null && type.equals(upload.get("uploadType").getAsString());
    }

    //空或以 "/" 开头的地址指向本服务
    private static String own(StubServer s, String url) {
        return url.isEmpty() || url.startsWith("/") ? "http://127.0.0.1:" + s.getPort() + url : url;
    }

    //记下上传的图片（参数 file，Base64）并在图片地址下提供，返回含文件名（前缀加序号）的 data；没有图片时为 null
    static JsonObject upload(StubServer s, StubServer.Request r, String type, String prefix) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(r.get("file"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return null;
        }
        JsonArray uploads = s.db.getAsJsonArray("uploads");
        String fileName = prefix + (uploads.size() + 1) + ".jpg";
        JsonObject upload = new JsonObject();
        upload.addProperty("fileName", fileName);
        upload.addProperty("uploadType", type);
        upload.addProperty("size", bytes.length);
        uploads.add(upload);
        s.pictures.put("/upload/images/" + ("display".equals(type) ? "display/" : "register/") + fileName, bytes);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", fileName);
        return data;
    }
}
