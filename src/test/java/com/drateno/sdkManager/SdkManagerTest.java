/*
 * Checks Yodo1SdkManager's device-facing helpers on a Robolectric-launched yodo1Activity. Covered
 * are the static activity and Google client set at launch, plugin loading order, the single
 * instance kept by Initialize(), the Play Store review intent, and version name and code. It also
 * checks the device id fallback chain and the alert and progress dialogs. Each test starts with
 * AppHarness.launch(), and dialog tests idle the main looper before inspecting the latest dialog.
 */
package com.drateno.sdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drateno.gsdk.AppHarness;
import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.plugin.YgPluginAdapterBase;
import com.drateno.gsdk.plugin.YgPluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

	@Test
	public void launchSetsActivityAndClientAndLoadsPlugins() throws Exception {
		yodo1Activity activity = AppHarness.launch().get();

		// Launch stores the activity in the static yodo1Activity.activity and builds the static
		// Google API client.
		assertSame(activity, yodo1Activity.activity);
		assertNotNull(Yodo1SdkManager.mGoogleApiClient);
		List<String> names = new ArrayList<String>();
		for (YgPluginAdapterBase plugin : YgPluginManager.getInstance().getPluginAdapterList()) {
			names.add(plugin.getPluginName());
		}
		// List equality also checks that the plugins load in exactly this order.
		assertEquals(Arrays.asList("Fyber", "GoogleBilling", "UmengGame", "NativeX", "Chartboost"), names);
	}

	@Test
	public void initializeKeepsTheFirstInstance() throws Exception {
		AppHarness.launch();
		// The static instance is cleared so that the first Initialize below is the one that sets
		// it, whatever an earlier launch left.
		Yodo1SdkManager.m_instance = null;
		Yodo1SdkManager first = new Yodo1SdkManager();
		first.Initialize();
		first.params.put("kept", "yes");
		// Calling Initialize again on the same manager, or on a fresh one, keeps the first
		// instance and does not reset its params.
		first.Initialize();
		new Yodo1SdkManager().Initialize();

		assertSame(first, Yodo1SdkManager.m_instance);
		assertEquals("yes", first.params.get("kept"));
	}

	@Test
	public void reviewPageOpensThisAppInThePlayStore() throws Exception {
		yodo1Activity activity = AppHarness.launch().get();
		new Yodo1SdkManager().openReviewPageInPlayStore();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The link is built from the test app's own package name.
		assertEquals("https://play.google.com/store/apps/details?id=com.tvxnq.mcsxlzfrqm", started.getDataString());
	}

	@Test
	public void versionsComeFromTheManifest() throws Exception {
		yodo1Activity activity = AppHarness.launch().get();
		Yodo1SdkManager manager = new Yodo1SdkManager();

		assertEquals("1.0", manager.getVersionName());
		// getVersionCode on the manager gives the numeric code 10, while
		// Yodo1GlobalSDK.getVersionCode gives the name "1.0" as a string.
		assertEquals(10, manager.getVersionCode());
		assertEquals("1.0", Yodo1GlobalSDK.getVersionCode(activity));
	}

	@Test
	public void deviceIdFallsBackFromTelephonyToMacToAndroidId() throws Exception {
		yodo1Activity activity = AppHarness.launch().get();
		// The permission is granted so that the IMEI can be read from the telephony service.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");

		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connection = wifi.getConnectionInfo();

		shadowOf(telephony).setDeviceId("imei-1");
		shadowOf(connection).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(connection);
		// With both an IMEI and a MAC present, the MAC goes under "mac" and the IMEI is the
		// device_id.
		JSONObject device = new JSONObject(Yodo1SdkManager.getDeviceInfo(activity));
		assertEquals("aa:bb:cc:dd:ee:ff", device.getString("mac"));
		assertEquals("imei-1", device.getString("device_id"));

		// Without an IMEI, the MAC becomes the device_id.
		shadowOf(telephony).setDeviceId(null);
		assertEquals("aa:bb:cc:dd:ee:ff", new JSONObject(Yodo1SdkManager.getDeviceInfo(activity)).getString("device_id"));

		// Without a MAC as well, the "mac" key is left out and ANDROID_ID is the device_id.
		shadowOf(connection).setMacAddress(null);
		shadowOf(wifi).setConnectionInfo(connection);
		device = new JSONObject(Yodo1SdkManager.getDeviceInfo(activity));
		assertFalse(device.has("mac"));
		assertEquals("android-id-1", device.getString("device_id"));
	}

	@Test
	public void alertShowsItsTextsAndOnlyItsButtonClosesIt() throws Exception {
		AppHarness.launch();
		new Yodo1SdkManager().showAlert("Title", "Content", "OK");
		AppHarness.idle();

		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Title", shadowOf(alert).getTitle());
		assertEquals("Content", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The back key does not close the alert; only its positive button does.
		alert.onBackPressed();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		assertFalse(alert.isShowing());
	}

	@Test
	public void progressDialogIsReusedWithTheNewMessageAndDismissed() throws Exception {
		AppHarness.launch();
		Yodo1SdkManager manager = new Yodo1SdkManager();
		// Dismissing before any dialog has been shown must not fail.
		manager.dismissProgressDialog();
		manager.showProgressDialog("Loading");
		AppHarness.idle();
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		manager.showProgressDialog("Saving");
		AppHarness.idle();

		// A second show reuses the showing dialog and only replaces its message.
		assertSame(first, ShadowDialog.getLatestDialog());
		assertEquals("Saving", shadowOf(first).getMessage().toString());
		manager.dismissProgressDialog();
		assertFalse(first.isShowing());
	}
}
