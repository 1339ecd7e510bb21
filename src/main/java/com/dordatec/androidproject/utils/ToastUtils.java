/*
 * Routes every toast through one shared Toast instance, so a new message replaces the text on
 * screen rather than stacking another toast. Repeats of the same text are dropped until the
 * previous show's window has passed. The public methods all check the global isShow switch first,
 * then hand off to showCustomaToast. That method keeps the last text and its show time in static
 * fields.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Comment: 防止弹吐司的时候弹多个
 */
public class ToastUtils {
    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * A global switch: setting it false silences every show method.
     */
    public static boolean isShow = true;

    /**
     * Short toast
     *
     * @param context
     *            context
     * @param message
     *            message
     */
    public static void showShort(Context context, CharSequence message) {
        if (isShow) {
            showCustomaToast(context, message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Long toast
     *
     * @param context
     *            context
     * @param message
     *            message
     */
    public static void showLong(Context context, CharSequence message) {
        if (isShow) {
            showCustomaToast(context, message, Toast.LENGTH_LONG);
        }
    }

    /**
     * custom toast
     *
     * @param context
     *            context
     * @param message
     *            message
     * @param duration
     *            duration
     */
    public static void show(Context context, CharSequence message,
                            int duration) {
        if (isShow) {
            showCustomaToast(context, message, duration);
        }
    }

    /**
     * custom toast
     *
     * @param context
     *            context
     * @param message
     *            res
     * @param duration
     *            duration
     */
    public static void show(Context context, int message, int duration) {
        if (isShow) {
            // The string resource id is resolved to text before the shared de-duplication path.
            CharSequence msg = context.getResources().getString(message);
            showCustomaToast(context, msg, duration);
        }
    }

    /**
     * Time of the last actual show, in ms, used to decide whether an identical message may show
     * again.
     */
    private static long oneTime;
    private static long twoTime;
    protected static Toast toast = null;
    private static String oldMsg;

    private static void showCustomaToast(Context context, CharSequence message,
                                         int duration) {
        if (message == null) {
            return;
        }
        if (toast == null) {
            // The application context is used because the Toast outlives the calling context in a
            // static field.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
            toast.show();
            oldMsg = message.toString();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (message.toString().equals(oldMsg)) {
                // An identical message is shown again only after 3500 ms for LENGTH_LONG, or 2000
                // ms for any other duration, judged by the current call's duration. For example,
                // shows at t=0 and t=1500 skip the second, but t=2100 shows.
                if (twoTime - oneTime > (duration == Toast.LENGTH_LONG ? 3500 : 2000)) {
                    toast.setDuration(duration);
                    toast.show();
                    oneTime = twoTime;
                }
            } else {
                // Different text replaces the current toast's text and is shown immediately,
                // restarting the window.
                oldMsg = message.toString();
                toast.setText(message.toString());
                toast.setDuration(duration);
                toast.show();
                oneTime = twoTime;
            }
        }
    }

}
