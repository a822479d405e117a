/*
 * Forwards activity lifecycle events to UMGameAgent: init starts it, and onResume and onPause
 * bracket each session, while start, stop and destroy do nothing.
 */
package com.drateno.gsdk.basic;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

public class YgBasicAdapterUmengGame extends YgBasicAdapterBase {
	private static final String TAG = "YgBasicAdapterUmengGame";

	@Override
	public void init(Activity activity) {
		Log.d(TAG, "init");
		UMGameAgent.init(activity);
		// Debug mode is switched on by every init call.
		UMGameAgent.setDebugMode(true);

	}

	@Override
	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
		UMGameAgent.onResume(activity);
		UMGameAgent.updateOnlineConfig(activity);
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
		UMGameAgent.onPause(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void destroy(Activity activity) {
		
	}

	@Override
	public boolean onBackPressed() {
		// Never consumes the back press, leaving it to the caller.
		return false;
	}

}
