package com.bradavia.dianyungou.bean;

/**
 * 箱码对应的扫描单
 */
public class BoxSheet {

    private String sheetNo;//扫描单号
    private String sheetSource;//单据来源
    private String routeName;//线路名称
    private String routeSendName;//配送员
    private String sendMobile;//配送员电话
    private String dBranchName;//收货方
    private String dBranchMan;//收货人
    private String dBranchTel;//收货人电话
    private String dBranchAddress;//收货地址
    private String dbranchInfoStr;//委托人信息 人 电话 地址
    private String appointBranchMan;//委托人
    private String appointBranchTel;//委托人电话
    private String appointBranchAddress;//委托人地址

    public String getSheetNo() {
        return sheetNo;
    }

    public void setSheetNo(String sheetNo) {
        this.sheetNo = sheetNo;
    }

    public String getSheetSource() {
        return sheetSource;
    }

    public void setSheetSource(String sheetSource) {
        this.sheetSource = sheetSource;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteSendName() {
        return routeSendName;
    }

    public void setRouteSendName(String routeSendName) {
        this.routeSendName = routeSendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getdBranchName() {
        return dBranchName;
    }

    public void setdBranchName(String dBranchName) {
        this.dBranchName = dBranchName;
    }

    public String getdBranchMan() {
        return dBranchMan;
    }

    public void setdBranchMan(String dBranchMan) {
        this.dBranchMan = dBranchMan;
    }

    public String getdBranchTel() {
        return dBranchTel;
    }

    public void setdBranchTel(String dBranchTel) {
        this.dBranchTel = dBranchTel;
    }

    public String getdBranchAddress() {
        return dBranchAddress;
    }

    public void setdBranchAddress(String dBranchAddress) {
        this.dBranchAddress = dBranchAddress;
    }

    public String getDbranchInfoStr() {
        return dbranchInfoStr;
    }

    public void setDbranchInfoStr(String dbranchInfoStr) {
        this.dbranchInfoStr = dbranchInfoStr;
    }

    public String getAppointBranchMan() {
        return appointBranchMan;
    }

    public void setAppointBranchMan(String appointBranchMan) {
        this.appointBranchMan = appointBranchMan;
    }

    public String getAppointBranchTel() {
        return appointBranchTel;
    }

    public void setAppointBranchTel(String appointBranchTel) {
        this.appointBranchTel = appointBranchTel;
    }

    public String getAppointBranchAddress() {
        return appointBranchAddress;
    }

    public void setAppointBranchAddress(String appointBranchAddress) {
        this.appointBranchAddress = appointBranchAddress;
    }
}
