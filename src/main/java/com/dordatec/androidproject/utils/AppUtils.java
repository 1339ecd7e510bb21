/*
 * Gives the inherited SystemUtils device and app helpers the method names the older pages call,
 * adding the release string and the version code locally.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dordatec.core.util.GetDeviceId;
import com.dordatec.core.util.SystemUtils;

/**
 * App 及手机信息（同 SystemUtils，旧页面用这里的名字）
 */
public class AppUtils extends SystemUtils {

    public static boolean isExitsSdcard() {
        return existSDCard();
    }

    /**
     * 系统 API 版本
     */
    public static int getBuildLevel() {
        // Numeric API level, unlike getBuildVersion, which returns the release string.
        return getDeviceBuildVersion();
    }

    /**
     * 系统版本号，如 9
     */
    public static String getBuildVersion() {
        // Read directly from Build rather than through SystemUtils.
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return getDeviceBrand();
    }

    public static String getPhoneModel() {
        return getDeviceName();
    }

    public static String getVersionName(Context context) {
        return getAppBuildVersion(context);
    }

    /**
     * Reads versionCode from the package manager for this app's own package.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reachable if the app's own package cannot be found; 0 then stands for an
            // unknown version.
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPkgInstalled(context, packageName);
    }

    public static String getDeviceId(Context context) {
        return GetDeviceId.getDeviceId(context);
    }
}
