/*
 * Static wrappers that read and write int, boolean and String values in one private
 * SharedPreferences file named "shared", fetched again from the given Context on every call.
 * Writes use apply(), so they return before the value reaches disk, while reads through the same
 * preferences see the new value at once.
 */
package com.dordatec.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared工具类
 */
public class BaseSharedUtils {

    private static final String SHARED_NAME = "shared";

    private static SharedPreferences getShared(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        getShared(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in this preferences file, including keys written by code other than these
     * helpers.
     */
    public static void clear(Context context) {
        getShared(context).edit().clear().apply();
    }

    public static void saveInt(Context context, String key, int var) {
        getShared(context).edit().putInt(key, var).apply();
    }

    public static void saveBoolean(Context context, String key, boolean var) {
        getShared(context).edit().putBoolean(key, var).apply();
    }

    public static void saveString(Context context, String key, String var) {
        getShared(context).edit().putString(key, var).apply();
    }

    /**
     * The default is returned only when the key is absent; a key stored with a different type
     * makes SharedPreferences throw ClassCastException instead.
     */
    public static int getInt(Context context, String key, int defaultVar) {
        return getShared(context).getInt(key, defaultVar);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultVar) {
        return getShared(context).getBoolean(key, defaultVar);
    }

    public static String getString(Context context, String key, String defaultVar) {
        return getShared(context).getString(key, defaultVar);
    }
}
