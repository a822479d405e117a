/*
 * Registers the Fyber plugin id and reports reward video as the only feature it supports.
 */
package com.drateno.gsdk.plugin;

public class YgPluginAdapterFyber extends YgPluginAdapterBase {
    
    public YgPluginAdapterFyber() {}
    
    @Override
    public int getPluginId() {
        return YgPlugin.id.FYBER;
    }

    @Override
    public boolean isSupportFeature(int feature) {
        // Only com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterFyber is loaded.
        return feature == YgPlugin.feature.REWARDVIDEO;
    }

}
