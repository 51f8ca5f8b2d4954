/*
 * Serializable item record that bundles identity, display text, several price variants, quantity
 * limits, promotion links and delivery thresholds; CartGoods reads it for cart totals and order
 * lines. Status fields are string codes, while prices and quantities are doubles. Fields with
 * setters are the ones that can change after loading: source and branch, the price variants, most
 * quantities, the promotion choice, the thresholds and the checked flag. The rest are read-only
 * here.
 */
package com.bradavia.dianyungou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class Goods implements Serializable {

    private String itemNo;//货号
    private String itemName;//商品名称
    private String appNote;//名称前缀
    private String itemSubno;//条码
    private String itemSize;//规格
    private String itemBrandname;//品牌
    private String unit;//单位
    /**
     * Several image names in one comma-separated string, so a value like a,b holds two names and
     * must be split before use.
     */
    private String picUrl;//图片名，逗号隔开
    private String attachInfo;//附加信息
    private String validDay;//保质期(天)
    private String productionDate;//生产日期
    private String newProductionDate;//最新生产日期
    private String goodsDetailFlag;//是否有图文详情 0没有
    /**
     * Stock type and the other status codes are strings, so compare them with "0" or "1" as text,
     * not as numbers.
     */
    private String stockType;//0常温 1冷链
    private String measureFlag;//计量方式
    /**
     * specType, isBind and combineSta each mark a special kind by one code value: 2, 2 and 5
     * respectively.
     */
    private String specType;//2多规格
    private String isBind;//2组合商品
    private String combineSta;//5捆绑商品
    private String fillState;//1补货中
    private String deliveryType;//配送方式
    private String supcustNo;//供应商编号
    private String sourceNo;//货源编号
    private String sourceName;//货源名称
    private String sourceType;//货源类型 1供应商
    private String branchNo;//门店编号
    private String createDate;//加入购物车时间
    /**
     * price is what CartGoods multiplies by realQty and sends as validPrice; orgiPrice is sent as
     * origPrice.
     */
    private double price;//价格
    private double orgiPrice;//原价
    private double salePrice;//参考零售价
    /**
     * Discount, special and flash-sale prices each have setters, so pricing code can rewrite them
     * apart from price.
     */
    private double promotionPrice;//折扣价
    private double sdPrice;//特价
    private double msPrice;//秒杀价
    /**
     * realQty must be above zero, with checked true and a non-null itemNo, for CartGoods to count
     * or order this item; fractional values are allowed.
     */
    private double realQty;//购买数量
    private double stockQty;//库存
    /**
     * The ordering limits are doubles with setters, so they can be adjusted per item; nothing here
     * checks realQty against them.
     */
    private double supplySpec;//订货组数
    private double minSupplyQty;//起订数量
    private double maxSupplyQty;//限购数量
    /**
     * The special-price and flash-sale limits are read-only here, unlike the ordering limits
     * above.
     */
    private double limitedQty;//特价限购数量
    private double msQty;//秒杀限购数量
    private double buyQty;//每买多少数量得积分
    private int rewardPoint;//积分
    /**
     * isMS is an int flag, unlike the string status codes elsewhere.
     */
    private int isMS;//1秒杀
    private String promotionType;//促销类型
    private String promotionSheetNo;//促销单号
    /**
     * Promotions appear three ways: a text list of numbers in promotionNos, details in
     * promotionNewList, and the one chosen in the cart; only the details and the choice are
     * settable.
     */
    private String promotionNos;//参与的促销单号
    private String currentPromotionNo;//购物车中当前选择的促销
    private List<PromotionNew> promotionNewList;//促销信息
    /**
     * These per-item thresholds share their names with fields in CartGoods and CommonSetting.
     */
    private double startPrice;//起送价
    private double normalTemperature;//常温起送价
    private double refrigeration;//冷链起送价
    /**
     * Defaults to true, so a new item counts as chosen in CartGoods totals until unchecked; a
     * plain boolean field would otherwise start false.
     */
    private boolean checked = true;//购物车中是否选中，默认选中
    private String enReturnGoods;//1可退货
    private String isProhibit;//1功能食品

    public String getItemNo() {
        return itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getAppNote() {
        return appNote;
    }

    public String getItemSubno() {
        return itemSubno;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getItemBrandname() {
        return itemBrandname;
    }

    public String getUnit() {
        return unit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAttachInfo() {
        return attachInfo;
    }

    public String getValidDay() {
        return validDay;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getNewProductionDate() {
        return newProductionDate;
    }

    public String getGoodsDetailFlag() {
        return goodsDetailFlag;
    }

    public String getStockType() {
        return stockType;
    }

    public String getMeasureFlag() {
        return measureFlag;
    }

    public String getSpecType() {
        return specType;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getCombineSta() {
        return combineSta;
    }

    public String getFillState() {
        return fillState;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getSupcustNo() {
        return supcustNo;
    }

    public String getSourceNo() {
        return sourceNo;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOrgiPrice() {
        return orgiPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getSdPrice() {
        return sdPrice;
    }

    public void setSdPrice(double sdPrice) {
        this.sdPrice = sdPrice;
    }

    public double getMsPrice() {
        return msPrice;
    }

    public void setMsPrice(double msPrice) {
        this.msPrice = msPrice;
    }

    public double getRealQty() {
        return realQty;
    }

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public double getStockQty() {
        return stockQty;
    }

    public void setStockQty(double stockQty) {
        this.stockQty = stockQty;
    }

    public double getSupplySpec() {
        return supplySpec;
    }

    public void setSupplySpec(double supplySpec) {
        this.supplySpec = supplySpec;
    }

    public double getMinSupplyQty() {
        return minSupplyQty;
    }

    public void setMinSupplyQty(double minSupplyQty) {
        this.minSupplyQty = minSupplyQty;
    }

    public double getMaxSupplyQty() {
        return maxSupplyQty;
    }

    public void setMaxSupplyQty(double maxSupplyQty) {
        this.maxSupplyQty = maxSupplyQty;
    }

    public double getLimitedQty() {
        return limitedQty;
    }

    public double getMsQty() {
        return msQty;
    }

    public double getBuyQty() {
        return buyQty;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public int getIsMS() {
        return isMS;
    }

    public void setIsMS(int isMS) {
        this.isMS = isMS;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionSheetNo() {
        return promotionSheetNo;
    }

    public void setPromotionSheetNo(String promotionSheetNo) {
        this.promotionSheetNo = promotionSheetNo;
    }

    public String getPromotionNos() {
        return promotionNos;
    }

    public String getCurrentPromotionNo() {
        return currentPromotionNo;
    }

    public void setCurrentPromotionNo(String currentPromotionNo) {
        this.currentPromotionNo = currentPromotionNo;
    }

    public List<PromotionNew> getPromotionNewList() {
        return promotionNewList;
    }

    public void setPromotionNewList(List<PromotionNew> promotionNewList) {
        this.promotionNewList = promotionNewList;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getNormalTemperature() {
        return normalTemperature;
    }

    public void setNormalTemperature(double normalTemperature) {
        this.normalTemperature = normalTemperature;
    }

    public double getRefrigeration() {
        return refrigeration;
    }

    public void setRefrigeration(double refrigeration) {
        this.refrigeration = refrigeration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // CartGoods.setChecked calls this for each item in a row, so a row toggle lands here.
        this.checked = checked;
    }

    public String getEnReturnGoods() {
        return enReturnGoods;
    }

    public String getIsProhibit() {
        return isProhibit;
    }
}
