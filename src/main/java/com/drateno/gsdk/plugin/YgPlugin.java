package com.drateno.gsdk.plugin;

/**
 * this class only hold requests that used cross all plugins
 * 这个类用以持有跨支持插件的一系列属性
 * 
 */
public class YgPlugin {
	/**
	 * Index i must match the feature constant 1 << i, e.g. PAYMENT 32 is index 5, "payment".
	 */
	protected static final String[] featureNames = { "foundation", "lifecycle", "analytics", "monetization", "install_referrer", "payment", "rewardvideo" };
	/**
	 * Index i must match id 100 << i, e.g. FYBER 1600 = 100 << 4 is "Fyber". The name is also the
	 * adapter class name suffix.
	 */
	protected static final String[] pluginNames = { "Adjust", "Mat", "Upsight", "Facebook", "Fyber", "GoogleBilling", "Umeng", "UmengGame", "Vungle", "UmengMessage", "NativeX", "Chartboost" };
	
	/**
	 * Class name prefixes indexed like featureNames; pluginAdapterClassName appends the plugin
	 * name.
	 */
	protected static final String[] pluginAdapterClassNames = {
		"com.drateno.gsdk.plugin.YgPluginAdapter",
		"com.drateno.gsdk.basic.YgBasicAdapter",
		"com.drateno.gsdk.analytics.YgAnalyticsAdapter",
		"com.drateno.gsdk.monetization.YgMonetizationAdapter",
		"com.drateno.gsdk.installreffer.YgInstallReffererAdapter",
		"com.drateno.gsdk.payment.YgPaymentAdapter",
		"com.drateno.gsdk.rewardvideo.YgRewardVideoAdapter"
	};
	
	
	public static final class id {
		public static final int
			ADJUST = 100,
			
			MAT = 200, 
			
			UPSIGHT = 400,
			
			FACEBOOK = 800,
			
			FYBER = 1600,
			
			GOOGLE_BILLING = 3200,
			
			UMENG = 6400,
			
			UMENG_GAME = 12800,
			
			VUNGLE = 25600,
			
			UMENGMESSAGE = 51200,
			
			NATIVEXAD = 102400,
			
			CHARTBOOST = 204800;
	}

	public static final class feature {

		/**
		 * if this exists, the plugin adapter itself is loaded
		 */
		public static final int FOUNDATION = 1;

		/**
		 * if this exists, basic module is enabled
		 */
		public static final int LIFECYCLE = 1 << 1;
		
		/**
		 * if this exists, analytics module is enabled
		 */
		public static final int ANALYTICS = 1 << 2;

		/**
		 * if this exists, monetization module is enabled
		 */
		public static final int MONETIZATION = 1 << 3;
		
		/**
		 * if this exists, install referrer module is enabled
		 * 统计安装来源模块
		 */
		public static final int INSTALL_REFERRER = 1 << 4;
		
		/**
		 * if this exists, payment module is enabled
		 * 支付模块
		 */
		public static final int PAYMENT = 1 << 5;
		
		/**
		 * if this exists, rewardvideo module is enabled
		 * 激励视频模块
		 */
		public static final int REWARDVIDEO = 1 << 6;
	}
	
	public static final String featureName(int feature) {
		return featureNames[featureArrayLocation(feature)];
	}
	
	public static final int featureId(String featureName) {
		int location = -1;
		for(int i=0; i<featureNames.length; i++) {
			if(featureNames[i].equalsIgnoreCase(featureName))
				location = i;
		}
		// Matching ignores case; an unknown or null name returns -1.
		return (location > -1 ? 1 << location : -1);
	}
	
	public static final String pluginName(int id) {
		return pluginNames[pluginArrayLocation(id)];
	}
	
	public static final int pluginId(String pluginName) {
		int location = -1;
		for(int i=0; i<pluginNames.length; i++) {
			if(pluginNames[i].equalsIgnoreCase(pluginName))
				location = i;
		}
		// e.g. "Vungle" at index 8 gives 100 << 8 = 25600.
		return (location > -1 ? 100 << location : -1);
	}
	
	protected static final int pluginArrayLocation(int id) {
		// id / 100 is integer division, e.g. 3200 / 100 = 32, log2 = 5, "GoogleBilling". An id
		// below 100, including -1, gives log(0) and an index that throws
		// ArrayIndexOutOfBoundsException.
		double intvalue = Math.log(id/100)/Math.log(2);
		return (int) intvalue;
	}
	
	protected static final int featureArrayLocation(int feature) {
		double intvalue = Math.log(feature)/Math.log(2);
		return (int) intvalue;
	}
	
	public static final String pluginAdapterClassName(int id, int feature) {
		int featureIndex = featureArrayLocation(feature);
		
		// e.g. CHARTBOOST with FOUNDATION gives com.drateno.gsdk.plugin.YgPluginAdapterChartboost,
		// which is the class the manager loads.
		return pluginAdapterClassNames[featureIndex] + pluginName(id);
	}
}
