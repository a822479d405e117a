// Stand-in for the NativeX ad SDK (the ad service is not here): a session fills every fetch unless
// a test sets noFill; a fetched placement shows once. Answers are posted to the main looper.
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;

import java.util.EnumSet;
import java.util.Set;

public class MonetizationManager {
	/** Set only by tests: no placement fills. */
	public static boolean noFill = false;
	private static boolean session = false;
	private static final Set<NativeXAdPlacement> fetched = EnumSet.noneOf(NativeXAdPlacement.class);

	public static void createSession(Context context, String appId, SessionListener listener) {
		post(() -> {
			session = true;
			listener.createSessionCompleted(true, false, "session created for " + appId);
		});
	}

	public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		post(() -> {
			if (session && !noFill) {
				fetched.add(placement);
				listener.onEvent(AdEvent.FETCHED, null, placement + " fetched");
			} else {
				listener.onEvent(AdEvent.NO_AD, null, session ? "no ad" : "no session");
			}
		});
	}

	public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
		boolean ready = fetched.remove(placement);
		post(() -> {
			if (ready) {
				listener.onEvent(AdEvent.VIDEO_COMPLETED, null, placement + " completed");
				listener.onEvent(AdEvent.DISMISSED, null, placement + " dismissed");
			} else {
				listener.onEvent(AdEvent.ERROR, null, placement + " is not fetched");
			}
		});
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
