/*
 * Scan sheet looked up from a box code, holding route, courier, receiver and delegate details.
 * Most fields are read-only; only the three delegate fields have setters, so callers can fill or
 * change the delegate after loading.
 */
package com.bradavia.dianyungou.bean;

/**
 * 箱码对应的扫描单
 */
public class BoxSheet {

    /**
     * Sheet number that the box code resolves to.
     */
    private String sheetNo;//扫描单号
    private String sheetSource;//单据来源
    private String routeName;//线路名称
    private String routeSendName;//配送员
    private String sendMobile;//配送员电话
    /**
     * Getters for the d-prefixed fields are named getdBranch..., with a lower-case d after get.
     */
    private String dBranchName;//收货方
    private String dBranchMan;//收货人
    private String dBranchTel;//收货人电话
    private String dBranchAddress;//收货地址
    /**
     * Combined delegate text kept apart from the three delegate fields; setting those does not
     * update it.
     */
    private String dbranchInfoStr;//委托人信息 人 电话 地址
    private String appointBranchMan;//委托人
    private String appointBranchTel;//委托人电话
    private String appointBranchAddress;//委托人地址

    public String getSheetNo() {
        return sheetNo;
    }

    public String getSheetSource() {
        return sheetSource;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRouteSendName() {
        return routeSendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public String getdBranchName() {
        return dBranchName;
    }

    public String getdBranchMan() {
        return dBranchMan;
    }

    public String getdBranchTel() {
        return dBranchTel;
    }

    public String getdBranchAddress() {
        return dBranchAddress;
    }

    public String getDbranchInfoStr() {
        return dbranchInfoStr;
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
