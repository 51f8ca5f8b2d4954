package com.bradavia.dianyungou.ui.about_login.register;

/**
 * Callbacks the presenter makes into the register screen. They are implemented by Act_Register.
 */
public interface IRegisterView {
    /**
     * 是否显示照片上传栏
     * @param photographFlag "1" 表示需要上传照片
     */
    void getPhotographFlag(String photographFlag);

    /**
     * 图片上传完成
     * @param fileName 上传后的文件名
     * @param url 图片地址
     * @param uploadType 上传时的图片类型：9 门头照，8 营业执照
     */
    void onUploadPhoto(String fileName,String url,int uploadType);

    /**
     * 设置客服热线
     */
    void setDcBranchTel(String tel);

    /**
     * 注册回调
     */
    void registerCallBack(int type,String msg);

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
