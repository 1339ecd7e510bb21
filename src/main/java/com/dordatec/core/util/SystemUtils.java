/*
 * Stateless helpers for device and app info, installed-package checks, status bar look, window
 * dimming, the soft keyboard, the clipboard and rounded division. PlatformUtil calls
 * isPkgInstalled before it shares to another app.
 */
package com.dordatec.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

/**
 * 系统相关工具类：设备信息、状态栏、软键盘、剪贴板
 */
public class SystemUtils {

    /**
     * 系统 API 版本
     */
    public static int getDeviceBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * App 版本名
     */
    public static String getAppBuildVersion(Context context) {
        try {
            // Returns the manifest versionName, or an empty string when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            // A successful lookup means the package is installed; NameNotFoundException means it
            // is not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * SD 卡是否可用
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
            // needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // Existing flags are kept. LAYOUT_FULLSCREEN lets content draw under the status bar,
            // so layouts need their own top space, for example from
            // ScreenUtils.getStatusBarHeight. Below Lollipop nothing changes.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 状态栏字体颜色
     *
     * @param dark true 黑色字体，false 白色字体
     */
    public static void setStatusBarTextColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                // The light-status-bar flag turns icons and text dark; clearing only this bit
                // leaves the flags set by setStatusBar intact.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Behaves exactly like setStatusBarTextColor.
     */
    public static void setNewsStatusBarTextColor(Window window, boolean dark) {
        setStatusBarTextColor(window, dark);
    }

    /**
     * 设置页面透明度（弹窗时背景变暗）
     */
    public static void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Alpha applies to the whole window, e.g. 0.5 while a popup is shown and 1.0 to restore
        // it.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used, so any view in the same window can be passed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboard(Activity activity, View view) {
        // showSoftInput acts on the focused view, so focus is requested first; with SHOW_IMPLICIT
        // the input method may decline to open.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void makeClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Replaces the current primary clip with an unlabeled plain-text clip.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * 整数相除（取整）
     */
    public static int div(int v1, int v2) {
        // Truncates toward zero: 7/2 is 3 and -7/2 is -3; a v2 of 0 throws ArithmeticException.
        return v1 / v2;
    }

    /**
     * 相除，保留 scale 位小数（四舍五入）
     */
    public static double div(double v1, double v2, int scale) {
        // Going through Double.toString keeps 0.1 as exactly 0.1 instead of its long binary
        // expansion. Example: div(2, 3, 2) gives 0.67. A v2 of 0 throws ArithmeticException, and
        // NaN or infinity throw NumberFormatException.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
