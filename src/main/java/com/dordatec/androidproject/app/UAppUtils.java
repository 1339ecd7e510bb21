/*
 * Times page visits. onPageStart records the elapsed-realtime start under the page name, and
 * onPageEnd removes that entry and logs how long the page was shown.
 */
package com.dordatec.androidproject.app;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面统计：记录页面的进入与离开，离开时输出停留时长
 */
public class UAppUtils {
    private static final String TAG = "UAppUtils";
    /**
     * Keyed by page name, so two pages reporting the same name share one slot and a repeated start
     * replaces the earlier time.
     */
    private static final Map<String, Long> sPageStart = new HashMap<>();

    /**
     * 页面开始
     */
    public static void onPageStart(String viewName) {
        sPageStart.put(viewName, SystemClock.elapsedRealtime());
        Log.d(TAG, "onPageStart: " + viewName);
    }

    /**
     * 页面结束
     */
    public static void onPageEnd(String viewName) {
        Long start = sPageStart.remove(viewName);
        // An end with no recorded start logs 0ms. Otherwise, a start at 10000 and an end at 12500
        // logs 2500ms, measured on a clock that counts from boot and ignores wall-clock changes.
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.d(TAG, "onPageEnd: " + viewName + " " + duration + "ms");
    }
}
