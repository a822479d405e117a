/*
 * Wraps Fyber's SponsorPay brand-engage video. onResume starts the SDK, and requestRewardVideo
 * asks for an offer and keeps the returned Intent in mIntent. showRewardVideo launches that Intent
 * for a result, and onActivityResult turns the returned engagement status into a RewardVideoEvent.
 * mIntent links these three steps, and the hosting Activity must route results to onActivityResult
 * for completion events to arrive. The remaining lifecycle hooks only log, return false or do
 * nothing.
 */
package com.drateno.gsdk.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.drateno.gsdk.YgOnActivityResultListener;
import com.drateno.gsdk.Yodo1KeyManager;
import com.drateno.gsdk.rewardvideo.RewardVideoManager.RewardVideoEvent;
import com.drateno.gsdk.utility.YLog;

public class YgRewardVideoAdapterFyber extends YgRewardVideoAdapterBase implements YgOnActivityResultListener {
	private static final String TAG = "YgBasicAdapterFyber";
	/**
	 * Offer activity from the last successful request; null when none is ready or once a shown
	 * video has returned.
	 */
	private Intent mIntent;
	RewardVideoListener showVideoCallback_listener;

	public YgRewardVideoAdapterFyber() {

	}

	@Override
	public void init(Activity context) {

		Log.d(TAG, "init");

	}

	@Override
	public void initVideo(Activity context) {

	}

	@Override
	public void onResume(Activity context) {
		Log.d(TAG, "onResume");
		// Runs on every resume; runtime exceptions from start are logged rather than propagated.
		try {
			String app_id = Yodo1KeyManager.fyber_app_id,
					 user_id = null, // or any unique user id
					 security_token = Yodo1KeyManager.fyber_security_token;

			SponsorPay.start(app_id, user_id, security_token, context);
		} catch (RuntimeException e) {
			YLog.d(TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void requestRewardVideo(final Activity context, final RewardVideoListener listener) {

		SponsorPayPublisher.getIntentForMBEActivity(context, new SPBrandEngageRequestListener() {
			
			@Override
			public void onSPBrandEngageOffersNotAvailable() {
				Log.d(TAG, "SPBrandEngage - no offers for the moment");
				// Clearing the Intent makes a later showRewardVideo do nothing until a new offer
				// arrives.
				mIntent = null;
				listener.onCallbackEvent(RewardVideoEvent.NO_VIDEO, "onSPBrandEngageOffersNotAvailable");
			}
			
			@Override
			public void onSPBrandEngageOffersAvailable(Intent spBrandEngageActivity) {
				Log.d(TAG, "SPBrandEngage - intent available");
				mIntent = spBrandEngageActivity;
				listener.onCallbackEvent(RewardVideoEvent.VIDEO_AVAILABLE, "onSPBrandEngageOffersAvailable");
			}
			
			@Override
			public void onSPBrandEngageError(String errorMessage) {
				Log.d(TAG, "SPBrandEngage - an error occurred:\n" + errorMessage);
				mIntent = null;
				listener.onCallbackEvent(RewardVideoEvent.ERROR, "onSPBrandEngageError : " + errorMessage);
			}
		});
	}

	@Override
	public void showRewardVideo(final Activity context, final RewardVideoListener listener) {
		if (mIntent != null)	{
			// Request code 10000 must match the check in onActivityResult. The listener is stored
			// right after launch because the result only comes back later.
			context.startActivityForResult(mIntent,10000);
			showVideoCallback_listener = listener;
		}
		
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
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		if(requestCode == 10000)
		{
			// The Intent is single use: it is dropped whatever the outcome, so each show needs a
			// fresh request.
			mIntent = null;
			// Result codes other than RESULT_OK produce no callback at all.
			if (resultCode == Activity.RESULT_OK) {	
				if (showVideoCallback_listener != null) {
					String engagementResult = data.getStringExtra("ENGAGEMENT_STATUS");

					// Separate ifs, not else-ifs, compare the ENGAGEMENT_STATUS extra against each
					// status constant with endsWith. For example, "CLOSE_FINISHED" yields
					// VIDEO_FINISH, "CLOSE_ABORTED" yields VIDEO_NOFINISH and "ERROR" yields
					// ERROR.
					if("CLOSE_FINISHED".endsWith(engagementResult)) 
					{
						showVideoCallback_listener.onCallbackEvent(RewardVideoEvent.VIDEO_FINISH, "The video has finished after completing");
						Log.i(TAG, "fyber === The video has finished after completing. The user will be rewarded");
					}
					if("CLOSE_ABORTED".endsWith(engagementResult)) 
					{
						showVideoCallback_listener.onCallbackEvent(RewardVideoEvent.VIDEO_NOFINISH, "The video has finished before completing");
						Log.i(TAG, "fyber === The video has finished before completing.");
					}
					if("ERROR".endsWith(engagementResult)) {
						showVideoCallback_listener.onCallbackEvent(RewardVideoEvent.ERROR, "The video was interrupted or failed to play due to an error");
						Log.i(TAG, "fyber === The video was interrupted or failed to play due to an error");
					}
				}
			}
		}
	}
	
}
