/*
 * Returns the device's Settings.Secure.ANDROID_ID, or an empty string when the system gives none,
 * so callers never get null.
 */
package com.dordatec.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
