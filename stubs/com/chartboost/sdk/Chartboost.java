// Stand-in for the Chartboost ad SDK (the ad service is not here): a started session fills every
// cached location unless a test sets noFill; answers are posted to the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final String TAG = "Chartboost";
	/** The reward the dashboard gives for a completed rewarded video. */
	public static final int REWARD = 10;
	/** Set only by tests: no location fills. */
	public static boolean noFill = false;
	private static boolean sessionStarted = false;
	private static ChartboostDelegate delegate;
	private static final Set<String> cachedRewardedVideos = new HashSet<>();
	private static final Set<String> cachedInterstitials = new HashSet<>();

	/**
	 * Starts the session for any id and signature without checking them, whereas the real SDK
	 * starts it with the ad service.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "session started for " + appId);
		sessionStarted = true;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		Log.d(TAG, "logging level " + level);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/**
	 * Always false here, since no ad screen is ever open; the real SDK returns true when the back
	 * press closed an ad.
	 */
	public static boolean onBackPressed() {
		return false;
	}

	public static void cacheRewardedVideo(String location) {
		post(() -> {
			CBImpressionError error = loadError();
			if (error == null) {
				cachedRewardedVideos.add(location);
				delegate.didCacheRewardedVideo(location);
			} else {
				delegate.didFailToLoadRewardedVideo(location, error);
			}
		});
	}

	public static boolean hasRewardedVideo(String location) {
		return cachedRewardedVideos.contains(location);
	}

	/**
	 * Plays the whole video at once and always completes it with REWARD, whereas in the real SDK
	 * completion depends on the viewer.
	 */
	public static void showRewardedVideo(String location) {
		if (cachedRewardedVideos.remove(location)) {
			post(() -> {
				if (delegate.shouldDisplayRewardedVideo(location)) {
					delegate.willDisplayVideo(location);
					delegate.didDisplayRewardedVideo(location);
					delegate.didCompleteRewardedVideo(location, REWARD);
					delegate.didCloseRewardedVideo(location);
					delegate.didDismissRewardedVideo(location);
				}
			});
		}
	}

	public static void cacheInterstitial(String location) {
		post(() -> {
			if (!delegate.shouldRequestInterstitial(location)) {
				return;
			}
			CBImpressionError error = loadError();
			if (error == null) {
				cachedInterstitials.add(location);
				delegate.didCacheInterstitial(location);
			} else {
				delegate.didFailToLoadInterstitial(location, error);
			}
		});
	}

	public static boolean hasInterstitial(String location) {
		return cachedInterstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		if (cachedInterstitials.remove(location)) {
			post(() -> {
				if (delegate.shouldDisplayInterstitial(location)) {
					delegate.didDisplayInterstitial(location);
					delegate.didCloseInterstitial(location);
					delegate.didDismissInterstitial(location);
				}
			});
		}
	}

	private static CBImpressionError loadError() {
		if (!sessionStarted) {
			return CBImpressionError.SESSION_NOT_STARTED;
		}
		return noFill ? CBImpressionError.NO_AD_FOUND : null;
	}

	/** Answers go to the delegate set when they arrive; none is sent without one. */
	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (delegate != null) {
				answer.run();
			}
		});
	}
}
