/*
 * Walks shop registration from the login screen through Act_Register, Act_Region, the time picker
 * and camera uploads to submission on the test backend. grant sets runtime permissions and a fixed
 * GPS fix. open reaches the register screen and waits for its server data. region and photo fill
 * the two inputs that need another activity. Both tests share the field r, so every helper assumes
 * open has already run in the same test. The second test relies on submit validating fields,
 * photos and location in a fixed order, one message per click.
 */
package com.bradavia.dianyungou.ui.about_login;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.ui.about_login.region.Act_Region;
import com.bradavia.dianyungou.ui.about_login.register.*;
import com.bradavia.dianyungou.utils.system.FileManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static com.bradavia.dianyungou.ui.about_login.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class RegisterTest extends BackendTest {
    /**
     * The register screen under test; it is set by open and read by every helper and test.
     */
    private Act_Register r;

    /**
     * The last known GPS fix of latitude 28.2 and longitude 112.9 is what the backend later
     * receives; the registration record stores the latitude under "x".
     */
    private static void grant(String... p) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
        Location l = new Location("gps");
        l.setLatitude(28.2);
        l.setLongitude(112.9);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation("gps", l);
    }

    /**
     * Goes through the login screen's register link so Act_Register is built from the exact intent
     * the app sends.
     */
    private void open() {
        //FileProvider 缓存第一次见到的外部存储
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir")));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginAct login = start(LoginAct.class, null);
        click(login, R.id.tv_register);
        r = Robolectric.buildActivity(Act_Register.class, started(login)).setup().get();
        // Submitting before the phone row, the shop-photo row and the branch areas have loaded
        // would test an incomplete screen, so the helper waits for all three.
        waitUntil(() -> r.findViewById(R.id.ll_customerPhone).isShown() && r.findViewById(R.id.ll_branchPic).isShown()
                && !RegisterPresenter.branchAreas.isEmpty());
        assertEquals("400-800-8888", text(r, R.id.tv_customerPhone));
    }

    private static void sure() {
        // Taps the confirm button of the latest custom dialog; this closes the location prompt or
        // the final result dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_customSure).performClick();
    }

    /**
     * Picks the list item at position 1 in the region picker and hands its result back to r with
     * the same request intent. The area field must then show the picked name.
     */
    private void region() {
        click(r, R.id.tv_branchArea);
        Intent pick = started(r);
        Act_Region g = Robolectric.buildActivity(Act_Region.class, pick).setup().get();
        ((ListView) g.findViewById(R.id.lv_region)).performItemClick(null, 1, 1);
        shadowOf(r).receiveResult(pick, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertEquals("城西区", text(r, R.id.tv_branchArea));
    }

    /**
     * Counts uploads first, so the wait below detects exactly one new upload for this photo.
     */
    private void photo(int id) throws Exception {
        int count = server.db.getAsJsonArray("uploads").size();
        click(r, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photoCamera).performClick();
        waitUntil(() -> shadowOf(r).peekNextStartedActivity() != null);
        // Writes a real 40×30 JPEG to the temporary image path before the camera result is
        // delivered. The result carries no data intent, so the screen reads the picture from that
        // file.
        try (FileOutputStream out = new FileOutputStream(FileManager.getFilePath(FileManager.getTemporaryFile(), "/image.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(r).receiveResult(started(r), RESULT_OK, null);
        //等上传的回复到达页面（加载框关闭）
        waitUntil(() -> server.db.getAsJsonArray("uploads").size() == count + 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shopRegistersFromLoginScreen() throws Exception {
        // All three permissions are granted up front, so the location check does not interrupt
        // submission.
        grant(ACCESS_FINE_LOCATION, READ_EXTERNAL_STORAGE, CAMERA);
        open();
        set(r, R.id.et_branchName, "南门小店");
        set(r, R.id.et_location, "湖南省长沙市");
        set(r, R.id.et_detailAdress, "麓山路1号");
        set(r, R.id.et_name, "张三");
        set(r, R.id.et_tel, "13900000009");
        region();
        click(r, R.id.tv_busiStartTime);
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The start-time picker opens at 08:00; 9:05 must be shown zero-padded as "09:05".
        assertEquals(8, shadowOf(t).getHourOfDay());
        t.updateTime(9, 5);
        t.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("09:05", text(r, R.id.tv_busiStartTime));
        photo(R.id.iv_branchPic);
        //上传的门头照显示出来，不是加图的占位图
        ImageView door = r.findViewById(R.id.iv_branchPic);
        waitUntil(() -> door.getDrawable() != null && shadowOf(door.getDrawable()).getCreatedFromResId() != R.mipmap.add_pic);
        photo(R.id.iv_licensePic);
        click(r, R.id.bt_register);
        waitUntil(() -> dialogText(R.id.tv_customMsg).startsWith("提交成功"));
        JsonObject saved = server.db.getAsJsonArray("registrations").get(0).getAsJsonObject();
        // The stored registration must carry the picked area code, the GPS latitude and the names
        // of both uploaded files.
        for (String[] kv : new String[][]{{"branchClsno", "02"}, {"x", "28.2"}, {"doorPic", "door_1.jpg"},
                {"licensePic", "license_2.jpg"}}) {
            assertEquals(kv[1], saved.get(kv[0]).getAsString());
        }
        sure();
        // Confirming the success dialog closes the register screen.
        assertTrue(r.isFinishing());
    }

    @Test
    public void submitChecksFieldsPhotosAndLocationInOrder() throws Exception {
        // Location is withheld, so the final submit step is blocked by the location prompt.
        grant(READ_EXTERNAL_STORAGE, CAMERA);
        open();
        // Consumed so that later started(r) calls in photo see the camera intent instead of this
        // request.
        started(r);//定位权限请求
        int[] ids = {R.id.et_branchName, R.id.et_location, R.id.et_detailAdress, R.id.tv_branchArea, R.id.et_name, R.id.et_tel};
        String[] names = {"店铺名称", "省市区", "详细地址", "店铺区域", "店主姓名", "手机号码"};
        // Each click reports only the first empty field in order. The area field (i == 3) can only
        // be filled through the picker. The phone gets 10 digits, so it passes the empty check but
        // fails the format check below.
        for (int i = 0; i < ids.length; i++) {
            click(r, R.id.bt_register);
            assertEquals(names[i] + "不能为空", getTextOfLatestToast());
            if (i == 3) {
                region();
            } else {
                set(r, ids[i], i == 5 ? "1380000000" : "x");
            }
        }
        click(r, R.id.bt_register);
        assertEquals("手机号码不正确", getTextOfLatestToast());
        set(r, R.id.et_tel, "13800000001");
        click(r, R.id.bt_register);
        assertEquals("请上传门头照", getTextOfLatestToast());
        photo(R.id.iv_branchPic);
        click(r, R.id.bt_register);
        assertEquals("请上传营业执照", getTextOfLatestToast());
        photo(R.id.iv_licensePic);
        click(r, R.id.bt_register);
        assertTrue(dialogText(R.id.tv_customMsg).startsWith("获取定位"));
        grant(ACCESS_FINE_LOCATION);
        //关闭弹窗后重新定位
        sure();
        // Clicking repeatedly until the location prompt stops appearing gives the screen time to
        // obtain the newly granted location.
        waitUntil(() -> {
            click(r, R.id.bt_register);
            return !dialogText(R.id.tv_customMsg).startsWith("获取定位");
        });
        waitUntil(() -> "该手机号码已注册".equals(dialogText(R.id.tv_customMsg)));
        sure();
        // A refused registration leaves the screen open after its dialog is confirmed.
        assertFalse(r.isFinishing());
    }
}
