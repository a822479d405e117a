/*
 * Keeps one shared registry of two listener lists, one for activity lifecycle callbacks and one
 * for activity-result callbacks, and passes each notify call to every registered listener in the
 * order it was added. Callers add and remove listeners through the register and unregister
 * methods. The protected notify methods are driven by the SDK entry class, which forwards the host
 * activity's own callbacks here. The one exception is back-press handling, where only the first
 * listener is asked.
 */
package com.drateno.gsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Activity的生命周期管理
 *
 */
public class YgLifeCycelManager {

	/**
	 * Kept in registration order; duplicates are allowed, so a listener added twice receives each
	 * event twice.
	 */
	protected ArrayList<YgActivityLifeCycle> lifecycles;
	protected ArrayList<YgOnActivityResultListener> onActivityResultListeners;
	/**
	 * Created lazily by getInstance on first use and shared by every caller after that.
	 */
	private static YgLifeCycelManager instance = null;

	private YgLifeCycelManager() {
		lifecycles = new ArrayList<YgActivityLifeCycle>();
		onActivityResultListeners = new ArrayList<YgOnActivityResultListener>();
	}

	/**
	 * 得到类的实例
	 * 
	 * @return YgLifeCycelManager
	 */
	public static YgLifeCycelManager getInstance() {
		// The first call builds the instance with both lists empty; every later call returns that
		// same object.
		if (instance == null) {
			instance = new YgLifeCycelManager();
		}
		return instance;
	}

	/**
	 * 添加消息接收
	 * 
	 * @param lifecycle
	 */
	public void registerActivityLifeCycle(YgActivityLifeCycle lifecycle) {
		// A null listener is ignored silently, so the list never holds null entries to trip the
		// notify loops.
		if(lifecycles == null || lifecycle == null){
			return;
		}
		lifecycles.add(lifecycle);
	}

	/**
	 * 移除消息接收
	 * 
	 * @param lifecycle
	 */
	public void unregisterActivityLifeCycle(YgActivityLifeCycle lifecycle) {
		if(lifecycles == null || lifecycle == null){
			return;
		}
		// ArrayList.remove drops only the first equal entry; removing a listener that was never
		// added does nothing.
		lifecycles.remove(lifecycle);
	}

	/**
	 * 注册onActivityResult监听类
	 * 
	 * @param lifecycle
	 */
	public void registerOnActivityResultListener(YgOnActivityResultListener lifecycle) {
		if(onActivityResultListeners == null || lifecycle == null){
			return;
		}
		onActivityResultListeners.add(lifecycle);
	}

	/**
	 * 移除onActivityResult监听类
	 * 
	 * @param lifecycle
	 */
	public void unregisterOnActivityResultListener(YgOnActivityResultListener lifecycle) {
		if(onActivityResultListeners == null || lifecycle == null){
			return;
		}
		onActivityResultListeners.remove(lifecycle);
	}

	/**
	 * 调用onActivityResultListeners中方法
	 * 
	 */
	protected void notifyOnActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		if(onActivityResultListeners != null){
			// Listeners are called in the order they were registered; with an empty list nothing
			// happens.
			for (YgOnActivityResultListener lifecycle : onActivityResultListeners) {
				lifecycle.onActivityResult(context, requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyOnResume(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.onResume(activity);
			}
		}
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyOnPause(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.onPause(activity);
			}
		}
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyInit(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.init(activity);
			}
		}
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyDestroy(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.destroy(activity);
			}
		}
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyOnStart(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.onStart(activity);
			}
		}
	}

	/**
	 * 调用lifecycles中第一个的onBackPressed
	 * 
	 */
	protected boolean notifyOnBackPressed() {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				// Only the first registered lifecycle is consulted, and its answer is returned
				// without asking the rest; an empty list falls through to false.
				return lifecycle.onBackPressed();
			}
		}
		return false;
	}

	/**
	 * 调用lifecycles中方法
	 * 
	 */
	protected void notifyOnStop(Activity activity) {
		if(lifecycles != null){
			for (YgActivityLifeCycle lifecycle : lifecycles) {
				lifecycle.onStop(activity);
			}
		}
	}
}
