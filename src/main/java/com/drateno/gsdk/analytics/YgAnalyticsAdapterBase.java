/*
 * Common contract for analytics back ends: custom events, revenue reports and remote config
 * lookup.
 */
package com.drateno.gsdk.analytics;

import android.app.Activity;

import java.util.Map;

public abstract class YgAnalyticsAdapterBase {
	public abstract void customEvent(String eventId, Map<String, String> params);

	public abstract void revenueTracking(Double USDAmount, Map<String, String> eventData);
	
	public abstract String getConfigParams(Activity act,String key);
}
