/*
 * Input checks for mainland-style mobile numbers and for blank strings.
 */
package com.dordatec.androidproject.utils;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Exactly 11 digits: a leading 1, a second digit from 3 to 9, and nine more digits; anything
     * starting "12" or with 10 or 12 digits fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号（11 位，1 开头）
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings such as "  " count as empty.
        return str == null || str.trim().length() == 0;
    }
}
