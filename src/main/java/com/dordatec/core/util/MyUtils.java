/*
 * Shortens a numeric string for display as k, 万 or 亿 with at most one rounded decimal.
 */
package com.dordatec.core.util;

import java.math.BigDecimal;

public class MyUtils {

    /**
     * 数字格式化：万、亿为单位
     *
     * @param kBool 是否以 k 显示千位
     */
    public static String formatNum(String num, boolean kBool) {
        BigDecimal number = new BigDecimal(num);
        // Below 1000 the text comes back unchanged; a non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException first.
        if (number.compareTo(new BigDecimal(1000)) < 0) {
            return num;
        }
        if (number.compareTo(new BigDecimal(10000)) < 0) {
            return kBool ? format(number, 1000) + "k" : num;
        }
        if (number.compareTo(new BigDecimal(100000000)) < 0) {
            return format(number, 10000) + "万";
        }
        return format(number, 100000000) + "亿";
    }

    private static String format(BigDecimal number, int unit) {
        // Example: 12345 / 10000 rounds to 1.2, giving "1.2万"; 100000 gives 10.0, which prints as
        // "10".
        return number.divide(new BigDecimal(unit), 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
