/*
 * Decides whether a set of runtime permissions is granted, can still be requested, or can only be
 * turned on from system settings. A private SharedPreferences file records which permissions were
 * requested before. This record is needed because shouldShowRequestPermissionRationale returns
 * false both for a permission never asked for and for one blocked with "don't ask again".
 */
package com.dordatec.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    private static final String SHARED_NAME = "permission";

    public enum PermissionResult {
        GRANTED,    // 权限都已拥有
        DENIED,     // 还没有全部授权，可以请求
        DENIED_TOO  // 拒绝过并选了不再提示，只能去设置页打开
    }

    public static PermissionResult checkPermissionList(Activity activity, String[] permissions) {
        SharedPreferences shared = activity.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        boolean granted = true;
        boolean canAsk = false;
        // An empty array leaves granted true and returns GRANTED.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // 从没请求过，或者拒绝过但没选不再提示，都还能弹出系统请求框
                if (!shared.getBoolean(permission, false)
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    canAsk = true;
                }
            }
        }
        if (granted) {
            return PermissionResult.GRANTED;
        }
        // Trace: a permission never asked for gives DENIED and is flagged; one denied once has a
        // rationale and gives DENIED again; a blocked one is flagged with no rationale, so the
        // result is DENIED_TOO.
        if (!canAsk) {
            return PermissionResult.DENIED_TOO;
        }
        SharedPreferences.Editor editor = shared.edit();
        // Every permission in the list is flagged, including granted ones, so the caller should
        // request them right after a DENIED result.
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        return PermissionResult.DENIED;
    }

    /**
     * 请求结果是否全部授权
     */
    public static boolean checkPermissionResult(int[] grantResults) {
        // The array can be empty when the request was interrupted; that counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
