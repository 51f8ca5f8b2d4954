package com.bradavia.dianyungou.ui.mine.displaystart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Display;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.Map;

/**
 * 开始陈列：压缩上传陈列图片，提交陈列
 */
public class DisplayStartPresenter extends BasePresenter<IDisplayStartView> {
    //压缩后图片的最长边
    private static final int MAX_SIDE = 1280;
    private RxAppCompatActivity activity;
    //等待上传的图片，按选择的顺序一张一张上传，文件名按同样的顺序返回
    private LinkedList<String> waitPaths = new LinkedList<>();
    private boolean isUploading = false;

    public DisplayStartPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 压缩图片后上传，上传后的文件名交给 compressStr，失败时为空
     */
    public void compress(String path) {
        waitPaths.add(path);
        if (!isUploading) {
            uploadNext();
        }
    }

    private void uploadNext() {
        String path = waitPaths.poll();
        if (path == null) {
            isUploading = false;
            return;
        }
        isUploading = true;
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
            LogUtils.i("陈列图片读取失败");
            uploadFail();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();

        mView.showLoading("");
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("file", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        OpickLoader.onPost(activity, RequestsURL.uploadExhibitPic(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    mView.compressStr(object.getString("fileName"));
                    uploadNext();
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFail();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("陈列图片上传错误");
                mView.hideLoading();
                uploadFail();
            }

            @Override
            public void onException(int code, String errorMsg) {
                LogUtils.i("陈列图片上传失败");
                mView.hideLoading();
                uploadFail();
            }
        });
    }

    //一张失败后不再上传剩下的图片
    private void uploadFail() {
        waitPaths.clear();
        isUploading = false;
        mView.compressStr("");
    }

    /**
     * 提交陈列
     *
     * @param picUrls 上传后的图片文件名，逗号隔开
     */
    public void submitExhibitFlow(String picUrls, Display display) {
        mView.showLoading("");
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("exhibitNo", display.getExhibitNo());
        map.put("picUrls", picUrls);
        OpickLoader.onPost(activity, RequestsURL.submitExhibitFlow(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                mView.success(true);
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("提交陈列错误：" + bean.getMsg());
                mView.hideLoading();
                mView.success(false);
            }

            @Override
            public void onException(int code, String errorMsg) {
                LogUtils.i("提交陈列失败");
                mView.hideLoading();
                mView.success(false);
            }
        });
    }
}
