package com.bradavia.dianyungou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销明细
 */
public class PromotionDetailNew implements Serializable {

    private String sheetType;//促销类型 BF SZ BG BGPP BGCLS ZK FS MS SD MJ MQ
    private String filterType;//促销范围
    private String bgType;//1每满
    private String explain;//活动说明
    private double reachVal;//满足条件的金额或数量
    private double subMoney;//减免金额
    /**
     * MatchGoods.setPromotion reads this as the ZK, SD/FS or MS price, depending on sheetType.
     */
    private double price;//促销价
    private String zkText;//折扣
    /**
     * Java serialization of this class also needs Goods to be Serializable.
     */
    private List<List<Goods>> giftGoodsPromotion;//赠品组，每组若干赠品

    public String getSheetType() {
        return sheetType;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getBgType() {
        return bgType;
    }

    public String getExplain() {
        return explain;
    }

    public double getReachVal() {
        return reachVal;
    }

    public double getSubMoney() {
        return subMoney;
    }

    public double getPrice() {
        return price;
    }

    public String getZkText() {
        return zkText;
    }

    public List<List<Goods>> getGiftGoodsPromotion() {
        return giftGoodsPromotion;
    }
}
