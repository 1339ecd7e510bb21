/*
 * Forwards analytics calls to the GrowingIO SDK. Custom events go out with or without JSON
 * parameters, and a page title is attached to an Activity or a support Fragment as the page
 * variable "page_name". The class keeps no state of its own apart from the lazily created shared
 * instance that newInstance returns.
 */
package com.dordatec.androidproject.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

/**
 * Depict： 采集操作接口
 */
public class GrowingIOUtils {
    private static GrowingIOUtils mGrowingIOUtils = null;

    /**
     * 单例模式
     * 是通过双检查机制来实现的
     */
    public static GrowingIOUtils newInstance() {
        // The outer null check skips locking once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (mGrowingIOUtils == null) {
            synchronized (GrowingIOUtils.class) {
                if (mGrowingIOUtils == null) {
                    mGrowingIOUtils = new GrowingIOUtils();
                }
            }
        }
        return mGrowingIOUtils;
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件名称
     */
    public void setTrack(String eventName) {
        GrowingIO.getInstance().track(eventName);
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件名称
     * @param json      事件参数
     */
    public void setTrack(String eventName, JSONObject json) {
        GrowingIO.getInstance().track(eventName, json);
    }

    /**
     * 设置页面标题
     */
    public void setPageName(Activity activity, String pageName) {
        GrowingIO.getInstance().setPageVariable(activity, "page_name", pageName);
    }

    /**
     * 设置页面标题
     */
    public void setPageName(Fragment fragment, String pageName) {
        GrowingIO.getInstance().setPageVariable(fragment, "page_name", pageName);
    }

}
