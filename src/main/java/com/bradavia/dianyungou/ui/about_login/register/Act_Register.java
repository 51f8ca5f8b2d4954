/*
 * Runs the registration form for a new shop. init binds the views, pre-fills the phone number and
 * asks the presenter for the photo setting, the hotline and the shop areas, which come back
 * through the IRegisterView callbacks. Each onStart asks for fine location and starts a
 * LocationClient; its listener fills the coordinates x and y and the address fields. A photo tap
 * records uploadType, then camera or gallery results go to presenter.compress and end in
 * onUploadPhoto. register checks the fields and sends them through supplyRegister, and the dialogs
 * it opens lead back through onDismiss to finish the screen or locate again.
 */
package com.bradavia.dianyungou.ui.about_login.register;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;
import com.bradavia.dianyungou.MyApplication;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.dialog.Dialog_SelectPhoto;
import com.bradavia.dianyungou.ui.about_login.region.Act_Region;
import com.bradavia.dianyungou.ui.about_login.useragreement.UserAgreementAct;
import com.bradavia.dianyungou.utils.system.FileManager;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the presenter's view, as the listener for Dialog_Custom dismissal (onDismiss) and as the
 * camera-or-gallery choice handler for Dialog_SelectPhoto (onSelectPhoto).
 */
public class Act_Register extends BaseMvpActivity<IRegisterView, RegisterPresenter> implements IRegisterView, Dialog_Custom.ICustomDialog,Dialog_SelectPhoto.ISelectPhoto {
    /***店铺名称*/
    private EditText et_branchName;
    /***详细地址*/
    private EditText et_detailAdress;
    /***省市区*/
    private EditText et_location;
    /***联系人姓名*/
    private EditText et_name;
    /***手机号码*/
    private EditText et_tel;
    /***区域*/
    private TextView tv_branchArea;
    /***营业开始时间*/
    private TextView tv_busiStartTime;
    /***营业结束时间*/
    private TextView tv_busiEndTime;
    /***营业时间*/
    private LinearLayout ll_busiTime;
    /***配送开始时间*/
    private TextView tv_deliveryStartTime;
    /***配送结束时间*/
    private TextView tv_deliveryEndTime;
    /***客服热线*/
    private TextView tv_customerPhone;
    /***配送时间*/
    private LinearLayout ll_deliveryTime;
    /***营业时间分割线*/
    private View v_busiTime;
    /***配送时间分割线*/
    private View v_deliveryTime;
    /**
     * 邀请码
     */
    private EditText et_invitaonCode;
    /**
     * 门头照
     */
    private ImageView iv_branchPic;
    /**
     * 营业执照
     */
    private ImageView iv_licensePic;
    /**
     * 纬度
     */
    private String x = "";
    /**
     * 经度
     */
    private String y = "";
    /**
     * 店铺类型
     */
    private String branchType = "9";
    /***店铺区域id*/
    private String branchClsno ="";
    /**
     * 上传图片类型：9 门头照，8 营业执照
     */
    private int uploadType=0;
    /**
     * 选择区域请求码
     */
    private final int REQUEST_CODE_AREA = 101;
    /**
     * 相册请求码
     */
    private final int REQUEST_ALBUM_IMAGE = 102;
    /**
     * 相机请求码
     */
    private final int REQUEST_CAMERA_IMAGE = 103;
    /**
     * 是否需要照片
     */
    private String photographFlag = "";

    /**
     * 门头照文件名
     */
    private String branchPicName = "";
    /**
     * 营业执照文件名
     */
    private String licensePicName = "";

    /**
     * 定位服务
     */
    private LocationClient mLocClient;

    @Override
    public RegisterPresenter initPresenter() {
        // The presenter keeps this activity as its view, so every callback below runs against
        // these fields.
        return new RegisterPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("新用户注册");
        // The launching intent must carry a Bundle under "bundle", because getString is called on
        // it with no null check; a missing phoneNum only yields the empty default.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String tel = bundle.getString("phoneNum","");
        et_branchName = findViewById(R.id.et_branchName);
        et_location = findViewById(R.id.et_location);
        et_detailAdress = findViewById(R.id.et_detailAdress);

        et_name = findViewById(R.id.et_name);
        et_tel = findViewById(R.id.et_tel);

        tv_branchArea = findViewById(R.id.tv_branchArea);
        tv_busiStartTime = findViewById(R.id.tv_busiStartTime);
        tv_busiEndTime = findViewById(R.id.tv_busiEndTime);
        tv_deliveryStartTime = findViewById(R.id.tv_deliveryStartTime);
        tv_deliveryEndTime = findViewById(R.id.tv_deliveryEndTime);
        tv_customerPhone = findViewById(R.id.tv_customerPhone);

        ll_busiTime = findViewById(R.id.ll_busiTime);
        ll_deliveryTime = findViewById(R.id.ll_deliveryTime);
        v_busiTime = findViewById(R.id.v_busiTime);
        v_deliveryTime = findViewById(R.id.v_deliveryTime);

        et_invitaonCode = findViewById(R.id.et_invitaonCode);

        iv_branchPic = findViewById(R.id.iv_branchPic);
        iv_licensePic = findViewById(R.id.iv_licensePic);
        // A phone number passed in is shown and locked by removing focusability; an empty one
        // leaves the field editable.
        if(!TextUtils.isEmpty(tel)){
            et_tel.setText(tel);
            et_tel.setFocusable(false);
        }

        // The results arrive later through getPhotographFlag and setDcBranchTel, and the area
        // picker in onClick opens only once presenter.branchAreas is non-empty.
        presenter.getSetting();
        presenter.getDcBranchTel();
        presenter.searchBranchArea();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so each visit asks for permission again and,
        // once granted, restarts location through initLocation. On denial the result of
        // hasAlwaysDeniedPermission is not used, so x and y keep their earlier values.
        AndPermission.with(this).
                runtime().
                permission("android.permission.ACCESS_FINE_LOCATION").
                onGranted(permissions -> initLocation()).
                onDenied(permissions -> {
                    AndPermission.hasAlwaysDeniedPermission(Act_Register.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                }).
                start();
    }

    @Override
    public void getPhotographFlag(String photographFlag) {
        this.photographFlag = photographFlag;
        // Only the exact string "1" reveals both photo rows; the same test later makes both photos
        // required in register.
        if("1".equals(this.photographFlag)){
            findViewById(R.id.ll_branchPic).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_businessLicense).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes route results: area choice, gallery pick and camera capture.
        if (requestCode == REQUEST_CODE_AREA) {
            if (resultCode == RESULT_OK && data != null) {
                // The "data" extra is the text shown, and the "branchClsno" extra is the id sent
                // on register; a cancelled pick keeps the earlier choice.
                tv_branchArea.setText(data.getStringExtra("data"));
                /** 省市 id*/
                branchClsno=data.getStringExtra("branchClsno");
            }
        } else if (requestCode == REQUEST_ALBUM_IMAGE) {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            ContentResolver cr = activity.getContentResolver();
            // This reads the file path from the DATA column and assumes a returned cursor has at
            // least one row. No cursor leaves the earlier photo unchanged.
            Cursor cursor = cr.query(uri, projection, null, null, null);
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            @SuppressLint("Range") String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
            // uploadType is the value set by the last photo tap, so the compressed file is tagged
            // for the door photo (9) or the licence (8).
            presenter.compress(filePath,uploadType);
        } else if (requestCode == REQUEST_CAMERA_IMAGE) {
            // 调用相机返回
            if (resultCode != RESULT_OK) {
                return;
            }
            // The camera wrote to the same temporary image.jpg given as EXTRA_OUTPUT in
            // onSelectPhoto, so each capture overwrites the last one before it is compressed.
            String filePath = FileManager.getFilePath(FileManager.getTemporaryFile(), "/image.jpg");
            presenter.compress(filePath,uploadType);
        }
    }

    @Override
    public void onUploadPhoto(String fileName, String url, int uploadType) {
        // uploadType is the one the upload started with, so a second photo tap before the first
        // upload returns does not send the result to the other image.
        if(uploadType==9){
            branchPicName=fileName;
            // On a failed image load the add_pic placeholder is shown instead. The file name is
            // stored either way, which is what register checks.
            Glide.with(activity).load(url).error(R.mipmap.add_pic).into(iv_branchPic);
        }else if(uploadType==8){
            licensePicName=fileName;
            Glide.with(activity).load(url).error(R.mipmap.add_pic).into(iv_licensePic);
        }
    }

    @Override
    public void setDcBranchTel(String tel) {
        // An empty number leaves the hotline row hidden.
        if(!TextUtils.isEmpty(tel)){
            tv_customerPhone.setText(tel);
            findViewById(R.id.ll_customerPhone).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerCallBack(int type, String msg) {
        // Success opens a dialog of type 1, which onDismiss turns into finish(). Types 1 and 2
        // show the server message in a dialog of type 0, which onDismiss ignores, so the form
        // stays open.
        if(type==0){
            // 注册成功
            new Dialog_Custom(Act_Register.this,"提交成功，请耐心等待审核\n审核通过后会以短信的方式通知您",
                    "我知道了",1).showDialog();
        }else if(type==1){
            new Dialog_Custom(Act_Register.this,msg,"我知道了",
                    0).showDialog();
        }else if (type==2){
            new Dialog_Custom(Act_Register.this, msg,
                    "我知道了", 0).showDialog();
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            // uploadType is set before the chooser opens because onActivityResult reads it only
            // when the picked image returns.
            case R.id.iv_licensePic:
                // 营业执照照片
                uploadType=8;
                new Dialog_SelectPhoto(activity,this).showDialog("上传营业执照");
                break;
            case R.id.iv_branchPic:
                // 门头照
                uploadType=9;
                new Dialog_SelectPhoto(activity,this).showDialog("上传门头照片");
                break;
            case R.id.tv_deliveryEndTime:
                /***配送结束*/
                getTiem(tv_deliveryEndTime);
                break;
            case R.id.tv_deliveryStartTime:
                /***配送开始*/
                getTiem(tv_deliveryStartTime);
                break;
            case R.id.tv_busiEndTime:
                /***营业结束*/
                getTiem(tv_busiEndTime);
                break;
            case R.id.tv_busiStartTime:
                /***营业开始*/
                getTiem(tv_busiStartTime);
                break;
            case R.id.tv_branchArea:
                /**选择区域*/
                if(ArrayUtil.isEmpty(presenter.branchAreas)){
                    ToastUtils.showToast("未找到店铺区域");
                }else {
                    openActivityForResult(Act_Region.class, REQUEST_CODE_AREA, null);
                }
                break;
            case R.id.bt_register:
                // 注册
                register();
                break;
            case R.id.tv_userAgreement:
                // 用户协议
                Bundle bundle = new Bundle();
                // The type extra chooses the page UserAgreementAct shows: "0" for the user
                // agreement and "1" for the privacy policy.
                bundle.putString("type","0");
                openActivity(UserAgreementAct.class,bundle);
                break;
            case R.id.tv_userAgreementHide:
                // 隐私政策
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","1");
                openActivity(UserAgreementAct.class,bundle1);
                break;
        }
    }

    private void getTiem(TextView textView){
        // The view's text must already be "H:M" with two integer parts, such as "08:30", which
        // opens the picker at hour 8 and minute 30. Any other text throws before the dialog
        // appears.
        String tiem[]=textView.getText().toString().split(":");
        int hour=Integer.valueOf(tiem[0]);
        int minute=Integer.valueOf(tiem[1]);
        // Holo light theme with 24-hour mode. The lambda zero-pads both parts, so 9:5 is written
        // back as "09:05".
        new TimePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, (view, hourOfDay, pickedMinute) -> {
            // 24-hour values 0 to 23 and 0 to 59 are padded to two digits, so the text always
            // stays parseable by the next call.
            String hourText;
            if (hourOfDay<10){
                hourText="0"+hourOfDay;
            }else {
                hourText=hourOfDay+"";
            }
            String minuteText;
            if (pickedMinute<10){
                minuteText="0"+pickedMinute;
            }else {
                minuteText=pickedMinute+"";
            }
            //保存修改后的时间
            textView.setText(hourText + ":" + minuteText);
        }, hour, minute, true).show();
    }

    /**
     * 用户注册提交资料
     */
    private void register() {
        // Checks run in form order and stop at the first failure with a toast. Trimming makes
        // whitespace-only input count as empty.
        if (StringUtil.isEmpty(et_branchName.getText().toString().trim())) {
            ToastUtils.showToast("店铺名称不能为空");
            return;
        }
        if (StringUtil.isEmpty(et_location.getText().toString().trim())) {
            ToastUtils.showToast("省市区不能为空");
            return;
        }
        if (StringUtil.isEmpty(et_detailAdress.getText().toString().trim())) {
            ToastUtils.showToast("详细地址不能为空");
            return;
        }
        if (StringUtil.isEmpty(tv_branchArea.getText().toString().trim())) {
            ToastUtils.showToast("店铺区域不能为空");
            return;
        }
        if (StringUtil.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showToast("店主姓名不能为空");
            return;
        }

        if (StringUtil.isEmpty(et_tel.getText().toString().trim())) {
            ToastUtils.showToast("手机号码不能为空");
            return;
        }
        // Only the length is checked, with no digit test: "1380013800" (10 characters) is
        // rejected, while any 11-character text passes.
        if(et_tel.getText().toString().trim().length()!=11){
            ToastUtils.showToast("手机号码不正确");
            return;
        }

        // Photos are required only when the server setting is "1"; otherwise empty file names are
        // sent.
        if("1".equals(photographFlag)&&StringUtil.isEmpty(branchPicName)){
            ToastUtils.showToast("请上传门头照");
            return;
        }

        if("1".equals(photographFlag)&&StringUtil.isEmpty(licensePicName)){
            ToastUtils.showToast("请上传营业执照");
            return;
        }

        // The time texts are sent as displayed, without trimming. "address" carries the province,
        // city and district field, and "location" carries the detail address.
        Map<String, String> map = new HashMap<>();
        map.put("mobilePlatform", "Android");
        map.put("version", "9.1.20915");
        map.put("branchClsno", branchClsno);
        map.put("branchName", et_branchName.getText().toString().trim());
        map.put("bossName", et_name.getText().toString().trim());
        map.put("phone", et_tel.getText().toString().trim());
        map.put("invitaonCode", et_invitaonCode.getText().toString().trim());
        map.put("address", "" + et_location.getText().toString().trim());
        map.put("platform", "1");
        map.put("licensePic", licensePicName);
        map.put("doorPic", branchPicName);
        map.put("property", branchType);
        map.put("busiStartTime",tv_busiStartTime.getText().toString());
        map.put("busiEndTime",tv_busiEndTime.getText().toString());
        map.put("deliveryStartTime",tv_deliveryStartTime.getText().toString());
        map.put("deliveryEndTime",tv_deliveryEndTime.getText().toString());
        map.put("x",x);
        map.put("y",y);
        map.put("location",et_detailAdress.getText().toString().trim());
        // The coordinate check comes after the map is built, so a missing fix drops the map. The
        // type 9 dialog makes onDismiss call onStart, which asks for permission and locates again.
        if (StringUtil.isEmpty(x) || StringUtil.isEmpty(y)) {
            new Dialog_Custom(Act_Register.this,
                    "获取定位信息有误，请开启定位权限后重新填写信息", "我知道了",
                    9).showDialog();
            return;
        }
        // The analytics event is recorded before the request is sent, so failed submissions are
        // counted too.
        StatService.onEvent(this, "register", "新用户注册");
        presenter.supplyRegister(map);
    }


    @Override
    public void onSelectPhoto(int type) {
        // Storage and camera permissions are requested together for either choice. A denial does
        // nothing, so no picker opens and no message is shown.
        AndPermission.with(activity).
                runtime().
                permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA").
                onGranted(permissions -> {
                    // Type 2 opens the camera and type 1 opens the gallery; other values do
                    // nothing.
                    if (type == 2) {
                        //跳转到照相 界面
                        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // 照片保存到临时文件
                        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ?
                                        Uri.fromFile(FileManager.getFile(FileManager.getTemporaryFile(), "/image.jpg")) :
                                        FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider",
                                                FileManager.getFile(FileManager.getTemporaryFile(), "/image.jpg")));
                        activity.startActivityForResult(intentCapture, REQUEST_CAMERA_IMAGE);
                    } else if (type == 1) {
                        //跳转到相册 界面
                        Intent intentPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intentPhoto, REQUEST_ALBUM_IMAGE);
                    }
                }).
                onDenied(permissions -> {
        }).
                start();
    }


    @Override
    public void onDismiss(int type) {
        // Type 1 comes from the success dialog and type 9 from the missing-location dialog; both
        // checks are independent ifs.
        if (type == 1) {
            finish();
        }
        if (type == 9) {
            // 重新定位
            onStart();
        }
    }

    /**
     * Receives fixes on the location SDK's callback and writes straight into the activity's fields
     * x, y, et_location and et_detailAdress.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String city = location.getCity();
            String province = location.getProvince();
            String street = location.getStreet();
            String district = location.getDistrict();
            String streetNumber = location.getStreetNumber();
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Only values strictly between 0 and 90 or 180 are kept. A fix of 31.2 is stored,
            // while 0 or a negative value leaves the earlier x or y unchanged.
            if (latitude>0&&latitude<90&&latitude!=Double.MIN_VALUE) {
                x = "" + latitude;
            }
            if (longitude>0&&longitude<180&&longitude!=Double.MIN_VALUE) {
                y = "" + longitude;
            }
            if (StringUtil.isEmpty(province)) {
                province = "";
            }
            if (StringUtil.isEmpty(city)) {
                city = "";
            }
            if (StringUtil.isEmpty(district)) {
                district = "";
            }
            // Any literal "null" text is stripped after concatenation, and the field is
            // overwritten only when something remains.
            String address = province + city + district;
            address=address.replace("null","");
            if (!TextUtils.isEmpty(address)) {
                et_location.setText(address);
            }
            if (StringUtil.isEmpty(province)) {
                province = "";
            }
            if (StringUtil.isEmpty(street)) {
                street = "";
            }
            if (StringUtil.isEmpty(streetNumber)) {
                streetNumber = "";
            }
            // The order here is province, street, city, district, street number. A non-empty
            // result replaces whatever the user typed.
            address = province + street + city + district + streetNumber;
            address=address.replace("null","");
            if (!TextUtils.isEmpty(address)) {
                et_detailAdress.setText(address);
            }
            // Stops after the first fix, even though the option asks for a fix every 1000 ms.
            mLocClient.stop();
        }

    }

    public void initLocation(){
        try {
            // 重新定位时先停掉还在定位的旧客户端
            if (mLocClient != null) {
                mLocClient.stop();
            }
            // A new client and listener are built on every call, so each onStart starts a fresh
            // request.
            mLocClient = new LocationClient(MyApplication.instance);
            MyLocationListenner myListener = new MyLocationListenner();
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // 1000 ms between fixes; the listener's stop() ends it after one.
            option.setScanSpan(1000);
            // Address lookup must be on for getProvince, getCity and the other address getters in
            // the listener to have values.
            option.setIsNeedAddress(true);
            //可选，设置是否需要地址信息
            mLocClient.setLocOption(option);
            mLocClient.start();

        }catch (Exception e){
            // Any exception while building or starting the client only shows this toast, and x and
            // y stay empty.
            ToastUtils.showToast("定位失败");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the client when the activity leaves the screen; onStart starts a new one on
        // return.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    public void showLoading() {
        // The presenter calls this around submission, so the text shown is the submitting message.
        bShowLoading(true, "正在提交...");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    @Override
    protected int initViewId() {
        return R.layout.act_register;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics service can
        // measure time on this screen.
        StatService.onPageStart(this, "注册-新用户注册");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "注册-新用户注册");
    }
}
