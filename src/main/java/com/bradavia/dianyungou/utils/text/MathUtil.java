/*
 * Rounding helpers built on BigDecimal.
 */
package com.bradavia.dianyungou.utils.text;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字计算
 */
public class MathUtil {

    //保留两位小数，四舍五入
    public static double getDouble2(double d) {
        // BigDecimal.valueOf uses the double's shortest string, so 2.675 rounds to 2.68 rather
        // than the 2.67 that new BigDecimal(2.675) gives.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    //保留六位小数，四舍五入（去掉浮点误差）
    public static double getDouble6(double d) {
        return BigDecimal.valueOf(d).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    //金额字符串，两位小数，如 12.50
    public static String getString(double d) {
        // toPlainString keeps trailing zeros, so 12.5 gives 12.50.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    //四舍五入取整
    public static int doubleToInt(double d) {
        // Math.round rounds halves upward: 2.5 gives 3, and -2.5 gives -2.
        return (int) Math.round(d);
    }
}
