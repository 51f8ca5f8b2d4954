/*
 * Loads what the shop registration page needs and submits it: registration settings, the service
 * phone, the region list, photo uploads and the final form. Every request posts through
 * OpickLoader with the activity and reports to the view in mView. The three lookups share
 * LogObserver, which only logs failures, while upload and submit show and hide loading themselves.
 * Regions go into the static branchAreas, which the constructor resets and searchBranchArea fills
 * for the region picker to read.
 */
package com.bradavia.dianyungou.ui.about_login.register;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.about_login.region.BranchArea;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    private RxAppCompatActivity activity;
    /**
     * 店铺区域，选择区域页从这里取
     */
    public static List<BranchArea> branchAreas = new ArrayList<>();

    public RegisterPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
        //每次进入注册页重新获取
        branchAreas = new ArrayList<>();
    }

    /**
     * 获取注册设置：是否需要上传照片
     */
    public void getSetting() {
        OpickLoader.onPost(activity, RequestsURL.getSetting(), new HashMap<String, String>(),
                new LogObserver("获取注册设置") {
                    @Override
                    void onData(String data) throws Exception {
                        // optString turns a missing photographFlag into an empty string, so the
                        // view gets a value rather than a parse error.
                        mView.getPhotographFlag(new JSONObject(data).optString("photographFlag"));
                    }
                });
    }

    /**
     * 获取配送中心客服电话
     */
    public void getDcBranchTel() {
        OpickLoader.onPost(activity, RequestsURL.getDcBranchTel(), new HashMap<String, String>(),
                new LogObserver("获取客服电话") {
                    @Override
                    void onData(String data) throws Exception {
                        mView.setDcBranchTel(new JSONObject(data).optString("dcBranchTel"));
                    }
                });
    }

    /**
     * 获取店铺区域
     */
    public void searchBranchArea() {
        OpickLoader.onPost(activity, RequestsURL.searchBranchArea(), new HashMap<String, String>(),
                new LogObserver("获取门店区域") {
                    @Override
                    void onData(String data) throws Exception {
                        //解析出错时保留已解析的区域
                        List<BranchArea> areas = new ArrayList<>();
                        // The list is published before parsing. If the fourth of five items fails,
                        // the picker sees the first three, and data that is not a JSON array
                        // leaves it empty.
                        branchAreas = areas;
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Gson maps each element onto BranchArea by field name, so the keys
                            // must be branchClsno and branchClsname.
                            areas.add(Tools.getGson().fromJson(jsonArray.getJSONObject(i).toString(), BranchArea.class));
                        }
                    }
                });
    }

    /**
     * 压缩图片后上传，成功后返回文件名和图片地址
     *
     * @param path       图片路径
     * @param uploadType 9 门头照，8 营业执照
     */
    public void compress(String path, int uploadType) {
        // Null means the image could not be read. Returning before showLoading means there is no
        // loading state to undo.
        String file = Tools.compressToBase64(path);
        if (file == null) {
            ToastUtils.showToast("图片读取失败");
            return;
        }
        mView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uploadType", String.valueOf(uploadType));
        map.put("file", file);
        OpickLoader.onPost(activity, RequestsURL.uploadPhoto(), map,
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        mView.hideLoading();
                        try {
                            // getData is a plain object, so it is written back to JSON with Gson
                            // and reread. A missing fileName or url makes getString throw, which
                            // ends in the parse-error toast.
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            // uploadType goes back to the view so it knows which photo, 9 or 8,
                            // the file name and url belong to.
                            mView.onUploadPhoto(jsonObject.getString("fileName"), jsonObject.getString("url"), uploadType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("图片上传解析错误");
                        }
                    }

                    @Override
                    public void onFail(BaseBean t) {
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
     * 提交注册资料
     */
    public void supplyRegister(Map<String, String> map) {
        // Each outcome hides loading and calls registerCallBack with 0 for success, 1 for a server
        // failure or 2 for an exception, together with its message.
        mView.showLoading();
        OpickLoader.onPost(activity, RequestsURL.supplyRegister(), map,
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        mView.hideLoading();
                        mView.registerCallBack(0, t.getMsg());
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        mView.hideLoading();
                        mView.registerCallBack(1, t.getMsg());
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        mView.hideLoading();
                        mView.registerCallBack(2, message);
                    }
                });
    }

    //取 data 交给 onData，出错只记日志
    private abstract class LogObserver extends DefaultObserver<BaseBean> {
        private String name;

        LogObserver(String name) {
            this.name = name;
        }

        abstract void onData(String data) throws Exception;

        @Override
        public void onSuccess(BaseBean t) {
            try {
                // Shared by the three lookups. Any exception from onData, such as data of the
                // wrong JSON shape or a bad field, is caught and logged with the request name, so
                // the view simply gets no call.
                onData(Tools.getGson().toJson(t.getData()));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(name + "解析错误");
            }
        }

        @Override
        public void onFail(BaseBean t) {
            LogUtils.i(name + "失败");
        }

        @Override
        public void onException(int codeNum, String message) {
            LogUtils.i(name + "错误");
        }
    }
}
