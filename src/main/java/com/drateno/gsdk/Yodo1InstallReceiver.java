package com.drateno.gsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drateno.gsdk.installreffer.YgInstallReffererAdapterBase;
import com.drateno.gsdk.plugin.YgPlugin;
import com.drateno.gsdk.plugin.YgPluginAdapterBase;
import com.drateno.gsdk.plugin.YgPluginManager;
import com.drateno.gsdk.utility.YLog;

import java.util.List;

/**
 * 广播监听器
 * 
 * 
 */
public class Yodo1InstallReceiver extends BroadcastReceiver {

	private static final String TAG = "Yodo1InstallReceiver";

	/**
	 * Forwards the install broadcast to every plugin that reports INSTALL_REFERRER and has an
	 * install-referrer adapter. A null plugin list is only logged. This runs on the main thread,
	 * so adapters must return quickly.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		YLog.d(TAG, "onReceive");
		List<YgPluginAdapterBase> plugList = YgPluginManager.getInstance().getPluginAdapterList();
		if (plugList != null) {
			for (YgPluginAdapterBase plugin : plugList) {
				YgInstallReffererAdapterBase installRefererFeature = plugin.getYgInstallReffererAdapterBase();
				if (plugin.isSupportFeature(YgPlugin.feature.INSTALL_REFERRER) && installRefererFeature != null) {
					YLog.d(TAG, "plugin " + plugin.getPluginName() + " support " + YgPlugin.featureName(YgPlugin.feature.INSTALL_REFERRER));
					installRefererFeature.onReceiveInstallBroadcast(context, intent);
				} else {
					YLog.d(TAG, "plugin " + plugin.getPluginName() + " not support " + YgPlugin.featureName(YgPlugin.feature.INSTALL_REFERRER));
				}
			}
		} else {
			YLog.e(TAG, "plugin adapter is null");
		}
	}

}
