/*
 * Callbacks that follow an activity through its lifecycle; onBackPressed returns true when the
 * listener took the back press.
 */
package com.drateno.gsdk;

import android.app.Activity;

/**
 * Activity的生命周期监听, 由YgLifeCycelManager通知
 */
public interface YgActivityLifeCycle {
	void init(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);

	void destroy(Activity activity);

	boolean onBackPressed();
}
