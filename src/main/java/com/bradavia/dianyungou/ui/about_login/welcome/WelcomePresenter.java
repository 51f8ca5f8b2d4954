/*
 * Drives the automatic login started from the splash screen. login posts the saved credentials
 * with a device id, and on success stores the returned Admin in LitePal and in Constant. It then
 * starts getCommonSetting and searchSupcust together without waiting for either. getCommonSetting
 * saves the system settings and then calls searchItemCls, which rebuilds the local category tables
 * and finally opens MainAct. The failure and parse-error callbacks handled at the login, settings
 * and category steps open LoginAct instead, while a supplier failure is only logged. Shared
 * results live in LitePal tables and the static holders Constant and Promotion. The presenter
 * opens screens but never finishes the activity itself.
 */
package com.bradavia.dianyungou.ui.about_login.welcome;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.ModularCls;
import com.bradavia.dianyungou.bean.SecondCls;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.SystemUtils;
import com.bradavia.dianyungou.utils.system.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class WelcomePresenter {
    /**
     * Passed to OpickLoader for every request and used as the origin of each screen change.
     */
    private RxAppCompatActivity activity;


    public WelcomePresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Platform is sent as the fixed value "1", and the device id comes from
     * SystemUtils.getUniquePsuedoID.
     */
    public void login(final String username, String password) {
        String deviceId = SystemUtils.getUniquePsuedoID();
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("platform", "1");
        map.put("deviceId", deviceId);
        OpickLoader.onPost(activity, RequestsURL.userLogin(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // A delivered response can still carry a business failure, which also leads back
                // to the login screen.
                if (bean.succeed()) {
                    // A Gson round trip through JSON turns whatever getData returns into an Admin
                    // object.
                    Admin admin = Tools.getGson().fromJson(Tools.getGson().toJson(bean.getData()), Admin.class);
                    if (admin == null) {
                        Tools.openActivity(activity, LoginAct.class, null);
                    } else {
                        // Clearing the table before saving leaves a single Admin row, the one just
                        // returned.
                        DataSupport.deleteAll(Admin.class);
                        admin.save();
                        // Set before both follow-up requests are sent, so the holder is up to date
                        // when they run.
                        Constant.setAdmin(admin);
                        // Only this chain leads to MainAct; searchSupcust runs beside it, and its
                        // result does not affect navigation.
                        getCommonSetting();
                        searchSupcust();
                    }
                } else {
                    Tools.openActivity(activity, LoginAct.class, null);
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                Tools.openActivity(activity, LoginAct.class, null);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                Tools.openActivity(activity, LoginAct.class, null);
            }
        });
    }

    /**
     * Loads the supplier list into Promotion.suppliers. Failures only log, so a missing list never
     * blocks entry to the main screen.
     */
    public void searchSupcust() {
        Map<String, String> map = RequestsURL.getBaseMap();
        final ArrayList<Supplier> suppliers = new ArrayList<>();
        OpickLoader.onPost(activity, RequestsURL.searchSupcust(), map,
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        try {
                            // The data is expected to be a JSON array; a parse error leaves
                            // Promotion.suppliers at its earlier value.
                            JSONArray result = new JSONArray(Tools.getGson().toJson(baseBean.getData()));
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject data = result.getJSONObject(i);
                                Supplier supplier = Tools.getGson().fromJson(data.toString(), Supplier.class);
                                suppliers.add(supplier);
                            }
                            // Published only after every element has been parsed, so a partly
                            // filled list is never exposed.
                            Promotion.suppliers = suppliers;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i("获取供应商解析出错");
                        }
                    }

                    @Override
                    public void onFail(BaseBean baseBean) {
                        LogUtils.i("获取供应商出错");
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        LogUtils.i("获取供应商失败");
                    }
                });
    }

    /**
     * Replaces the three locally stored category levels with the server's copy, then opens MainAct
     * with "isShowPas" false.
     */
    public void searchItemCls() {
        Map<String, String> params = RequestsURL.getBaseMap();
        OpickLoader.onPost(activity, RequestsURL.searchItemCls(), params, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Tables are cleared before parsing, so a parse error leaves them empty while the
                // user is sent to LoginAct.
                DataSupport.deleteAll(FirstCls.class);
                DataSupport.deleteAll(SecondCls.class);
                DataSupport.deleteAll(ModularCls.class);
                try {
                    JSONObject result = new JSONObject(Tools.getGson().toJson(baseBean.getData()));

                    List<FirstCls> firstClsList = new ArrayList<>();
                    // In merge mode, supplier first-level categories go first, tagged "1", ahead
                    // of the headquarters ones tagged "0". For example, 2 supplier and 3
                    // headquarters entries are saved as 5 rows with the supplier rows first.
                    if (AppSetting.isMerge() && result.has("firstSupplierCls")) {
                        JSONArray firstSupplierCls = result.getJSONArray("firstSupplierCls");
                        for (int i = 0; i < firstSupplierCls.length(); i++) {
                            FirstCls firstSupplierClModel = Tools.getGson().fromJson(firstSupplierCls.getJSONObject(i).toString(), FirstCls.class);
                            firstSupplierClModel.setType("1");//1供应商顺续
                            firstClsList.add(firstSupplierClModel);
                        }
                    }
                    // "firstCls" is required: getJSONArray throws JSONException when it is absent,
                    // which ends in the LoginAct branch.
                    JSONArray firstCls = result.getJSONArray("firstCls");
                    for (int i = 0; i < firstCls.length(); i++) {
                        FirstCls firstClModel = Tools.getGson().fromJson(firstCls.getJSONObject(i).toString(), FirstCls.class);
                        firstClModel.setType("0");//0总部顺续
                        firstClsList.add(firstClModel);
                    }
                    DataSupport.saveAll(firstClsList);

                    List<SecondCls> secondClsList = new ArrayList<>();
                    // Same merge rule and type tags as the first level, applied to
                    // "secondSupplierCls" and "secondCls".
                    if (AppSetting.isMerge() && result.has("secondSupplierCls")) {
                        JSONArray secondSupplierCls = result.getJSONArray("secondSupplierCls");
                        for (int i = 0; i < secondSupplierCls.length(); i++) {
                            SecondCls secondSupplierClModel = Tools.getGson().fromJson(secondSupplierCls.getJSONObject(i).toString(), SecondCls.class);
                            secondSupplierClModel.setType("1");
                            secondClsList.add(secondSupplierClModel);
                        }
                    }
                    JSONArray secondCls = result.getJSONArray("secondCls");
                    for (int i = 0; i < secondCls.length(); i++) {
                        SecondCls secondClModel = Tools.getGson().fromJson(secondCls.getJSONObject(i).toString(), SecondCls.class);
                        secondClModel.setType("0");
                        secondClsList.add(secondClModel);
                    }
                    DataSupport.saveAll(secondClsList);

                    // Third-level categories come from a single array and are saved without a type
                    // tag.
                    JSONArray modularCls = result.getJSONArray("modularCls");
                    List<ModularCls> thirdItemClList = new ArrayList<>();
                    for (int i = 0; i < modularCls.length(); i++) {
                        ModularCls thirdItemClModel = Tools.getGson().fromJson(modularCls.getJSONObject(i).toString(), ModularCls.class);
                        thirdItemClList.add(thirdItemClModel);
                    }
                    DataSupport.saveAll(thirdItemClList);


                    Bundle bundle = new Bundle();
                    // Passed to MainAct as false for this automatic-login entry.
                    bundle.putBoolean("isShowPas", false);
                    Tools.openActivity(activity, MainAct.class, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.openActivity(activity, LoginAct.class, null);
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                Tools.openActivity(activity, LoginAct.class, null);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                Tools.openActivity(activity, LoginAct.class, null);
            }
        });
    }

    //获取系统配置
    public void getCommonSetting() {
        // Fetches the system settings, replaces the stored CommonSetting row and the copy in
        // Constant, and then continues to searchItemCls.
        Map<String, String> params = RequestsURL.getBaseMap();
        OpickLoader.onPost(activity, RequestsURL.getCommonSetting(), params, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    JSONObject result = new JSONObject(Tools.getGson().toJson(baseBean.getData()));
                    CommonSetting newsSetting = Tools.getGson().fromJson(result.toString(), CommonSetting.class);
                    // When Gson yields null, the previous setting is kept and the chain still
                    // moves on to the categories.
                    if (newsSetting != null) {
                        DataSupport.deleteAll(CommonSetting.class);
                        newsSetting.save();
                        Constant.setCommonSetting(newsSetting);
                    }
                    // Reached whether or not a new setting was stored; only a parse error or a
                    // failed request stops the chain here.
                    searchItemCls();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Tools.openActivity(activity, LoginAct.class, null);
                    LogUtils.i("获取系统设置解析错误");
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取系统设置失败");
                // A failed settings request ends the automatic login on the login screen, even
                // though the Admin has already been saved.
                Tools.openActivity(activity, LoginAct.class, null);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取系统设置失败");
                Tools.openActivity(activity, LoginAct.class, null);
            }
        });
    }
}
