// Stand-in for Umeng's analytics agent: session, event and pay calls are logged under the tag
// "MobclickAgent". Online parameters, which Umeng's server holds, come from the properties file
// named by the system property umeng.online.config (default stubs/umeng-online-config.properties).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class MobclickAgent {
	protected static final String TAG = "MobclickAgent";
	private static final Properties onlineConfig = new Properties();

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.d(TAG, "onEvent " + eventId + " " + map);
	}

	/**
	 * Fetches the online parameters; a missing file leaves none.
	 */
	public static void updateOnlineConfig(Context context) {
		String path = System.getProperty("umeng.online.config", "stubs/umeng-online-config.properties");
		synchronized (onlineConfig) {
			onlineConfig.clear();
			try (InputStream in = new FileInputStream(path)) {
				onlineConfig.load(in);
			} catch (IOException e) {
				Log.e(TAG, "updateOnlineConfig failed: " + e);
			}
		}
	}

	/**
	 * The value of an online parameter, "" when it is absent.
	 */
	public static String getConfigParams(Context context, String key) {
		synchronized (onlineConfig) {
			return onlineConfig.getProperty(key, "");
		}
	}
}
