/*
 * Describes the current active connection as a short label for callers that send or display the
 * network type.
 */
package com.dordatec.androidproject.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordatec.androidproject.application.MyApplication;

/**
 * 当前网络类型
 */
public class NetUtil {

    /**
     * WIFI、MOBILE（移动网络带上子类型，如 MOBILE-LTE），无网络时 NONE
     */
    public static String getNetWorkTypeName() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give NONE, as does a network that exists but
        // is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        // Any non-Wi-Fi type is reported as mobile; the subtype is appended only when it is
        // non-empty, for example "MOBILE-LTE", otherwise plain "MOBILE".
        return subtype == null || subtype.isEmpty() ? "MOBILE" : "MOBILE-" + subtype;
    }
}
