package com.drateno.gsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.chartboost.sdk.Chartboost;
import com.drateno.sdkManager.Yodo1SdkManager;
import com.drateno.sdkManager.yodo1Activity;
import com.ktplay.open.KTAccountManager;
import com.nativex.monetization.MonetizationManager;
import com.sponsorpay.publisher.SponsorPayPublisher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the system does, after clearing the static state an earlier test in the same
 * Robolectric sandbox left behind.
 */
public final class AppHarness {
	public static ActivityController<yodo1Activity> launch() throws Exception {
		Yodo1GlobalSDK.isRequesting = false;
		Yodo1GlobalSDK.rewardVideoFeature1 = null;
		Yodo1GlobalSDK.rewardVideoFeature2 = null;
		Yodo1GlobalSDK.rewardVideoFeature3 = null;
		Field adReady = Yodo1SdkManager.class.getDeclaredField("adReady");
		adReady.setAccessible(true);
		adReady.setBoolean(null, false);
		Chartboost.noFill = false;
		SponsorPayPublisher.noFill = false;
		MonetizationManager.noFill = false;
		IabHelper.storeSkuDetails.clear();
		IabHelper.ownedPurchases.clear();
		KTAccountManager.loggedIn = false;
		// Cloud saves run their AsyncTask at once, so a test sees the answer after idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<yodo1Activity> controller = Robolectric.buildActivity(yodo1Activity.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What went to Unity since the last clear. */
	public static List<String> unity() {
		return logs("Unity");
	}
}
