/*
 * Serves NativeX ads for the Level_Failed placement. Each resume creates a monetization session.
 * requestRewardVideo fetches an ad and reports whether one is ready, and showRewardVideo plays the
 * ready ad and reports completion or error. Both calls name the same placement, so show plays
 * against what fetch loaded for it. Each call wraps its own listener in an anonymous OnAdEventV2
 * that maps SDK events onto RewardVideoEvent values; unmapped events are only logged.
 */
package com.drateno.gsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;
import com.drateno.gsdk.Yodo1KeyManager;
import com.drateno.gsdk.rewardvideo.RewardVideoManager.RewardVideoEvent;

public class YgRewardVideoAdapterNativeX extends YgRewardVideoAdapterBase {
	private static final String TAG = "YgRewardVideoAdapterNativeX";
	/**
	 * Set from the session callback: true once a session is created, false when creation fails.
	 */
	private boolean isCanRequest = false;

	public YgRewardVideoAdapterNativeX() {

	}

	@Override
	public void init(Activity context) {

	}

	@Override
	public void initVideo(Activity context) {


	}

	@Override
	public void onResume(Activity context) {

		createSession(context);
	}
	private void createSession(Activity context)
	{
		// A new session is requested on every resume, and its outcome is recorded in isCanRequest.
		MonetizationManager.createSession(context.getApplicationContext(), Yodo1KeyManager.nativeX_app_id, new SessionListener()
		{
			@Override
			public void createSessionCompleted(boolean isSessionCreated, boolean offerWallEnabled, String message)
			{
				if (isSessionCreated)
				{
					Log.i("NativeX", "createSessionCompleted================");
					isCanRequest = true;
				}
				else
				{
					isCanRequest = false;
				}
			}
		});
	}
	@Override
	public void onPause(Activity context) {

	}

	@Override
	public void destroy(Activity context) {

	}

	@Override
	public void onStart(Activity context) {

	}

	@Override
	public boolean onBackPressed() {

		return false;
	}
	@Override
	public void onStop(Activity context) {

	}

	@Override
	public void requestRewardVideo(Activity context,final RewardVideoListener listener) {

		MonetizationManager.fetchAd(context,NativeXAdPlacement.Level_Failed, new OnAdEventV2()
		{
			@Override
			public void onEvent(AdEvent event, AdInfo info, String message)
			{
				// use log to check what happened
				Log.d("NativeX", "Request-------oneventCallBack================="+event.name());
				// Both DISMISSED and NO_AD map to NO_VIDEO, so the listener cannot tell them
				// apart. The SDK message is passed through unchanged in every mapped case.
				switch (event) {
				case FETCHED:
					// The ad content was successfully downloaded and can be displayed immediately
					listener.onCallbackEvent(RewardVideoEvent.VIDEO_AVAILABLE, message);
					break;
				case DISMISSED:
					// User dismissed of the Ad
					listener.onCallbackEvent(RewardVideoEvent.NO_VIDEO, message);
					break;
				case ERROR:
					// An error occurred. Get a message from message
					listener.onCallbackEvent(RewardVideoEvent.ERROR, message);
					break;
				case NO_AD:
					// No ad was found.  Get a message from message
					listener.onCallbackEvent(RewardVideoEvent.NO_VIDEO, message);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void showRewardVideo(Activity context,final RewardVideoListener listener) {
		MonetizationManager.showReadyAd(context,NativeXAdPlacement.Level_Failed, new OnAdEventV2()
		{
			@Override
			public void onEvent(AdEvent event, AdInfo info, String message)
			{
				// use log to check what happened
				Log.d("NativeX", "ShowAdshow-------oneventCallBack================="+event.name());
				// Only ERROR and VIDEO_COMPLETED reach the listener. Any other show event, such as
				// a dismissal, produces no callback, so a caller waiting for an end event gets
				// none when the user closes the ad early.
				switch (event) {
				case ERROR:
					// An error occurred. Get a message from message
					listener.onCallbackEvent(RewardVideoEvent.ERROR, message);
					break;
				case VIDEO_COMPLETED:
					// Video has finished playing
					listener.onCallbackEvent(RewardVideoEvent.VIDEO_FINISH, message);
					break;
				default:
					break;
				}
			}
		});

	}
}
