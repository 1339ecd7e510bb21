/*
 * Forwards messages to android.util.Log at five levels, but only after setFlag(true); logging is
 * off by default.
 */
package com.dordatec.core.util;

import android.util.Log;

public class LogUtils {
	private static boolean FLAG = false;
	public final static String TAG = "HUANG_YI";

	/**
	 * One static flag switches all five levels at once.
	 */
	public static void setFlag(boolean FLAG) {
		LogUtils.FLAG = FLAG;
	}

	public static void v(String tag, String msg) {
		if (FLAG) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {

		if (FLAG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (FLAG) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (FLAG) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (FLAG) {
			Log.e(tag, msg);
		}
	}

}
