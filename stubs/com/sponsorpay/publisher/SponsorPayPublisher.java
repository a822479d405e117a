// Stand-in for Fyber's publisher: in a started session a request is offered the video screen,
// unless a test sets noFill; answers are posted to the main looper.
package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

public class SponsorPayPublisher {
	/** Set only by tests: no offers. */
	public static boolean noFill = false;

	public static void getIntentForMBEActivity(Activity activity, SPBrandEngageRequestListener listener) {
		boolean started = SponsorPay.isStarted();
		boolean offers = !noFill;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started) {
				listener.onSPBrandEngageError("SponsorPay is not started");
			} else if (!offers) {
				listener.onSPBrandEngageOffersNotAvailable();
			} else {
				// The video screen answers with the extra ENGAGEMENT_STATUS.
				listener.onSPBrandEngageOffersAvailable(
						new Intent().setClassName(activity, "com.sponsorpay.publisher.mbe.SPBrandEngageActivity"));
			}
		});
	}
}
