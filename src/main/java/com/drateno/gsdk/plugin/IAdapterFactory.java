/*
 * Declares one getter per feature module, each giving the adapter a plugin channel supplies for
 * analytics, basic lifecycle, monetization, install referrer, payment or reward video.
 */
package com.drateno.gsdk.plugin;

import com.drateno.gsdk.analytics.YgAnalyticsAdapterBase;
import com.drateno.gsdk.basic.YgBasicAdapterBase;
import com.drateno.gsdk.installreffer.YgInstallReffererAdapterBase;
import com.drateno.gsdk.monetization.YgMonetizationAdapterBase;
import com.drateno.gsdk.payment.YgPaymentAdapterBase;
import com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterBase;

/**
 * Results may be null. YgPluginAdapterBase returns null for a feature the channel does not support
 * or whose adapter class cannot be loaded.
 */
public interface IAdapterFactory {

	/**
	 * 获取该渠道的Analytics插件
	 * 
	 * @return
	 */
	YgAnalyticsAdapterBase getAnalyticsAdapter();

	/**
	 * 获取该渠道的basic插件
	 * 
	 * @return
	 */
	YgBasicAdapterBase getBasicAdapter();

	/**
	 * 获取该渠道的monetization插件
	 * 
	 * @return
	 */
	YgMonetizationAdapterBase getMonetizationAdapter();
	
	/**
	 * 获取该渠道的install refferer插件
	 * @return
	 */
	YgInstallReffererAdapterBase getYgInstallReffererAdapterBase();
	
	/**
	 * 获取该渠道的payment插件
	 * @return
	 */
	YgPaymentAdapterBase getYgPaymentAdapterBase();
	
	/**
	 * 获取该渠道的reward video插件
	 * @return
	 */
	YgRewardVideoAdapterBase getYgRewardVideoAdapterBase();
}
