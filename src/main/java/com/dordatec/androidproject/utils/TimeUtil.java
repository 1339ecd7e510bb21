/*
 * Formats time values as text: second-based timestamps and millisecond dates become
 * pattern-formatted strings, and durations in seconds become zero-padded clock strings. Every
 * method is static and keeps no state.
 */
package com.dordatec.androidproject.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Comment:时间类工具使用
 */
public class TimeUtil {


    /**
     * Each constant is in milliseconds, for example A_DAY is 86,400,000.
     */
    public static final long A_DAY = 24 * 60 * 60 * 1000;
    public static final long A_HOUR = 60 * 60 * 1000;
    public static final long A_MINITE = 60 * 1000;
    public static final long TEN_MINITE = 10 * 60 * 1000;

    /**
     * 时间戳转日期
     *
     * @param time   秒
     */
    public static String longTodate(Long time, String format) {
        // A null time gives an empty string. An invalid pattern still throws from the
        // SimpleDateFormat constructor.
        if (null != time) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The input is in seconds, so it is multiplied by 1000 to get the milliseconds that
            // Date expects.
            Date date = new Date(time * 1000);
            String sd = sdf.format(date);
            return sd.toString();
        }
        return "";
    }

    /**
     * 时间戳转日期
     *
     * @param time   秒
     */
    public static String longTodate(String time, String format) {
        if (null != time) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String sd;
            try {
                // A non-numeric time string is caught here and gives an empty string. The pattern
                // constructor above sits outside the try.
                sd = sdf.format(new Date((Long.parseLong(time) * 1000))).toString();
            } catch (Exception e) {
                return "";
            }
            return sd;
        }
        return "";
    }

    /**
     * Unlike longTodate, this takes milliseconds directly.
     */
    public static String dateToMessageTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(date));
    }

    public static String getVoiceTime(int millisecond) {
        int second = millisecond / 1000;
        // Whole seconds are truncated with a floor of 1, so 500 ms gives 1" and 2900 ms gives 2".
        return String.valueOf(second > 0 ? second : 1) + "\"";
    }

    /**
     * For example, 3725 gives hh=1, mm=2, ss=5, so "01:02:05", while 125 drops the hour and gives
     * "02:05".
     */
    public static String getTimeString(int duration) {
        int hh = duration / 3600;
        int mm = duration % 3600 / 60;
        int ss = duration % 3600 % 60;
        if (hh == 0) {
            return get2Int(mm) + ":" + get2Int(ss);
        } else {
            return get2Int(hh) + ":" + get2Int(mm) + ":" + get2Int(ss);
        }
    }

    private static String get2Int(int t) {
        if (t < 10) {
            return "0" + t;
        } else {
            return t + "";
        }
    }

    /**
     * 将秒转换为00：00：00的格式
     *
     * @param s 秒
     */
    public static String secToTime(int s) {
        // Zero and negative input both show as "00:00".
        if (s <= 0) {
            return "00:00";
        }
        int minute = s / 60;
        if (minute < 60) {
            int second = s % 60;
            return unitFormat(minute) + ":" + unitFormat(second);
        }
        int hour = minute / 60;
        // The output is capped once hours exceed 99, so 360000 seconds (100 hours) gives
        // "99:59:59".
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        // For example, 3725 s gives minute 62, so hour 1, minute 2, and second 3725-3600-120 = 5,
        // which formats as "01:02:05".
        int second = s - hour * 3600 - minute * 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    public static String unitFormat(int i) {
        String retStr;
        // Only 0 to 9 are padded, so 123 stays "123" and negatives get no leading zero.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }

        return retStr;
    }
}
