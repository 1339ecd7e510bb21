/*
 * Turns millisecond timestamps into display strings in the device's default time zone and locale.
 * Several formats replace the date with "今天" when the timestamp falls on the current day, and the
 * file also offers a weekday lookup and a duration formatter. Every call builds its own
 * SimpleDateFormat or Calendar, so threads never share a formatter.
 */
package com.dordatec.core.util;

import android.text.format.DateUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */

public class DateFormatUtils {

    /**
     * 时间戳转字符串
     *
     * @param time 时间戳(毫秒)
     */
    public static String formatWithToday(long time) {
        // DateUtils.isToday compares against the current day in the device's time zone. The
        // leading space in " HH:mm" yields strings like "今天 09:05", while other days get a
        // two-digit month and day before the time.
        if (DateUtils.isToday(time))
            return "今天" + new SimpleDateFormat(" HH:mm").format(new Date(time));
        else
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 时间戳转字符串
     *
     * @param time 时间戳(毫秒)
     */
    public static String formatTodayMD(long time) {
        // On other days the month is Calendar.MONTH plus one, because Calendar counts months from
        // 0. Neither month nor day is zero-padded, and the time is logged at error level on every
        // such call.
        if (DateUtils.isToday(time))
            return "今天" + new SimpleDateFormat(" HH:mm").format(new Date(time));
        else {
            try {
                String stringTime = new SimpleDateFormat("HH:mm").format(new Date(time));
                Log.e("formatTodayMD","time:"+stringTime);
                Date data1 = new Date(time);
                Calendar cal = Calendar.getInstance();
                cal.setTime(data1);
               return    (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日" +" "+ stringTime;
            }catch(Exception e){

            }
        }
        // Reached only when the non-today branch throws, so the caller then gets an empty string.
        return "";
    }

    /**
     * 时间戳转字符串
     *
     * @param time 时间戳(毫秒)
     */
    public static String formatWithYToday(long time) {
        if (DateUtils.isToday(time))
            return "今天" + new SimpleDateFormat(" HH:mm").format(new Date(time));
        else
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 时间戳转字符串
     *
     * @param time 时间戳(毫秒)
     */
    public static String formatTime(long time) {
        // This pattern has two spaces between date and time, unlike the other formats here.
        return new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(time));
    }


    /**
     * 时间戳转字符串
     *
     * @param time 时间戳(毫秒)
     */
    public static String formatTimeYYYYMMDD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }


    /**
     * 获取Week
     */
    public static String getWeek(long time) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the default branch covers
        // Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String DayofWeek = "";
        switch (week) {
            case 1:
                DayofWeek = "星期天";
                break;
            case 2:
                DayofWeek = "星期一";
                break;
            case 3:
                DayofWeek = "星期二";
                break;
            case 4:
                DayofWeek = "星期三";
                break;
            case 5:
                DayofWeek = "星期四";
                break;
            case 6:
                DayofWeek = "星期五";
                break;
            default:
                DayofWeek = "星期六";
                break;
        }
        return DayofWeek;
    }

    /**
     * 时间戳转字符串(mm:ss)
     *
     * @param time 时间戳(毫秒)
     */
    public static String getTimeShort(long time) {
        // Example: 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s and the string
        // "1:02:05"; 65,000 ms has no hours and gives "01:05".
        long totalSeconds = time / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
