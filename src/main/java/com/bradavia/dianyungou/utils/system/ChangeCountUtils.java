/*
 * Quantity rules for goods in the cart, applied in place on the Goods object. add and minus read
 * and write its real quantity, and callers push the changed goods to the cart themselves.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.Context;
import android.widget.Toast;

import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 商品加减数量：第一次加到起订数量，之后每次加减一个订货组数，不超过库存和限购
 */
public class ChangeCountUtils {

    //每次加减的数量
    private static double getStep(Goods goods) {
        // A supply spec of zero or less falls back to a step of 1.
        return goods.getSupplySpec() > 0 ? goods.getSupplySpec() : 1;
    }

    /**
     * 加
     *
     * @param curPromotionNo 从凑单等页面加购时带的促销单号，加购后作为商品当前促销
     * @return 加后的数量，没有加上时为 0
     */
    public static double add(Goods goods, Context context, String curPromotionNo) {
        double count;
        if (goods.getRealQty() <= 0) {
            // The first add jumps to the larger of the minimum order quantity and the step: min 5
            // with spec 2 gives 5, and min 0 with spec 2 gives 2.
            count = Math.max(goods.getMinSupplyQty(), getStep(goods));
        } else {
            count = goods.getRealQty() + getStep(goods);
        }
        // Rounded to two decimals to remove float drift, so 0.1 plus 0.2 becomes 0.3.
        count = MathUtil.getDouble2(count);
        // A max of 0 or less means no limit. On rejection the quantity is left unchanged.
        if (goods.getMaxSupplyQty() > 0 && count > goods.getMaxSupplyQty()) {
            Toast.makeText(context, "已达到限购数量", Toast.LENGTH_SHORT).show();
            return 0;
        }
        // The stock check always applies, so stock 0 rejects every add.
        if (count > goods.getStockQty()) {
            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
            return 0;
        }
        goods.setRealQty(count);
        if (!StringUtil.isEmpty(curPromotionNo)) {
            goods.setCurrentPromotionNo(curPromotionNo);
        }
        return count;
    }

    /**
     * 减，低于起订数量时减为 0
     *
     * @return 减后的数量
     */
    public static double minus(Goods goods) {
        double count = MathUtil.getDouble2(goods.getRealQty() - getStep(goods));
        // Example: quantity 6, spec 2, min 5 gives 6 − 2 = 4, which is below 5, so the quantity
        // drops to 0.
        if (count < goods.getMinSupplyQty() || count < 0) {
            count = 0;
        }
        goods.setRealQty(count);
        return count;
    }
}
