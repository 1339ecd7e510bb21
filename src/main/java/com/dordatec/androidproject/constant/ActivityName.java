/*
 * Page name for statistics. The simple class name passed in is returned unchanged.
 */
package com.dordatec.androidproject.constant;

/**
 * TalkingData 页面统计用的页面名
 */
public class ActivityName {

    /**
     * 页面以类名记
     */
    public static String getName(String simpleClassName) {
        return simpleClassName;
    }
}
