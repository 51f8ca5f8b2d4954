/*
 * Uploads display photos one at a time through a first-in, first-out queue, then submits the
 * display record with the uploaded file names. compress queues a path and starts uploadNext only
 * when no upload is running. Each successful upload hands its file name to the view through
 * compressStr and then takes the next path, so names arrive in queue order. The first failure
 * clears the queue and reports a single empty string, while submitExhibitFlow runs on its own and
 * reports the outcome as a boolean.
 */
package com.bradavia.dianyungou.ui.mine.displaystart;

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

import java.util.LinkedList;
import java.util.Map;

/**
 * 开始陈列：压缩上传陈列图片，提交陈列
 */
public class DisplayStartPresenter extends BasePresenter<IDisplayStartView> {
    private RxAppCompatActivity activity;
    //等待上传的图片，按选择的顺序一张一张上传，文件名按同样的顺序返回
    private LinkedList<String> waitPaths = new LinkedList<>();
    /**
     * True from the moment a path is taken until the queue drains or an upload fails; it keeps a
     * second upload chain from starting.
     */
    private boolean isUploading = false;

    public DisplayStartPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 压缩图片后上传，上传后的文件名交给 compressStr，失败时为空
     */
    public void compress(String path) {
        // E.g. three quick calls queue A, B and C; only the first call starts uploadNext, and B
        // and C follow from the success callbacks.
        waitPaths.add(path);
        if (!isUploading) {
            uploadNext();
        }
    }

    private void uploadNext() {
        String path = waitPaths.poll();
        // Queue drained: the chain stops, and the next compress call starts a new one.
        if (path == null) {
            isUploading = false;
            return;
        }
        isUploading = true;
        // A null result means the image could not be read, which is handled like a failed upload
        // and cancels the remaining paths.
        String file = Tools.compressToBase64(path);
        if (file == null) {
            LogUtils.i("陈列图片读取失败");
            uploadFail();
            return;
        }
        mView.showLoading("");
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("file", file);
        OpickLoader.onPost(activity, RequestsURL.uploadExhibitPic(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // compressStr runs before uploadNext so names reach the view in queue order; a
                    // missing fileName throws and goes to uploadFail.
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
        // Paths queued after the failed one are dropped, and the view gets one empty string, not
        // one per dropped path.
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
        // picUrls is sent as given; only the display number is taken from display.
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
