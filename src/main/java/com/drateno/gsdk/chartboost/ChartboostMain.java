/*
 * Wraps the Chartboost SDK behind one shared object. onCreate starts the SDK with the app id and
 * signature from Yodo1KeyManager and installs a delegate that only logs callbacks, and the
 * lifecycle methods forward the activity's events to Chartboost. Four methods cache or show a
 * rewarded video at the "Game Over" location and an interstitial at "Default". onCreate has to run
 * before any cache or show call, and a show only happens after the matching cache call has loaded
 * an ad.
 */
package com.drateno.gsdk.chartboost;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.drateno.gsdk.Yodo1KeyManager;

public class ChartboostMain {
	private static final String TAG = "Chartboost";
	public static ChartboostMain instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the public
	 * field can also be read directly but is null until this runs.
	 */
	public static ChartboostMain getInstance() {
		if (instance == null) {
			instance = new ChartboostMain();
		}
		return instance;
	}

	/**
	 * The delegate field is set when the instance is built, so it is already non-null here. The
	 * app start, logging level and delegate are all set before Chartboost.onCreate receives the
	 * activity.
	 */
	public void onCreate(Activity activity) {
		Chartboost.startWithAppId(activity, Yodo1KeyManager.chartboost_app_id,
				Yodo1KeyManager.chartboost_app_Signature);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		// set the ChartboostDelegate, allows you to listen to various calls
		// from the SDK.
		Chartboost.setDelegate(delegate);
		Chartboost.onCreate(activity);		
	}
	
	

	/** cache a RewardedVideo to play */
	public void RequestCacheRewardedVideo() {
		// The location string must match the one used in ShowRewardVideo, or the cached video will
		// not be found.
		Chartboost.cacheRewardedVideo("Game Over");
	}
	
	public void ShowRewardVideo(){
		// When nothing is cached yet the call does nothing and gives no sign of it, so
		// RequestCacheRewardedVideo must have run and finished loading first.
		if (Chartboost.hasRewardedVideo("Game Over")) {
			Chartboost.showRewardedVideo("Game Over");
		} 
	}

	/** cache a IntersitialsAd to show */
	public void RequestCacheInterstitial() {
		Chartboost.cacheInterstitial("Default");
	}
	
	public void ShowInterstitialsAd(){
		// Same rule as ShowRewardVideo: without a cached "Default" interstitial nothing is shown.
		if (Chartboost.hasInterstitial("Default")) {
			Chartboost.showInterstitial("Default");
		} 		
	}

	// Logs every interstitial and rewarded video callback from the SDK.
	private ChartboostDelegate delegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			// Returning true lets every interstitial request go ahead; none of the should methods
			// here blocks anything.
			Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG,
					"DID CACHE INTERSTITIAL '"
							+ (location != null ? location : "null"));
		}

		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			Log.i(TAG,
					"DID FAIL TO LOAD INTERSTITIAL '"
							+ (location != null ? location : "null")
							+ " Error: " + error.name());
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.i(TAG,
					"DID DISMISS INTERSTITIAL: "
							+ (location != null ? location : "null"));
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG,
					"DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG,
					"DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
		}

		@Override
		public void didDisplayInterstitial(String location) {
			Log.i(TAG,
					"DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.i(TAG,
					String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'",
							(location != null ? location : "null")));
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CACHE REWARDED VIDEO: '%s'",
							(location != null ? location : "null")));
		}

		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			Log.i(TAG,
					String.format(
							"DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
							(location != null ? location : "null"), error.name()));
		}

		@Override
		public void didDismissRewardedVideo(String location) {

			Log.i(TAG,
					String.format("DID DISMISS REWARDED VIDEO '%s'",
							(location != null ? location : "null")));

		}

		@Override
		public void didCloseRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CLOSE REWARDED VIDEO '%s'",
							(location != null ? location : "null")));
		}

		@Override
		public void didClickRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CLICK REWARDED VIDEO '%s'",
							(location != null ? location : "null")));
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			// The reward amount is only logged; nothing here grants it to the player.
			Log.i(TAG,
					String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
							(location != null ? location : "null"), reward));
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			// %s prints a null location as "null", so no null check is needed here.
			Log.i(TAG,
					String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD",
							location));
		}

		@Override
		public void willDisplayVideo(String location) {
			Log.i(TAG, String.format("WILL DISPLAY VIDEO '%s", location));
		}

	};

	public void onResume(Activity activity) {
		Chartboost.onResume(activity);
	}

	public void onStart(Activity activity) {
		Chartboost.onStart(activity);
	}

	public void onPause(Activity activity) {
		Chartboost.onPause(activity);
	}

	public void onStop(Activity activity) {
		Chartboost.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		Chartboost.onDestroy(activity);
	}

	public boolean onBackPressed() {
		// Hands back Chartboost's answer unchanged so the activity can decide whether to run its
		// own back handling.
		return Chartboost.onBackPressed();
	}
}
