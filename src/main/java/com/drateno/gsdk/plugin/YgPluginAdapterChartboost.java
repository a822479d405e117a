/*
 * Chartboost channel adapter with id CHARTBOOST. It enables only reward video, so the other five
 * inherited getters return null.
 */
package com.drateno.gsdk.plugin;

public class YgPluginAdapterChartboost extends YgPluginAdapterBase {
    
    public YgPluginAdapterChartboost() {}
    
    @Override
    public int getPluginId() {
        return YgPlugin.id.CHARTBOOST;
    }

    @Override
    public boolean isSupportFeature(int feature) {
        // Only com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterChartboost is loaded.
        return feature == YgPlugin.feature.REWARDVIDEO;
    }

}
