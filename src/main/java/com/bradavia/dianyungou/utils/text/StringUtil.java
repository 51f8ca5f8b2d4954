/*
 * Text helpers for the shop UI: an emptiness check that also treats the literal "null" as empty,
 * number formatting without trailing zeros, quantity display, promotion labels and prices, and
 * return-policy display. Most methods are static. setQtyText returns a shared instance, so a
 * second quantity can be set by chaining setQtyText1.
 */
package com.bradavia.dianyungou.utils.text;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionDetailNew;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.dialog.Dialog_Custom;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字处理
 */
public class StringUtil {

    /**
     * The shared instance that setQtyText returns for chaining.
     */
    private static final StringUtil stringUtil = new StringUtil();

    //null、空串和 json 里的 "null" 都算空
    public static boolean isEmpty(String str) {
        // A string of spaces does not count as empty here.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static String getNotNullText(String str) {
        return isEmpty(str) ? "" : str;
    }

    //为空时显示默认文字
    public static String getNotNullDefaultText(String str, String defaultText) {
        return isEmpty(str) ? defaultText : str;
    }

    //整数不带小数点：2.0 显示 2，2.5 显示 2.5
    public static String getIntOrDoubleString(double d) {
        // 2.50 gives 2.5 and 100.0 gives 100. toPlainString keeps the stripped 100 from printing
        // as 1E+2.
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static void setIntOrDoubleText(TextView tv, double d) {
        tv.setText(getIntOrDoubleString(d));
    }

    /**
     * 商品数量：称重商品(measureFlag 为 1)保留两位小数，其它按整数或小数显示
     */
    public static StringUtil setQtyText(TextView tv, String measureFlag, double qty) {
        tv.setText(getQtyString(measureFlag, qty));
        return stringUtil;
    }

    //第二个数量控件，如已发货数量
    public StringUtil setQtyText1(TextView tv, String measureFlag, double qty) {
        tv.setText(getQtyString(measureFlag, qty));
        return this;
    }

    private static String getQtyString(String measureFlag, double qty) {
        // For measureFlag "1", 1.256 shows as 1.26. Any other flag shows 1.256 unchanged.
        if ("1".equals(measureFlag)) {
            return getIntOrDoubleString(MathUtil.getDouble2(qty));
        }
        return getIntOrDoubleString(qty);
    }

    //日期时间只取日期："2020-01-01 12:00:00" -> "2020-01-01"
    public static String splitTime(String time) {
        if (isEmpty(time)) {
            return "";
        }
        // Keeps the text before the first space. A value without a space comes back whole,
        // trimmed.
        return time.trim().split(" ")[0];
    }

    //取出字符串中的数字："已售123件" -> "123"，没有数字时为 "0"
    public static String splitNumber(String str) {
        // Only the first number is taken, decimals included, so "2.5kg x3" gives "2.5".
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(str);
        return matcher.find() ? matcher.group() : "0";
    }

    /**
     * 子串第 n 次出现的位置
     *
     * @param n 从 1 开始
     * @return 没有第 n 次时为 -1
     */
    public static int getCharacterPosition(String str, String sub, int n) {
        // Each search starts just after the previous match, so overlaps count: "aaa" with "aa" and
        // n 2 gives 1. An n of 0 or less returns -1.
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = str.indexOf(sub, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }

    //赠品数量：第一组赠品的赠送数量之和
    public static int getNum(PromotionDetailNew item) {
        List<List<Goods>> giftGoods = item.getGiftGoodsPromotion();
        // Only the first gift group counts. Quantities 1.5 and 2 sum to 3.5, which is cut to 3.
        if (ArrayUtil.isEmpty(giftGoods) || ArrayUtil.isEmpty(giftGoods.get(0))) {
            return 0;
        }
        double num = 0;
        for (Goods goods : giftGoods.get(0)) {
            num += goods.getRealQty();
        }
        return (int) num;
    }

    /**
     * 首单、秒杀、单日限购的说明，如 "秒杀：￥5/箱，限购3箱"
     */
    public static String setPriceGiftGoodsText(PromotionDetailNew item, String name, String unit) {
        String text = name + "：￥" + getIntOrDoubleString(item.getPrice()) + "/" + unit;
        // The limit part is added only when reachVal is positive.
        if (item.getReachVal() > 0) {
            text += "，限购" + getIntOrDoubleString(item.getReachVal()) + unit;
        }
        return text;
    }

    //促销范围：0全场 1单品 2品牌 3类别
    public static String getFilterValue(String filterType) {
        if ("0".equals(filterType)) {
            return "全场";
        } else if ("1".equals(filterType)) {
            return "单品";
        } else if ("2".equals(filterType)) {
            return "品牌";
        } else if ("3".equals(filterType)) {
            return "类别";
        }
        return "";
    }

    //促销类型名称
    public static String getPromotionTypeText(String sheetType) {
        // Several codes share one label: BF and SZ, the three BG codes, and MJ and MQ. An unknown
        // code gives an empty string.
        if (sheetType == null) {
            return "";
        }
        switch (sheetType) {
            case "BF":
            case "SZ":
                return "满赠";
            case "BG":
            case "BGPP":
            case "BGCLS":
                return "买赠";
            case "ZK":
                return "折扣";
            case "FS":
                return "首单";
            case "MS":
                return "秒杀";
            case "SD":
                return "特价";
            case "MJ":
            case "MQ":
                return "满减";
            default:
                return "";
        }
    }

    /**
     * 退货说明：是否可退货、是否功能食品，点问号弹出说明
     */
    public static void setReutnGoods(final Activity activity, Goods goods, TextView tv_enReturnGoods, TextView tv_isProhibit, ImageView iv_returnGoods) {
        // Only "1" means returnable, or prohibited, and any other value, null included, gives the
        // other case. The flag is read once, so the dialog text matches the label set here.
        final boolean enReturn = "1".equals(goods.getEnReturnGoods());
        tv_enReturnGoods.setText(enReturn ? "可退货" : "不可退货");
        tv_isProhibit.setVisibility("1".equals(goods.getIsProhibit()) ? View.VISIBLE : View.GONE);
        iv_returnGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = enReturn ? "该商品收货后如有质量问题可申请退货" : "该商品收货后不支持退货";
                new Dialog_Custom(activity, null, msg, "确定", 0).showDialog();
            }
        });
    }

    /**
     * 购物车换促销后重新设置价格：当前促销是折扣、首单、秒杀、特价时用促销价，其它促销用原价
     */
    public static void setCartPrice(Goods goods) {
        PromotionDetailNew priceDetail = null;
        // Finds the goods' current promotion in its promotion list. The first match that has
        // single-item details decides, and only its first detail is used.
        if (!isEmpty(goods.getCurrentPromotionNo()) && goods.getPromotionNewList() != null) {
            for (PromotionNew promotionNew : goods.getPromotionNewList()) {
                if (goods.getCurrentPromotionNo().equals(promotionNew.getPromotionNo())
                        && !ArrayUtil.isEmpty(promotionNew.getPromotionDetailNewsSingle())) {
                    PromotionDetailNew detail = promotionNew.getPromotionDetailNewsSingle().get(0);
                    String sheetType = detail.getSheetType();
                    // Only these four types carry their own price. A match of any other type stops
                    // the search and leaves priceDetail null.
                    if ("ZK".equals(sheetType) || "FS".equals(sheetType) || "MS".equals(sheetType) || "SD".equals(sheetType)) {
                        priceDetail = detail;
                    }
                    break;
                }
            }
        }
        if (priceDetail != null) {
            goods.setPrice(priceDetail.getPrice());
        } else if (goods.getOrgiPrice() > 0) {
            goods.setPrice(goods.getOrgiPrice());
        }
    }

    //加减按钮着主题色
    public static void setAddAndMinusDrawable(Context context, ImageView iv_minus, ImageView iv_add) {
        // A button without a drawable is left as it is.
        if (iv_minus.getDrawable() != null) {
            iv_minus.setImageDrawable(DrawableUtil.tintDrawable(iv_minus.getDrawable(), R.color.themeCorlor, context));
        }
        if (iv_add.getDrawable() != null) {
            iv_add.setImageDrawable(DrawableUtil.tintDrawable(iv_add.getDrawable(), R.color.themeCorlor, context));
        }
    }
}
