/*
 * Wraps android.util.Log so every level call is gated by one static switch, and builds tags by
 * prefixing a fixed version-marked string to a class's simple name or to given text.
 */
package com.velvovia.yingzhi.log;

import android.util.Log;

public class LogUtil {

	/**
	 * Initialised to true and never changed in this class, so every wrapper forwards to Log.
	 */
	private static boolean sIsLogEnabled = true;
	
	public static String makeLogTag(Class<?> cls) {
		return "dada_bao_1.0_" + cls.getSimpleName();
	}

	public static String makeLogTag(String str) {
		return "dada_bao_1.0_" + str;
	}
	
    public static void v(String tag, String msg) {
        if (sIsLogEnabled) {
            Log.v(tag, msg);
        }
    }
    public static void d(String tag, String msg) {
        if (sIsLogEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sIsLogEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sIsLogEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsLogEnabled) {
            Log.e(tag, msg);
        }
    }
}
