/*
 * Google Billing channel adapter with id GOOGLE_BILLING. Among the loadable modules it supports
 * payment only, so the other five inherited getters return null.
 */
package com.drateno.gsdk.plugin;

/**
 * google 支付
 */
public class YgPluginAdapterGoogleBilling extends YgPluginAdapterBase {
	
	public YgPluginAdapterGoogleBilling() {}
	
	@Override
	public int getPluginId() {
		return YgPlugin.id.GOOGLE_BILLING;
	}

	@Override
	public boolean isSupportFeature(int feature) {
		boolean isSupport;
		// FOUNDATION requests no adapter. PAYMENT loads
		// com.drateno.gsdk.payment.YgPaymentAdapterGoogleBilling.
		switch (feature) {
		case YgPlugin.feature.FOUNDATION:
		case YgPlugin.feature.PAYMENT:
			isSupport = true;
			break;
		default:
			isSupport = false;
			break;
		}
		return isSupport;
	}
}
