/*
 * Logging entry point: one-argument calls such as L.e come from AppLogUtils, and the two-argument
 * tag versions forward to LogUtils.
 */
package com.dordatec.androidproject.utils;

import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.LogUtils;

/**
 * 日志：单参数见 AppLogUtils，带 tag 的交给 LogUtils
 */
public class L extends AppLogUtils {

    public static void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }
}
