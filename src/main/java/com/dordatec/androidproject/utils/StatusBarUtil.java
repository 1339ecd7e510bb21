/*
 * Gives the inherited status bar helpers the older names: both methods make the bar transparent,
 * and one also switches to dark text.
 */
package com.dordatec.androidproject.utils;

import android.app.Activity;

import com.dordatec.core.util.SystemUtils;

/**
 * 状态栏：透明，内容延伸到状态栏下（见 SystemUtils）
 */
public class StatusBarUtil extends SystemUtils {

    /**
     * 透明状态栏，白色字体
     */
    public static void transparencyBar(Activity activity) {
        setStatusBar(activity.getWindow());
    }

    /**
     * 透明状态栏，黑色字体
     */
    public static void transparencyBar2Black(Activity activity) {
        setStatusBar(activity.getWindow());
        // Passing true selects dark text, set after the bar is made transparent.
        setStatusBarTextColor(activity.getWindow(), true);
    }
}
