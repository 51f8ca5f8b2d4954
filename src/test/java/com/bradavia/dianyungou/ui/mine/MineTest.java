/*
 * Tests the mine screens: balance, delivery assessment, box search, display detail and starting a
 * display. Helpers read from the field a, which holds whichever activity the test started last, so
 * they work only after the matching start. Some steps run while holding server.db's monitor, which
 * the tests use to act on a screen before its data arrives.
 */
package com.bradavia.dianyungou.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Display;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.mine.assess.Act_Assess;
import com.bradavia.dianyungou.ui.mine.balance.Act_Balance;
import com.bradavia.dianyungou.ui.mine.bill.BillActivity;
import com.bradavia.dianyungou.ui.mine.box_search.Act_BoxSearch;
import com.bradavia.dianyungou.ui.mine.display_detail.Act_DisplayDetail;
import com.bradavia.dianyungou.ui.mine.displaystart.Act_DisplayStart;
import com.bradavia.dianyungou.ui.mine.recharge.Act_Recharge;
import com.bradavia.dianyungou.utils.system.Tools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class MineTest extends BackendTest {
    private Activity a;

    private View view(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String texts(int... ids) {
        String s = "";
        for (int id : ids) {
            s += text(id) + "|";
        }
        return s;
    }

    private int vis(int id) {
        return view(id).getVisibility();
    }

    /**
     * Uses the view holder bound at that adapter position, which is null when that position is not
     * bound.
     */
    private View cell(int list, int i) {
        return ((RecyclerView) view(list)).findViewHolderForAdapterPosition(i).itemView;
    }

    private int count(int list) {
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    /**
     * The condition holds at once, so this only gives waitUntil a single turn.
     */
    private static void idle() {
        waitUntil(() -> true);
    }

    private JsonObject account() {
        return server.db.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /**
     * The intent from loginAs is not used; Act_Balance starts with an empty bundle, and the
     * controller is kept for lifecycle cycling.
     */
    private ActivityController<Act_Balance> balance() {
        loginAs("shop01", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Act_Balance.class).putExtra("bundle", new Bundle());
        ActivityController<Act_Balance> c = Robolectric.buildActivity(Act_Balance.class, i).setup();
        a = c.get();
        return c;
    }

    /**
     * Each amount is followed by "red" when drawn in the red color, for example "-33.0red +233.0 "
     * for a debit then a credit.
     */
    private String rows(int list) {
        String s = "";
        for (int i = 0; i < count(list); i++) {
            TextView amt = cell(list, i).findViewById(R.id.tv_busiamt);
            s += amt.getText() + (amt.getCurrentTextColor() == a.getResources().getColor(R.color.red) ? "red " : " ");
        }
        return s;
    }

    // 金额、带符号流水、切换标签、充值、账单、返回刷新
    @Test
    public void balanceScreen() {
        ActivityController<Act_Balance> c = balance();
        waitUntil(() -> rows(R.id.rcv_balanceDetail).equals("-33.0red +233.0 "));
        // The trailing 0 is View.VISIBLE for the money panel.
        assertEquals("200.0|500.0|200.0|12.5|0", texts(R.id.tv_balanceMoney, R.id.tv_creditMoney, R.id.tv_availableMoney, R.id.tv_rebateAmt) + vis(R.id.ll_showMoney));
        // Switching to the credit tab hides the balance list and colors its own label white.
        view(R.id.ll_creditDetail).performClick();
        waitUntil(() -> vis(R.id.rcv_balanceDetail) == View.GONE);
        assertEquals("+100.0 -120.0red ", rows(R.id.rcv_creditDetail));
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) view(R.id.tv_creditDetail)).getCurrentTextColor());
        view(R.id.tv_recharge).performClick();
        assertEquals("200.0", ((TextView) start(Act_Recharge.class, started(a).getBundleExtra("bundle")).findViewById(R.id.tv_czAmt)).getText().toString());
        view(R.id.tv_topRight).performClick();
        assertEquals(BillActivity.class.getName(), started(a).getComponent().getClassName());
        // Changing czAmt and cycling through stop and restart reloads the balance. The value 0
        // then prints as 0.0.
        account().addProperty("czAmt", 150.0);
        c.pause().stop().restart().start().resume();
        waitUntil(() -> text(R.id.tv_balanceMoney).equals("150.0"));
        account().addProperty("czAmt", 0);
        c.pause().stop().restart().start().resume();
        waitUntil(() -> text(R.id.tv_balanceMoney).equals("0.0"));
    }

    // 无赊销只显示余额；空列表无数据，点击重载
    @Test
    public void balanceEmptyNoCredit() {
        // The flows are kept so they can be restored for the reload step.
        JsonArray flows = account().getAsJsonArray("flows");
        account().add("flows", new JsonArray());
        account().addProperty("creditAmt", 0);
        balance();
        waitUntil(() -> vis(R.id.ll_noFind) == View.VISIBLE && text(R.id.tv_balanceMoneyAlone).equals("200.0"));
        // 8 is View.GONE: with zero credit both the money panel and the credit tab hide, and only
        // the lone balance shows.
        assertEquals("8 8", vis(R.id.ll_showMoney) + " " + vis(R.id.ll_creditDetail));
        account().add("flows", flows);
        // Tapping the empty view reloads and now finds the two restored flows.
        view(R.id.ll_noFind).performClick();
        waitUntil(() -> count(R.id.rcv_balanceDetail) == 2 && vis(R.id.ll_noFind) == View.GONE);
    }

    private void assess(String sheetNo, String man) {
        Bundle b = new Bundle();
        b.putString("sheetNo", sheetNo);
        b.putString("routeSendMan", man);
        a = start(Act_Assess.class, b);
        // Returns once tags are added or the screen is closing, which covers both a good load and
        // a failed one.
        waitUntil(() -> ((ViewGroup) view(R.id.flowLayout_assess)).getChildCount() > 0 || a.isFinishing());
    }

    // 无电话提示、加载失败关闭；信息、星级文字、零星拦截、拨号、提交保存
    @Test
    public void assessScreen() {
        loginAs("shop01", "123456");
        // Call and submit run with no data loaded. The block asserts nothing, so it passes as long
        // as neither throws.
        synchronized (server.db) {//数据未到时拨号、提交
            a = start(Act_Assess.class, null);
            view(R.id.iv_call).performClick();
            ((RatingBar) view(R.id.ratingBar_assess)).setRating(3);
            idle();
            view(R.id.tv_sure).performClick();
        }
        // Driver P002 has no phone, so the call button shows a toast.
        assess("YH20260801001", "P002");
        view(R.id.iv_call).performClick();
        assertEquals("该配送员没有联系方式", getTextOfLatestToast());
        // Loading this sheet fails, and the screen closes with a toast.
        assess("YH20260720001", "P001");
        assertTrue(a.isFinishing());
        assertEquals("获取评价页信息失败", getTextOfLatestToast());
        assess("YH20260729001", "P001");
        assertEquals("王建国|长沙配送中心|金牌配送员|4.5|", texts(R.id.tv_name, R.id.tv_type, R.id.tv_assessLevel, R.id.tv_assessCount));
        RatingBar bar = (RatingBar) view(R.id.ratingBar_assess);
        String labels = "";
        // Ratings 5 down to 1 give five labels, and 0 gives an empty text.
        for (int i = 5; i >= 0; i--) {
            bar.setRating(i);
            labels += text(R.id.tv_assessText) + ",";
        }
        assertEquals("很满意,满意,一般,不满意,很不满意,,", labels);
        // The rating is 0 here, so submit is refused with assess_not.
        view(R.id.tv_sure).performClick();
        assertEquals(a.getString(R.string.assess_not), getTextOfLatestToast());
        idle();
        view(R.id.iv_call).performClick();
        // Confirming the call dialog starts a tel: intent with the driver's number.
        getLatestDialog().findViewById(R.id.tv_callSure).performClick();
        assertEquals("tel:13700000001", started(a).getDataString());
        ViewGroup tags = (ViewGroup) view(R.id.flowLayout_assess);
        // Tags 0 and 2 plus the typed text are joined by commas into evaluationLanguage, saved as
        // the third evaluation with 4.0 stars.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        ((EditText) view(R.id.edittext_assess)).setText("很好");
        bar.setRating(4);
        idle();
        view(R.id.tv_sure).performClick();
        waitUntil(a::isFinishing);
        assertEquals("评价成功", getTextOfLatestToast());
        JsonObject e = server.db.getAsJsonArray("evaluations").get(2).getAsJsonObject();
        assertEquals("送货准时,货品完好,很好4.0", e.get("evaluationLanguage").getAsString() + e.get("starNum"));
    }

    private void input(String code) {
        view(R.id.tv_boxNo).performClick();
        ((EditText) getLatestDialog().findViewById(R.id.et_inputText)).setText(code);
        getLatestDialog().findViewById(R.id.tv_inputSure).performClick();
        idle();
    }

    // 输入、扫码、委托人拆分、查不到、空输入
    @Test
    public void boxSearchScreen() {
        loginAs("shop01", "123456");
        a = start(Act_BoxSearch.class, null);
        input("XM0001");
        waitUntil(() -> text(R.id.tv_sheetNo).equals("PS20260728001"));
        assertEquals("王建国   13700000001|东门便利店|2" + View.GONE, texts(R.id.tv_driver, R.id.tv_branchBoss) + count(R.id.rcv_goods) + vis(R.id.ll_receiveMan));
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        view(R.id.iv_scan).performClick();
        // Answers the scanner with a success result carrying the next box number.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, "XM0002"));
        waitUntil(() -> vis(R.id.ll_receiveMan) == View.VISIBLE);
        // This box has a receiver, so the receive-man panel appears.
        assertEquals("李四    13900000002| 城东区人民路8号|", texts(R.id.tv_receiveMan, R.id.tv_receiveAddress));
        input("XM0003");
        waitUntil(() -> vis(R.id.ll_boxSheet) == View.GONE);
        assertEquals(View.VISIBLE, vis(R.id.ll_noFind));
        // Empty input leaves the previous box number in place.
        input("");
        assertEquals("XM0003", text(R.id.tv_boxNo));
    }

    private void display(Class<? extends Activity> cls, int i, String type) {
        Bundle b = new Bundle();
        b.putSerializable("display", Tools.getGson().fromJson(server.db.getAsJsonArray("displays").get(i), Display.class));
        b.putString("type", type);
        a = start(cls, b);
        idle();
    }

    // 只读规则、图片地址、大图、开始陈列
    @Test
    public void displayDetailScreen() {
        loginAs("shop01", "123456");
        String names = "";
        // The first char picks the displays index and the rest is the type extra. Visibility 0 or
        // 8 records whether start display shows.
        for (String s : new String[]{"00", "10", "21", "20"}) {
            display(Act_DisplayDetail.class, s.charAt(0) - '0', s.substring(1));
            names += text(R.id.tv_displayName) + vis(R.id.tv_startDisplay) + ",";
        }
        assertEquals("饮料端架陈列0,饼干堆头陈列（未审核）8,坚果货架陈列（已审核）8,坚果货架陈列0,", names);
        // Picture paths are built from the common setting's picUrl prefix.
        String pics = Constant.getCommonSetting().getPicUrl() + "/upload/images/";
        cell(R.id.display_temp, 0).findViewById(R.id.iv_displayDetailPic).performClick();
        assertEquals(pics + "display/display_cl003_1.jpg", started(a).getStringExtra("picUrl"));
        display(Act_DisplayDetail.class, 0, "0");
        cell(R.id.display_temp, 1).findViewById(R.id.iv_displayDetailPic).performClick();
        assertEquals(pics + "exhibit/cl001_2.jpg", started(a).getStringExtra("picUrl"));
        // Start display passes the same Display on and closes the detail screen.
        view(R.id.tv_startDisplay).performClick();
        assertEquals("CL001", ((Display) started(a).getBundleExtra("bundle").getSerializable("display")).getExhibitNo());
        assertTrue(a.isFinishing());
        //未通过、还没有图片的陈列：无数据页不盖住内容
        JsonObject rejected = server.db.getAsJsonArray("displays").get(2).getAsJsonObject();
        // The flag is set to "2" and the picture list emptied.
        rejected.addProperty("approveFlag", "2");
        rejected.addProperty("flowPicUrls", "");
        display(Act_DisplayDetail.class, 2, "0");
        assertFalse(view(R.id.ll_noFind).isShown());
        assertTrue(view(R.id.tv_startDisplay).isShown());
    }

    /**
     * Writes a 20×20 JPEG into the cache dir and wraps its file Uri as a clip item.
     */
    private ClipData.Item pic() throws Exception {
        File f = File.createTempFile("pic", ".jpg", a.getCacheDir());
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(f));
        return new ClipData.Item(Uri.fromFile(f));
    }

    /**
     * Taps the last cell, the add slot, and answers the picker with n images. It returns the limit
     * put into EXTRA_PICK_IMAGES_MAX, defaulting to 1.
     */
    private int pick(int n) throws Exception {
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        cell(R.id.rcy_displayStart, count(R.id.rcy_displayStart) - 1).findViewById(R.id.iv_displayStart).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        ClipData clip = new ClipData("", new String[0], pic());
        for (int i = 1; i < n; i++) {
            clip.addItem(pic());
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, data);
        return picker.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 1);
    }

    // 上传、最多6张、长按删除、提交；上传失败
    @Test
    public void displayStartScreen() throws Exception {
        loginAs("shop01", "123456");
        display(Act_DisplayStart.class, 0, null);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty grid allows 6 pictures; after 4 uploads only 6 − 4 = 2 remain.
        assertEquals(6, pick(4));
        waitUntil(() -> server.db.getAsJsonArray("uploads").size() == 4 && !getLatestDialog().isShowing());
        synchronized (server.db) {//未上传完的不能删
            assertEquals(2, pick(2));
            idle();
            // A long press on a picture still uploading is not consumed.
            assertFalse(cell(R.id.rcy_displayStart, 5).findViewById(R.id.iv_displayStart).performLongClick());
        }
        waitUntil(() -> server.db.getAsJsonArray("uploads").size() == 6 && !getLatestDialog().isShowing());
        assertEquals(6, count(R.id.rcy_displayStart));
        // At 6 pictures there is no add slot. Deleting one leaves 5 pictures plus the slot, still
        // 6 cells, and the next delete leaves 5 cells.
        for (int n : new int[]{6, 5}) {
            idle();
            cell(R.id.rcy_displayStart, 1).findViewById(R.id.iv_displayStart).performLongClick();
            getLatestDialog().findViewById(R.id.tv_customSure).performClick();
            assertEquals(n, count(R.id.rcy_displayStart));
        }
        idle();
        cell(R.id.rcy_displayStart, 1).findViewById(R.id.iv_displayStart).performLongClick();
        getLatestDialog().findViewById(R.id.tv_customCancel).performClick();
        assertEquals(5, count(R.id.rcy_displayStart));
        view(R.id.tv_displayCommit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("陈列成功", getTextOfLatestToast());
        JsonObject d = server.db.getAsJsonArray("displays").get(0).getAsJsonObject();
        // Pictures 2 and 3 went through cell 1, leaving 1, 4, 5 and 6, and approveFlag resets to
        // 0.
        assertEquals("display_1.jpg,display_4.jpg,display_5.jpg,display_6.jpg 0", d.get("flowPicUrls").getAsString() + " " + d.get("approveFlag").getAsString());
        display(Act_DisplayStart.class, 0, null);
        // With no tokens the next upload fails. The message dialog shows, and confirming it closes
        // the screen.
        server.tokens.clear();
        pick(1);
        waitUntil(() -> !msg(a).isEmpty());
        assertEquals("图片上传失败，请稍后重试", msg(a));
        msgDialog(a).findViewById(R.id.tv_customSure).performClick();
        assertTrue(a.isFinishing());
    }
}
