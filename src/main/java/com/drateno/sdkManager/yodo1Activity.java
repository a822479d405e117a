package com.drateno.sdkManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.gsdk.Yodo1GlobalSDK;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * The launcher activity: builds the Google client and forwards its lifecycle to the gsdk.
 */
public class yodo1Activity extends Activity {

	/**
	 * The running activity, set in onCreate; Yodo1SdkManager reaches the activity through it.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Yodo1SdkManager.mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(Yodo1SdkManager.connectionListener)
				.addOnConnectionFailedListener(Yodo1SdkManager.failConnectionListener)
				.addApi(Games.API)
				.addApi(Plus.API)
				.build();
		Yodo1GlobalSDK.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Yodo1GlobalSDK.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Yodo1GlobalSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Yodo1GlobalSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Yodo1GlobalSDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Yodo1GlobalSDK.destroy(this);
	}

	@Override
	public void onBackPressed() {
		// The system handles back only when no listener took it.
		if (!Yodo1GlobalSDK.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Yodo1GlobalSDK.onActivityResult(this, requestCode, resultCode, data);
		// The sign-in resolution came back: connect again.
		if (requestCode == Yodo1SdkManager.RC_RESOLVE_ERR && resultCode == RESULT_OK) {
			Yodo1SdkManager.mGoogleApiClient.connect();
		}
	}
}
