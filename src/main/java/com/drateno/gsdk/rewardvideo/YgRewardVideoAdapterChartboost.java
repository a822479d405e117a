/*
 * Drives Chartboost rewarded video on the "Achievements" location. init starts the SDK, the
 * lifecycle hooks forward to Chartboost, and initVideo installs a ChartboostVideoDelegate.
 * requestRewardVideo and showRewardVideo hand the caller's listener to that delegate. initVideo
 * must run before either is called with a non-null listener, since both dereference the delegate.
 */
package com.drateno.gsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging.Level;
import com.drateno.gsdk.Yodo1KeyManager;

public class YgRewardVideoAdapterChartboost extends YgRewardVideoAdapterBase {
	private static final String TAG = "YgRewardVideoAdapterChartboost";
	private ChartboostVideoDelegate delegate;

	public YgRewardVideoAdapterChartboost() {

	}

	@Override
	public void init(Activity context) {
		Chartboost.startWithAppId(context, Yodo1KeyManager.chartboost_app_id, Yodo1KeyManager.chartboost_app_Signature);  
		Chartboost.setLoggingLevel(Level.ALL);
		Chartboost.onCreate(context); 
	}

	@Override
	public void onResume(Activity context) {

		Chartboost.onResume(context);
	}

	@Override
	public void onPause(Activity context) {

		Chartboost.onPause(context);
	}

	@Override
	public void destroy(Activity context) {

		Chartboost.onDestroy(context);
	}

	@Override
	public void onStart(Activity context) {

		Chartboost.onStart(context);
	}

	@Override
	public boolean onBackPressed() {
		return Chartboost.onBackPressed();
	}

	@Override
	public void requestRewardVideo(Activity context, RewardVideoListener listener) {
		// Caching starts before the listener is set; a null listener leaves the earlier one to
		// receive the cache result.
		Chartboost.cacheRewardedVideo("Achievements"); 
		if (listener != null) {
			delegate.setListener(listener);
			Log.i(TAG, "Chartboost.requestRewardVideo=============");
		}
	}

	@Override
	public void showRewardVideo(Activity context, RewardVideoListener listener) {
		// Without a cached video nothing is shown and no event is sent, so callers should wait for
		// VIDEO_AVAILABLE before showing.
		if(Chartboost.hasRewardedVideo("Achievements")){
			Chartboost.showRewardedVideo("Achievements");
			if (listener != null) {
				delegate.setListener(listener);
				Log.i(TAG, "Chartboost.showRewardVideo=============");
			}
		}
	}

	@Override
	public void onStop(Activity context) {

		Chartboost.onStop(context);
	}

	@Override
	public void initVideo(Activity context) {
		 delegate = new ChartboostVideoDelegate();  
		Chartboost.setDelegate(delegate);
		
	}
}
