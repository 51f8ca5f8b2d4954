/*
 * System settings record kept with LitePal. Most flags are string codes compared as text, not
 * booleans, and the two delivery thresholds are doubles; only autoUpdate has a setter.
 */
package com.bradavia.dianyungou.bean;

import org.litepal.crud.DataSupport;

/**
 * 系统设置
 */
public class CommonSetting extends DataSupport {

    private String picUrl;//图片地址
    private String defaultimg;//默认商品图片
    private String rechargeName;//储值名称
    /**
     * isStock uses "0" to mean no check, while the display flags below use "1" to mean show.
     */
    private String isStock;//是否校验库存 0否
    private String isShowStock;//是否显示库存 1显示
    private double normal;//常温起送价
    private double refrigeration;//冷链起送价
    private String branchSaleFlag;//是否显示商品销量 1显示
    /**
     * The only field with a setter, so the forced-update flag can be changed on this object.
     */
    private String autoUpdate;//是否强制更新 1是
    private String referencePriceFlag;//是否显示参考零售价 1显示
    private String productionDateFlag;//生产日期显示方式

    public String getPicUrl() {
        return picUrl;
    }

    public String getDefaultimg() {
        return defaultimg;
    }

    public String getRechargeName() {
        return rechargeName;
    }

    public String getIsStock() {
        return isStock;
    }

    public String getIsShowStock() {
        return isShowStock;
    }

    public double getNormal() {
        return normal;
    }

    public double getRefrigeration() {
        return refrigeration;
    }

    public String getBranchSaleFlag() {
        return branchSaleFlag;
    }

    public String getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(String autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getReferencePriceFlag() {
        return referencePriceFlag;
    }

    public String getProductionDateFlag() {
        return productionDateFlag;
    }
}
