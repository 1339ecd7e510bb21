/*
 * Deletes the app's internal cache directory by passing getCacheDir() to the inherited deleteDir.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;

import com.dordatec.core.util.CleanDataUtils;

/**
 * 清除缓存，见 CleanDataUtils
 */
public class DataCleanManager extends CleanDataUtils {

    /**
     * 清除本应用内部缓存 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }
}
