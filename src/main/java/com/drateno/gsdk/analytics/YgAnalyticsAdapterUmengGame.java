/*
 * Sends analytics to the Umeng game agent: custom events go through UMGameAgent.onEvent, purchases
 * through UMGameAgent.pay, and config lookups through MobclickAgent.
 */
package com.drateno.gsdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.utility.YLog;

import java.util.Map;
import java.util.Set;

public class YgAnalyticsAdapterUmengGame extends YgAnalyticsAdapterBase {
	private static final String TAG = YgAnalyticsAdapterUmengGame.class.getSimpleName();

	@Override
	public void customEvent(String eventId, Map<String, String> params) {
		// Needs Yodo1GlobalSDK.currentActivity to be set before any event is sent.
		Context context = Yodo1GlobalSDK.currentActivity.getApplicationContext();
		UMGameAgent.onEvent(context, eventId, params);
	}

	@Override
	public void revenueTracking(Double USDAmount, Map<String, String> eventData) {
		YLog.d(TAG, "revenueTracking");
		Set<String> keySet = eventData.keySet();
		for (String key : keySet) {
			YLog.d(TAG, key + "=" + eventData.get(key));
		}
		String product = eventData.get("product");
		// Falls back to 1 when "num" is absent or not an integer, since parseInt then throws; for
		// example "3" gives 3 and "abc" gives 1.
		int quantity = 1;
		try {
			quantity = Integer.parseInt(eventData.get("num"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// product is null when the map has no "product" key.
		UMGameAgent.pay(USDAmount, product, quantity, 1, 1);
	}

	@Override
	public String getConfigParams(Activity act,String key) {
		return MobclickAgent.getConfigParams(act, key);
	}

}
