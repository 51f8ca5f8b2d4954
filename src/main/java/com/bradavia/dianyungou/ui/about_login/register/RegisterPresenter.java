package com.bradavia.dianyungou.ui.about_login.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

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

import java.io.ByteArrayOutputStream;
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
    /**
     * 压缩后图片最长边
     */
    private static final int MAX_SIDE = 1280;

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
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        try {
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            mView.getPhotographFlag(jsonObject.optString("photographFlag"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i("获取注册设置解析错误");
                        }
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        LogUtils.i("获取注册设置失败");
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取注册设置错误");
                    }
                });
    }

    /**
     * 获取配送中心客服电话
     */
    public void getDcBranchTel() {
        OpickLoader.onPost(activity, RequestsURL.getDcBranchTel(), new HashMap<String, String>(),
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        try {
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            mView.setDcBranchTel(jsonObject.optString("dcBranchTel"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i("获取客服电话解析错误");
                        }
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        LogUtils.i("获取客服电话失败");
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取客服电话错误");
                    }
                });
    }

    /**
     * 获取店铺区域
     */
    public void searchBranchArea() {
        OpickLoader.onPost(activity, RequestsURL.searchBranchArea(), new HashMap<String, String>(),
                new DefaultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean t) {
                        List<BranchArea> areas = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(Tools.getGson().toJson(t.getData()));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                areas.add(Tools.getGson().fromJson(jsonArray.getJSONObject(i).toString(), BranchArea.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i("获取门店区域解析失败");
                        }
                        branchAreas = areas;
                    }

                    @Override
                    public void onFail(BaseBean t) {
                        LogUtils.i("获取门店区域失败");
                    }

                    @Override
                    public void onException(int codeNum, String message) {
                        LogUtils.i("获取门店区域错误");
                    }
                });
    }

    /**
     * 压缩图片后上传
     *
     * @param path       图片路径
     * @param uploadType 9 门头照，8 营业执照
     */
    public void compress(String path, int uploadType) {
        //先只读尺寸，按最长边算出采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            ToastUtils.showToast("图片读取失败");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        upload(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), uploadType);
    }

    /**
     * 上传图片，成功后返回文件名和图片地址
     */
    private void upload(String file, int uploadType) {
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
                            JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(t.getData()));
                            mView.onUploadPhoto(jsonObject.getString("fileName"), jsonObject.getString("url"));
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
}
