/*
 * Drives the login screen. It enables the login button only while both inputs hold text, posts the
 * credentials, and on success runs a chain of follow-up requests before telling the view that
 * login finished. The order is: login, then getCommonSetting and searchSupcust started together,
 * then searchItemCls from every outcome of getCommonSetting. Only searchItemCls calls
 * longinSuccess, and nothing waits for searchSupcust, so Promotion.suppliers may still be unset
 * when longinSuccess fires. Results are stored in LitePal tables and in static holders such as
 * Constant and Promotion. setTextChangedListener must run before login, because login reads the
 * EditText fields that it fills.
 */
package com.bradavia.dianyungou.ui.about_login.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.ModularCls;
import com.bradavia.dianyungou.bean.SecondCls;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.SystemUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.system.VersionUpdate_;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Implements ICustomDialog so that it can be passed as the listener to the message dialogs shown
 * by getVersion.
 */
public class LoginPresenter extends BasePresenter<ILoginView> implements Dialog_Custom.ICustomDialog {

    /**
     * Used as the lifecycle context for every OpickLoader request, and for the dialogs and the
     * updater created in getVersion.
     */
    private RxAppCompatActivity activity;
    /**
     * Both flags start true, so setBtnClickable keeps the button disabled until
     * setTextChangedListener has read the real contents.
     */
    private boolean isUserEmpty = true;//用户名是否为空
    private boolean isPassEmpty = true;//密码是否为空
    /**
     * These are null until setTextChangedListener runs, and login dereferences them without a
     * check.
     */
    private EditText et_user, et_pass;

    public LoginPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads both inputs once, then keeps the two flags in step with every edit, so that
     * setBtnClickable can decide from the flags alone.
     */
    public void setTextChangedListener() {

        //获取输入框
        et_user = mView.getUserInput();
        et_pass = mView.getPass();

        isUserEmpty = StringUtil.isEmpty(et_user.getText().toString()) ;
        isPassEmpty = StringUtil.isEmpty(et_pass.getText().toString()) ;

        // This check can only enable the button, never disable it. If either field is blank, the
        // button keeps its current state until the first edit triggers setBtnClickable.
        if (!StringUtil.isEmpty(et_pass.getText().toString().trim()) && !StringUtil.isEmpty(et_user.getText().toString().trim())){
            mView.setBtnClickable(true);
        }
        //添加文字更改时间的监听
        et_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // onTextChanged receives the field's whole new text, not just the changed part.
                // The flag therefore reflects the full contents after each keystroke.
                isUserEmpty = StringUtil.isEmpty(charSequence.toString());
                setBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                isPassEmpty = StringUtil.isEmpty(charSequence.toString());
                setBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Example: user "admin" with an empty password gives isPassEmpty true, so the button is
     * disabled. Typing one password character flips isPassEmpty to false and enables the button.
     */
    private void setBtnClickable() {
        if (isPassEmpty || isUserEmpty) {//用户名为空 或者 密码为空
            mView.setBtnClickable(false);
        } else {
            mView.setBtnClickable(true);
        }
    }

    /**
     * 发送登陆的命令，成功保存用户信息，否则toast提示错误信息
     */
    public void login() {
        AppSetting.isNoPop = false;


        // The login failure paths hide this loader, but the success path here does not. It stays
        // visible into the follow-up requests.
        mView.showLoading(true, "正在登录...");
        // Both values are trimmed, so surrounding spaces are neither sent nor saved below.
        final String username = et_user.getText().toString().trim();
        final String pass = et_pass.getText().toString().trim();
        String deviceId = SystemUtils.getUniquePsuedoID();
        // Form fields of the login request. platform, mobilePlatform and version are fixed; only
        // username, password and deviceId vary between calls.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pass);
        map.put("platform", "1");
        map.put("mobilePlatform", "Android");
        map.put("version", "9.1.20915");
        map.put("deviceId", deviceId);
        OpickLoader.onPost(activity, RequestsURL.userLogin(),
                map,
                new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        // Serialising t.getData() to JSON and parsing it back as Admin turns
                        // whatever generic structure the bean holds into the typed class.
                        Admin admin = Tools.getGson().fromJson(Tools.getGson().toJson(t.getData()), Admin.class);
                        if (admin == null) {
                            ToastUtils.showToast("解析错误");
                            mView.hideLoading();
                            return;
                        }
                        //删除所有用户
                        DataSupport.deleteAll(Admin.class);
                        admin.save();
                        Constant.setAdmin(admin);
                        SharedUtil.instance().saveString("username", username);
                        SharedUtil.instance().saveString("pass", pass);
                        SharedUtil.instance().saveBoolean("automaticLogin", true);
                        // The two follow-ups start without waiting for each other.
                        // getCommonSetting leads on to searchItemCls and longinSuccess, while
                        // searchSupcust only fills Promotion.suppliers.
                        getCommonSetting();
                        searchSupcust();
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        // On a rejected login, the server's message is shown and nothing is saved
                        // or requested further.
                        ToastUtils.showToast(t.getMsg());
                        mView.hideLoading();
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        ToastUtils.showToast(message);
                        mView.hideLoading();
                    }
                });

    }

    //搜索一般供应商配置
    public void searchSupcust() {
        Map<String, String> baseMap = RequestsURL.getBaseMap();

        // The list is published to Promotion.suppliers only after every entry has parsed. A
        // JSONException part-way through leaves the previous value in place.
        final ArrayList<Supplier> suppliers = new ArrayList<>();
        OpickLoader.onPost(activity, RequestsURL.searchSupcust(),
                baseMap,
                new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseBean t) {

                        try {
                            JSONArray suppliers_json = new JSONArray(Tools.getGson().toJson(t.getData()));

                            for (int i = 0; i < suppliers_json.length(); i++) {
                                Supplier supplier = Tools.getGson().fromJson(suppliers_json.getJSONObject(i).toString(), Supplier.class);
                                suppliers.add(supplier);
                            }

                            Promotion.suppliers = suppliers;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i("获取供应商解析出错");
                        }
                    }

                    // Failures of this request are only logged. They neither stop the login chain
                    // nor touch the loader.
                    @Override
                    public void onFail(BaseBean t) {

                        LogUtils.i("获取供应商出错");

                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取供应商失败");
                    }
                });
    }

    //获取商品类别
    public void searchItemCls() {
        Map<String, String> baseMap = RequestsURL.getBaseMap();
        OpickLoader.onPost(activity, RequestsURL.searchItemCls(),
                baseMap,
                new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        // The old category tables are cleared before parsing. A later parse error
                        // therefore leaves them empty or partly refilled, not holding the previous
                        // data.
                        DataSupport.deleteAll(FirstCls.class);
                        DataSupport.deleteAll(SecondCls.class);
                        DataSupport.deleteAll(ModularCls.class);

                        try {
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));

                            JSONArray fistClass;
                            List<FirstCls> firstClsList = new ArrayList<>();
                            FirstCls firstCls;
                            // Supplier categories are added only when merge mode is on and the key
                            // is present. They are marked type "1" and placed before the ordinary
                            // categories, which get type "0".
                            if (AppSetting.isMerge() && jsonObject.has("firstSupplierCls")) {
                                //获取供应商相关
                                JSONArray firstSupplierCls = jsonObject.getJSONArray("firstSupplierCls");
                                for (int i = 0; i < firstSupplierCls.length(); i++) {
                                    firstCls = Tools.getGson().fromJson(firstSupplierCls.getJSONObject(i).toString(), FirstCls.class);
                                    firstCls.setType("1");//設置標記1
                                    firstClsList.add(firstCls);
                                }
                            }
                            //获取一般商品
                            fistClass = jsonObject.getJSONArray("firstCls");
                            for (int i = 0; i < fistClass.length(); i++) {
                                firstCls = Tools.getGson().fromJson(fistClass.getJSONObject(i).toString(), FirstCls.class);
                                firstCls.setType("0");
                                firstClsList.add(firstCls);
                            }
                            //保存一级类别
                            DataSupport.saveAll(firstClsList);

                            JSONArray secondCls;
                            List<SecondCls> secondClsList = new ArrayList<>();
                            SecondCls secondCls_;
                            // Second-level categories follow the same rule as the first level:
                            // supplier entries marked "1" first, then ordinary ones marked "0".
                            if (AppSetting.isMerge() && jsonObject.has("secondSupplierCls")) {
                                //获取供应商
                                JSONArray secondSupplierCls = jsonObject.getJSONArray("secondSupplierCls");
                                for (int i = 0; i < secondSupplierCls.length(); i++) {
                                    secondCls_ = Tools.getGson().fromJson(secondSupplierCls.getJSONObject(i).toString(), SecondCls.class);
                                    secondCls_.setType("1");

                                    secondClsList.add(secondCls_);
                                }
                            }

                            //获取一般商品
                            secondCls = jsonObject.getJSONArray("secondCls");
                            for (int i = 0; i < secondCls.length(); i++) {
                                secondCls_ = Tools.getGson().fromJson(secondCls.getJSONObject(i).toString(), SecondCls.class);
                                secondCls_.setType("0");

                                secondClsList.add(secondCls_);
                            }
                            //保存二级级类别
                            DataSupport.saveAll(secondClsList);


                            // Module categories are saved as parsed, with no type mark.
                            JSONArray modulars = jsonObject.getJSONArray("modularCls");
                            List<ModularCls> modularClsList = new ArrayList<>();
                            for (int i = 0; i < modulars.length(); i++) {
                                modularClsList.add(Tools.getGson().fromJson(modulars.getJSONObject(i).toString(), ModularCls.class));
                            }

                            DataSupport.saveAll(modularClsList);

                        } catch (JSONException e) {
                            // On a parse error the loader is hidden and a toast shown, but control
                            // still falls through to longinSuccess below.
                            e.printStackTrace();
                            ToastUtils.showToast("类别数据错误");
                            mView.hideLoading();
                        }

                        //以上操作如果有异常商品类别均为空
                        mView.longinSuccess();
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        ToastUtils.showToast(t.getMsg());
                        mView.longinSuccess();
                        mView.hideLoading();
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        // A transport error behaves like a failure: the user is told, the login
                        // still completes, and the stored categories are left untouched.
                        ToastUtils.showToast(message);
                        //以上操作如果有异常商品类别均为空
                        mView.longinSuccess();
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 获取系统设置
     */
    public void getCommonSetting() {
        // Always ends by calling searchItemCls, whatever the outcome, so the login chain continues
        // even without fresh settings.
        Map<String, String> baseMap = RequestsURL.getBaseMap();
        OpickLoader.onPost(activity, RequestsURL.getCommonSetting(),
                baseMap,
                new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseBean t) {

                        try {
                            JSONObject json = new JSONObject(Tools.getGson().toJson(t.getData()));
                            CommonSetting setting = Tools.getGson().fromJson(json.toString(), CommonSetting.class);
                            // The stored CommonSetting is replaced only when parsing yields a
                            // non-null object. Otherwise the old row and the value in Constant
                            // remain.
                            if (setting != null) {
                                //删除旧的系统设置
                                DataSupport.deleteAll(CommonSetting.class);

                                setting.save();
                                Constant.setCommonSetting(setting);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i("获取系统设置解析错误");
                        }
                        //获取类别，如果没有系统设置,默认数据
                        searchItemCls();
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        // No retry is made; the chain goes on with whatever settings were already
                        // stored.
                        LogUtils.i("获取系统设置失败");
                        //以上操作如果有异常系统设置默认数据
                        searchItemCls();
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取系统设置失败");
                        //以上操作如果有异常系统设置默认数据
                        searchItemCls();
                    }
                });
    }


    /**
     * Asks the server for the latest app version. It then either shows a dialog explaining why no
     * update happens, or hands the download to VersionUpdate_. When AppSetting.isTest is set, a
     * successful reply is parsed but otherwise ignored.
     */
    public void getVersion() {
        mView.showLoading(true, "正在查询...");

        OpickLoader.onGet(activity, RequestsURL.getVersion(),
                new DefaultObserver<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean t) {
                        // Hidden before any branch, so every path below, including the early
                        // returns and the catch, leaves the loader hidden.
                        mView.hideLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            // getString throws if a key is absent. That lands in the outer catch
                            // and shows the version error toast.
                            String versionNum = jsonObject.getString("shanghuVersion");
                            String versionInfo = jsonObject.getString("shanghuVersionInfo");
                            String url = jsonObject.getString("shanghuDownload");
                            if (!AppSetting.isTest) {
                                if (StringUtil.isEmpty(versionNum)) {
                                    Dialog_Custom dialog_custom = new Dialog_Custom(activity, LoginPresenter.this, "没有找到新的版本号~~~", "确定", 0);
                                    dialog_custom.showDialog();
                                    return;
                                }

                                if (StringUtil.isEmpty(url)) {
                                    Dialog_Custom dialog_custom = new Dialog_Custom(activity, LoginPresenter.this, "没有找到下载地址~~~", "确定", 0);
                                    dialog_custom.showDialog();
                                    return;
                                }

                                // Only an exact string match with the installed version name
                                // counts as up to date. Any other value goes on to the update.
                                if (SystemUtils.getAppVersonName(activity).equals(versionNum)) {
                                    Dialog_Custom dialog_custom = new Dialog_Custom(activity, LoginPresenter.this, "已经是最新版本啦~~~", "确定", 0);
                                    dialog_custom.showDialog();
                                    return;
                                }

                                VersionUpdate_ update_ = new VersionUpdate_(activity);

                                // autoUpdate stays false when no setting is loaded or the field is
                                // missing, because any exception here is swallowed.
                                boolean autoUpdate = false;
                                try {
                                    autoUpdate = Constant.getCommonSetting().getAutoUpdate().equals("1");
                                }catch (Exception e){

                                }
                                // The installed version name is read but never compared as a
                                // number; the server's versionNum is passed on as given.
                                update_.upDataApp(url, versionInfo, autoUpdate, versionNum);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("获取APP版本号出错");
                        }

                    }

                    @Override
                    public void onFail(BaseBean t) {
                        // A failure or transport error hides the loader and shows the message; no
                        // dialog is opened.
                        mView.hideLoading();
                        ToastUtils.showToast(t.getMsg());
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        mView.hideLoading();
                        ToastUtils.showToast(message);
                    }
                });
    }


    /**
     * Fetches the user agreement text. The view receives it only when it is non-empty, and every
     * failure is only logged or printed.
     */
    public void getUserAgreementInfo() {
        HashMap<String, String> userAgreementInfoMap = new HashMap<>();
        userAgreementInfoMap.put("agreementType", "1");//类型: 用户协议

        OpickLoader.onPost(activity, RequestsURL.getUserAgreementInfo(),
                userAgreementInfoMap,
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {

                        try {

                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            // A missing key throws and is caught below, so the view is simply not
                            // called.
                            String agreementValue = jsonObject.getString("agreementValue");
                            if (!StringUtil.isEmpty(agreementValue)) {
                                mView.getAgreementValue(agreementValue);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        LogUtils.i("获取门店区域析失败");
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取门店区域析错误");
                    }
                });
    }



    /**
     * No action on dismiss, whatever the type; the dialogs from getVersion all pass type 0.
     */
    @Override
    public void onDismiss(int type) {

    }
}
