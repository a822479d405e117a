/*
 * Umeng Game channel adapter with id UMENG_GAME. It accepts FOUNDATION, ANALYTICS and LIFECYCLE,
 * so at most its analytics and basic adapters load.
 */
package com.drateno.gsdk.plugin;

public class YgPluginAdapterUmengGame extends YgPluginAdapterBase {
	
	public YgPluginAdapterUmengGame() {}
	
	@Override
	public int getPluginId() {
		return YgPlugin.id.UMENG_GAME;
	}

	@Override
	public boolean isSupportFeature(int feature) {
		boolean isSupport;
		switch (feature) {
		case YgPlugin.feature.FOUNDATION:
		case YgPlugin.feature.ANALYTICS:
		case YgPlugin.feature.LIFECYCLE:
			isSupport = true;
			break;
		default:
			isSupport = false;
			break;
		}
		return isSupport;
	}
}
