package com.drateno.gsdk.utility;

import android.util.Log;

/**
 * Log wrapper of the gsdk: writes through android.util.Log only while logging is on.
 */
public class YLog {
	private static boolean logOn = false;

	public static void setLogOn(boolean on) {
		logOn = on;
	}

	public static boolean isLogOn() {
		return logOn;
	}

	public static void d(String tag, String msg) {
		if (logOn) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (logOn) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (logOn) {
			Log.e(tag, msg);
		}
	}
}
