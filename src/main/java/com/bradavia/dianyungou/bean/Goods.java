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
    private String picUrl;//图片名，逗号隔开
    private String attachInfo;//附加信息
    private String validDay;//保质期(天)
    private String productionDate;//生产日期
    private String newProductionDate;//最新生产日期
    private String goodsDetailFlag;//是否有图文详情 0没有
    private String stockType;//0常温 1冷链
    private String measureFlag;//计量方式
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
    private double price;//价格
    private double orgiPrice;//原价
    private double salePrice;//参考零售价
    private double promotionPrice;//折扣价
    private double sdPrice;//特价
    private double msPrice;//秒杀价
    private double realQty;//购买数量
    private double stockQty;//库存
    private double supplySpec;//订货组数
    private double minSupplyQty;//起订数量
    private double maxSupplyQty;//限购数量
    private double limitedQty;//特价限购数量
    private double msQty;//秒杀限购数量
    private double buyQty;//每买多少数量得积分
    private int rewardPoint;//积分
    private int isMS;//1秒杀
    private String promotionType;//促销类型
    private String promotionSheetNo;//促销单号
    private String promotionNos;//参与的促销单号
    private String currentPromotionNo;//购物车中当前选择的促销
    private List<PromotionNew> promotionNewList;//促销信息
    private double startPrice;//起送价
    private double normalTemperature;//常温起送价
    private double refrigeration;//冷链起送价
    private boolean checked = true;//购物车中是否选中，默认选中
    private String enReturnGoods;//1可退货
    private String isProhibit;//1功能食品

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAppNote() {
        return appNote;
    }

    public void setAppNote(String appNote) {
        this.appNote = appNote;
    }

    public String getItemSubno() {
        return itemSubno;
    }

    public void setItemSubno(String itemSubno) {
        this.itemSubno = itemSubno;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public String getItemBrandname() {
        return itemBrandname;
    }

    public void setItemBrandname(String itemBrandname) {
        this.itemBrandname = itemBrandname;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    public String getValidDay() {
        return validDay;
    }

    public void setValidDay(String validDay) {
        this.validDay = validDay;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getNewProductionDate() {
        return newProductionDate;
    }

    public void setNewProductionDate(String newProductionDate) {
        this.newProductionDate = newProductionDate;
    }

    public String getGoodsDetailFlag() {
        return goodsDetailFlag;
    }

    public void setGoodsDetailFlag(String goodsDetailFlag) {
        this.goodsDetailFlag = goodsDetailFlag;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getMeasureFlag() {
        return measureFlag;
    }

    public void setMeasureFlag(String measureFlag) {
        this.measureFlag = measureFlag;
    }

    public String getSpecType() {
        return specType;
    }

    public void setSpecType(String specType) {
        this.specType = specType;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getCombineSta() {
        return combineSta;
    }

    public void setCombineSta(String combineSta) {
        this.combineSta = combineSta;
    }

    public String getFillState() {
        return fillState;
    }

    public void setFillState(String fillState) {
        this.fillState = fillState;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getSupcustNo() {
        return supcustNo;
    }

    public void setSupcustNo(String supcustNo) {
        this.supcustNo = supcustNo;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public void setOrgiPrice(double orgiPrice) {
        this.orgiPrice = orgiPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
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

    public void setLimitedQty(double limitedQty) {
        this.limitedQty = limitedQty;
    }

    public double getMsQty() {
        return msQty;
    }

    public void setMsQty(double msQty) {
        this.msQty = msQty;
    }

    public double getBuyQty() {
        return buyQty;
    }

    public void setBuyQty(double buyQty) {
        this.buyQty = buyQty;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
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

    public void setPromotionNos(String promotionNos) {
        this.promotionNos = promotionNos;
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
        this.checked = checked;
    }

    public String getEnReturnGoods() {
        return enReturnGoods;
    }

    public String getIsProhibit() {
        return isProhibit;
    }
}
