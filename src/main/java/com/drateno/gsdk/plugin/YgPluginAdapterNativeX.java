/*
 * NativeX channel adapter with id NATIVEXAD. It enables only reward video, so the other five
 * inherited getters return null.
 */
package com.drateno.gsdk.plugin;

public class YgPluginAdapterNativeX extends YgPluginAdapterBase {
    
    public YgPluginAdapterNativeX() {}
    
    @Override
    public int getPluginId() {
        return YgPlugin.id.NATIVEXAD;
    }

    @Override
    public boolean isSupportFeature(int feature) {
        // Only com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterNativeX is loaded.
        return feature == YgPlugin.feature.REWARDVIDEO;
    }

}
