// Stand-in for Fyber's (SponsorPay's) SDK start (Fyber's service is not here): start records the
// session that the publisher's requests need.
package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

public class SponsorPay {
	private static String appId;

	public static void start(String fyberAppId, String userId, String securityToken, Activity activity) {
		Log.d("SponsorPay", "started " + fyberAppId);
		appId = fyberAppId;
	}

	/** Whether a session was started; the publisher asks it. */
	public static boolean isStarted() {
		return appId != null;
	}
}
