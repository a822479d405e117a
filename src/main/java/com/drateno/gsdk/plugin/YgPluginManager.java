package com.drateno.gsdk.plugin;

import android.util.Log;

import com.drateno.gsdk.utility.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YgPluginManager {

	private static final String TAG = YgPluginManager.class.getSimpleName();

	private HashMap<Integer, YgPluginAdapterBase> mPluginMap;
	private List<YgPluginAdapterBase> mPluginList;
	private static YgPluginManager mInstance;
	/**
	 * OR of FOUNDATION (1) and the id of each plugin whose class was found. Plugin ids are 100 <<
	 * i, so bit 0 is always clear and stays the FOUNDATION flag.
	 */
	private int mSupportPluginIds;

	private YgPluginManager() {
		if (mPluginMap == null) {
			mPluginMap = new HashMap<Integer, YgPluginAdapterBase>();
		}
		if (mPluginList == null) {
			mPluginList = new ArrayList<YgPluginAdapterBase>();
		}
		/**
		 * basic module foundation is always itself.
		 */
		mSupportPluginIds = YgPlugin.feature.FOUNDATION;
		initSupportPlugins();
	}

	/**
	 * The first call also creates every available plugin adapter, and so all their feature
	 * adapters, while this lock is held.
	 */
	public synchronized static YgPluginManager getInstance() {
		if (mInstance == null) {
			mInstance = new YgPluginManager();
		}
		return mInstance;
	}

	/**
	 * 初始化添加支持的插件
	 */
	public void initSupportPlugins() {
		// A plugin counts as supported only if com.drateno.gsdk.plugin.YgPluginAdapter plus its name
		// exists. Missing ones are skipped. A second call appends duplicates to mPluginList, while
		// mPluginMap keeps the newest adapter per id.
		for(String pluginName: YgPlugin.pluginNames) {
			int pluginId = YgPlugin.pluginId(pluginName);
			YgPluginAdapterBase plugin = getPluginAdapterClass(pluginId);
			if(plugin != null) {
				mPluginMap.put(pluginId, plugin);
				mPluginList.add(plugin);
				Log.i(TAG, "mPluginList.add===" +pluginName);
				mSupportPluginIds |= pluginId;
			}
		}
	}

	/**
	 * 根据插件名获取插件
	 * 
	 * @param pluginName
	 * @return
	 */
	public YgPluginAdapterBase getPluginAdapter(String pluginName) {
		// Gives the adapter loaded by initSupportPlugins, whose feature adapters are the ones
		// registered for the lifecycle; null for a plugin that is not loaded.
		return mPluginMap.get(YgPlugin.pluginId(pluginName));
	}

	/**
	 * Returns null if the class is missing or cannot be instantiated. A class that is not a
	 * YgPluginAdapterBase throws ClassCastException.
	 */
	private YgPluginAdapterBase getPluginAdapterClass(int pluginId) {
		String classname = YgPlugin.pluginAdapterClassName(pluginId, YgPlugin.feature.FOUNDATION);
		
		Class<?> c = null;
		YgPluginAdapterBase obj = null;

		try {
			c = Class.forName(classname);
			if(c != null) {
				YLog.d(TAG, "plugin class found: " + classname);
			}
		} catch (ClassNotFoundException e) {
			YLog.d(TAG, "plugin class not found : " + classname);
		}

		if (c != null) {
			try {
				obj = (YgPluginAdapterBase) c.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * get all plugins that is supported by whole package 获得全部支持的plugin
	 * 
	 * @return bit mask
	 */
	public synchronized int getSupportPluginIds() {
		return mSupportPluginIds;
	}

	/**
	 * check if specific plugin is supported 检查确定plugin是否被支持
	 * 
	 * @param pluginId
	 *            plugin
	 * @return if supported return true, else return false
	 */
	public boolean isSupportPlugin(int pluginId) {
		// Rejects -1 from an unknown name. Otherwise true when every bit of the id is set in the
		// mask.
		return (pluginId >= 0) && ((mSupportPluginIds & pluginId) == pluginId);
	}
	
	public synchronized boolean isSupportPlugin(String pluginName) {
		int pluginId = YgPlugin.pluginId(pluginName);
		return isSupportPlugin(pluginId);
	}

	/**
	 * 根据插件id得到插件,如果该插件不被支持则返回空
	 * 
	 * @param pluginId
	 * @return
	 */
	public synchronized YgPluginAdapterBase getSpecificPluginAdapter(int pluginId) {
		if ((mPluginMap == null) || !isSupportPlugin(pluginId)) {
			return null;
		}
		return mPluginMap.get(pluginId);
	}

	/**
	 * 获得全部期望的插件列表
	 * 
	 * @return
	 */
	public synchronized List<YgPluginAdapterBase> getPluginAdapterList() {
		// Returns the live list, not a copy.
		return mPluginList;
	}
}
