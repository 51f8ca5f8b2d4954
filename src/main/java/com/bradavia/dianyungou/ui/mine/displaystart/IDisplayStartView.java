package com.bradavia.dianyungou.ui.mine.displaystart;

/**
 * 开始陈列页面
 */
public interface IDisplayStartView {

    /**
     * Shown around each upload and around the submit; the presenter passes an empty message.
     */
    void showLoading(String message);

    void hideLoading();

    //图片上传后的文件名，上传失败时为空
    void compressStr(String str);

    //提交陈列是否成功
    void success(boolean bool);
}
