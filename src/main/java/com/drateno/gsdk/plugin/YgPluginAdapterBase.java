/*
 * Gives each plugin channel a set of feature adapters that are created by reflection. The
 * constructor calls every getter once, so all supported adapters are built together with the
 * plugin adapter. Each getter keeps a non-null result in its field. Every getter goes through
 * getAdapterObject. That method asks the subclass's isSupportFeature, builds a class name from
 * YgPlugin.pluginAdapterClassName with getPluginId, and instantiates the class. If the object
 * implements the lifecycle or activity-result interface, it then registers it with
 * YgLifeCycelManager. Subclasses supply only the id and the feature check.
 */
package com.drateno.gsdk.plugin;

import com.drateno.gsdk.YgActivityLifeCycle;
import com.drateno.gsdk.YgLifeCycelManager;
import com.drateno.gsdk.YgOnActivityResultListener;
import com.drateno.gsdk.analytics.YgAnalyticsAdapterBase;
import com.drateno.gsdk.basic.YgBasicAdapterBase;
import com.drateno.gsdk.installreffer.YgInstallReffererAdapterBase;
import com.drateno.gsdk.monetization.YgMonetizationAdapterBase;
import com.drateno.gsdk.payment.YgPaymentAdapterBase;
import com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterBase;
import com.drateno.gsdk.utility.YLog;

/**
 * 插件适配器基类, 按类名加载该插件支持的各功能适配器
 */
public abstract class YgPluginAdapterBase implements IAdapterFactory {
	private static final String TAG = YgPluginAdapterBase.class.getSimpleName();
	private YgBasicAdapterBase basicAdapter;
	private YgAnalyticsAdapterBase analyticsAdapter;
	private YgMonetizationAdapterBase monetizationAdapter;
	private YgInstallReffererAdapterBase installReffererAdapterBase;
	private YgPaymentAdapterBase paymentAdapterBase;
	private YgRewardVideoAdapterBase rewardVideoAdapterBase;
	
	/**
	 * Must return a YgPlugin.id value. pluginName turns it into an index in pluginNames through
	 * log2(id / 100): CHARTBOOST 204800 gives 2048, log2 11, "Chartboost".
	 */
	public abstract int getPluginId();

	public String getPluginName() {
		return YgPlugin.pluginName(getPluginId());
	}

	/**
	 * Receives one YgPlugin.feature bit per call. Returning false makes the matching getter return
	 * null without any class lookup.
	 */
	public abstract boolean isSupportFeature(int feature);

	/**
	 * These calls run inside the superclass constructor, before subclass fields are set. So
	 * getPluginId and isSupportFeature must not rely on subclass instance state.
	 */
	public YgPluginAdapterBase() {
		getBasicAdapter();
		getAnalyticsAdapter();
		getMonetizationAdapter();
		getYgInstallReffererAdapterBase();
		getYgPaymentAdapterBase();
		getYgRewardVideoAdapterBase();
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter() {
		// A null result is not stored, so each later call repeats the support check and the class
		// lookup.
		if (basicAdapter == null) {
			Object o = getAdapterObject(YgPlugin.feature.LIFECYCLE);
			if (o != null) {
				// An object of another type is dropped here, even though getAdapterObject may
				// already have registered it with YgLifeCycelManager.
				if (o instanceof YgBasicAdapterBase)
					basicAdapter = (YgBasicAdapterBase) o;
			}
		}
		return basicAdapter;
	}
	
	@Override
	public YgAnalyticsAdapterBase getAnalyticsAdapter() {
		if (analyticsAdapter == null) {
			Object o = getAdapterObject(YgPlugin.feature.ANALYTICS);
			if (o != null) {
				if (o instanceof YgAnalyticsAdapterBase)
					analyticsAdapter = (YgAnalyticsAdapterBase) o;
			}
		}
		return analyticsAdapter;
	}

	@Override
	public YgMonetizationAdapterBase getMonetizationAdapter() {
		if (monetizationAdapter == null) {
			Object o = getAdapterObject(YgPlugin.feature.MONETIZATION);
			if (o != null) {
				if (o instanceof YgMonetizationAdapterBase)
					monetizationAdapter = (YgMonetizationAdapterBase) o;
			}
		}
		return monetizationAdapter;
	}
	
	@Override
	public YgInstallReffererAdapterBase getYgInstallReffererAdapterBase() {
		if(installReffererAdapterBase == null) {
			Object object = getAdapterObject(YgPlugin.feature.INSTALL_REFERRER);
			if (object != null) {
				if (object instanceof YgInstallReffererAdapterBase)
					installReffererAdapterBase = (YgInstallReffererAdapterBase) object;
			}
		}
		return installReffererAdapterBase;
	}

	@Override
	public YgPaymentAdapterBase getYgPaymentAdapterBase() {
		if(paymentAdapterBase == null) {
			Object object = getAdapterObject(YgPlugin.feature.PAYMENT);
			if (object != null) {
				if (object instanceof YgPaymentAdapterBase)
					paymentAdapterBase = (YgPaymentAdapterBase) object;
			}
		}
		return paymentAdapterBase;
	}

	@Override
	public YgRewardVideoAdapterBase getYgRewardVideoAdapterBase() {
		if(rewardVideoAdapterBase == null) {
			Object object = getAdapterObject(YgPlugin.feature.REWARDVIDEO);
			if (object != null) {
				if (object instanceof YgRewardVideoAdapterBase)
					rewardVideoAdapterBase = (YgRewardVideoAdapterBase) object;
			}
		}
		return rewardVideoAdapterBase;
	}
	
	/**
	 * Returns null when the feature is unsupported or the class cannot be found or instantiated.
	 * The class name is the feature prefix plus the plugin name, e.g. PAYMENT for GoogleBilling
	 * gives com.drateno.gsdk.payment.YgPaymentAdapterGoogleBilling. The class needs an accessible
	 * no-arg constructor.
	 */
	private Object getAdapterObject(int feature) {
		Object o = null;
		if (isSupportFeature(feature)) {
			int pluginId = getPluginId();

			String classname = YgPlugin.pluginAdapterClassName(pluginId, feature);

			Class<?> c;
			try {
				c = Class.forName(classname);
				if (c != null) {
					o = c.newInstance();
					// 注册Activity的生命周期的监听对象
					if (o instanceof YgActivityLifeCycle) {
						YgLifeCycelManager.getInstance()
								.registerActivityLifeCycle(
										(YgActivityLifeCycle) o);
					}
					// 注册onActivityResult回调的监听对象
					if (o instanceof YgOnActivityResultListener) {
						YgLifeCycelManager
								.getInstance()
								.registerOnActivityResultListener(
										(YgOnActivityResultListener) o);
					}
				}
			} catch (ClassNotFoundException e) {
				// Each caught failure leaves o null. An exception thrown by the adapter's own
				// constructor is not caught here and reaches the caller.
				YLog.e(TAG, e.getMessage());
				YLog.d(TAG, "class not found :" + classname);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return o;
	}

}
