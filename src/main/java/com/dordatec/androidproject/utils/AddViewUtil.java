/*
 * Sets a placeholder view's height to the status bar height on Lollipop and later, and to zero
 * before that, so content under a transparent status bar is pushed down only where it is needed.
 */
package com.dordatec.androidproject.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

/**
 * 透明状态栏下，顶部占位 View 的高度设为状态栏高度
 */
public class AddViewUtil {

    public static void doAdd(View viewAdd, Activity activity) {
        int height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ScreenUtils.getStatusBarHeight() : 0;
        WidgetUtils.setWidgetHeight(viewAdd, height);
    }
}
