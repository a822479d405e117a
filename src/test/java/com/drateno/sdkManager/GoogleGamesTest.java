/*
 * Tests of the Google Play Games features of Yodo1SdkManager: connect and disconnect, sign-in
 * resolution, leaderboards, achievements and cloud saves. Each test launches the app, optionally
 * adds a Google account to the shadow AccountManager, then checks the scores, achievements and
 * snapshots recorded on the static mGoogleApiClient, the activities started for result, and the
 * messages logged under the Unity tag. ShadowLog.clear() drops earlier messages so only the step
 * under test is compared.
 */
package com.drateno.sdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.drateno.gsdk.AppHarness;
import com.google.android.gms.games.achievement.Achievement;
import com.ktplay.open.KTAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoogleGamesTest {
	private static final String SDK = "Yodo1AndroidSdkObj.";
	private static final String PLAYER = "player@example.com";
	private final Yodo1SdkManager manager = new Yodo1SdkManager();
	private Activity activity;

	private void launch(boolean withAccount) throws Exception {
		activity = AppHarness.launch().get();
		if (withAccount) {
			// Without this account the connection fails with SIGN_IN_REQUIRED, as the second test
			// shows.
			shadowOf(AccountManager.get(activity)).addAccount(new Account(PLAYER, "com.google"));
		}
	}

	private void connect() throws Exception {
		launch(true);
		manager.GooglePlus_Connect();
		AppHarness.idle();
	}

	@Test
	public void connectSignsInAndLogsKtPlayIntoThatPlayer() throws Exception {
		launch(true);
		// Set first so the assertion below shows connect logging KTPlay out, after which Unity is
		// told to log in with the account name.
		KTAccountManager.loggedIn = true;
		manager.GooglePlus_Connect();
		AppHarness.idle();
		assertTrue(manager.GooglePlus_IsConnected());
		assertFalse(KTAccountManager.isLoggedIn());

		manager.GooglePlus_Disconnect();
		assertFalse(manager.GooglePlus_IsConnected());
		// A second disconnect while already disconnected still reports success.
		manager.GooglePlus_Disconnect();
		assertEquals(Arrays.asList(SDK + "ConnectionSucceedCallBack(\"\")", "KTPlay.LoginWithUseID(\"" + PLAYER + "\")",
				SDK + "DisConnectionSucceedCallBack(\"\")", SDK + "DisConnectionSucceedCallBack(\"\")"), AppHarness.unity());
	}

	@Test
	public void signInRequiredIsResolvedThenConnects() throws Exception {
		launch(false);
		manager.GooglePlus_Connect();
		AppHarness.idle();
		// With no account the failure code is logged by name, as errorCodeToString gives it, and a
		// resolution screen opens under RC_RESOLVE_ERR.
		assertTrue(AppHarness.logs("Yodo1SdkManager").contains("onConnectionFailed=SIGN_IN_REQUIRED(4)"));
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
		assertEquals(Yodo1SdkManager.RC_RESOLVE_ERR, chooser.requestCode);

		shadowOf(AccountManager.get(activity)).addAccount(new Account(PLAYER, "com.google"));
		// RESULT_OK reaches yodo1Activity.onActivityResult, which connects the client again; this
		// time the account exists.
		screen.receiveResult(chooser.intent, Activity.RESULT_OK, null);
		AppHarness.idle();
		assertTrue(manager.GooglePlus_IsConnected());
		assertEquals(SDK + "ConnectionSucceedCallBack(\"\")", AppHarness.unity().get(0));
	}

	@Test
	public void errorCodesAreNamedOrUnknown() {
		assertEquals("SIGN_IN_REQUIRED(4)", Yodo1SdkManager.errorCodeToString(4));
		// Codes without a name fall back to this text.
		assertEquals("Unknown error code 99", Yodo1SdkManager.errorCodeToString(99));
	}

	@Test
	public void leaderboardsOpenAndRecordScores() throws Exception {
		connect();
		manager.GooglePlus_Leaderboards_Open();
		manager.GooglePlus_Leaderboards_SubmitScore(120);
		// Scores and dance results go to separate leaderboard ids in the client's scores map.
		manager.GooglePlus_Leaderboards_SubmitDance(7);

		assertEquals(Yodo1SdkManager.RC_CODE_LEADERBOARD, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(Long.valueOf(120), Yodo1SdkManager.mGoogleApiClient.scores.get("YOUR_LEADERBOARD_TOP_SCORES_ID"));
		assertEquals(Long.valueOf(7), Yodo1SdkManager.mGoogleApiClient.scores.get("YOUR_LEADERBOARD_TOP_DANCE_ID"));
	}

	@Test
	public void achievementsUnlockAddStepsAndReportThem() throws Exception {
		connect();
		ShadowLog.clear();
		// Before any progress the report has no step lines, only the closing Complete message.
		manager.GooglePlus_GetAchievementSteps();
		AppHarness.idle();
		assertEquals(Arrays.asList(SDK + "GooglePlusAchievementsStepCallBackComplete(\"\")"), AppHarness.unity());
		manager.GooglePlus_Achievements_Open();
		manager.GooglePlus_Achievements_UnLock("first_win");
		manager.GooglePlus_Achievements_UnLockByStep("dancer", 2);
		// Steps add up: 2 then 3 give 5, reported as dancer*5.
		manager.GooglePlus_Achievements_UnLockByStep("dancer", 3);
		// Clears the first report so only the second is compared.
		ShadowLog.clear();
		manager.GooglePlus_GetAchievementSteps();
		AppHarness.idle();

		assertEquals(Yodo1SdkManager.RC_CODE_ACHIEVEMENT, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(Achievement.STATE_UNLOCKED, Yodo1SdkManager.mGoogleApiClient.achievements.get("first_win").getState());
		// The report lists only dancer, as name*steps; first_win is checked through the client
		// instead.
		assertEquals(Arrays.asList(SDK + "GooglePlusAchievementsStepCallBack(\"dancer*5\")",
				SDK + "GooglePlusAchievementsStepCallBackComplete(\"\")"), AppHarness.unity());
	}

	@Test
	public void cloudSaveLoadsBackUnderItsCallback() throws Exception {
		connect();
		ShadowLog.clear();
		manager.SaveToCloud("CloudBackupSave", "progress");
		manager.SaveToCloud("CloudOption", "sound=off");
		manager.SaveToCloud("GiftTime", "1700000000");
		// Other has no callback of its own, so its load sends nothing to Unity.
		manager.SaveToCloud("Other", "x");
		for (String name : Arrays.asList("CloudBackupSave", "CloudOption", "GiftTime", "Other")) {
			manager.LoadFromCloud(name);
		}
		// A second save under the same name replaces the first, so the last load yields progress2.
		manager.SaveToCloud("CloudBackupSave", "progress2");
		manager.LoadFromCloud("CloudBackupSave");
		// AsyncTasks run inline (see AppHarness); idle() then lets the main looper deliver their
		// results.
		AppHarness.idle();

		assertEquals(Arrays.asList(SDK + "loadFromCloudCallback(\"progress\")", SDK + "loadOptionCallback(\"sound=off\")",
				SDK + "loadGiftTimeCallback(\"1700000000\")", SDK + "loadFromCloudCallback(\"progress2\")"), AppHarness.unity());
	}

	@Test
	public void aConflictingSaveIsResolvedOnSaveAndOnLoad() throws Exception {
		connect();
		ShadowLog.clear();
		Yodo1SdkManager.mGoogleApiClient.conflictingSnapshots.put("CloudOption", "sound=off".getBytes());
		// Saving over a conflicting snapshot keeps the value just saved, so sound=on comes back.
		manager.SaveToCloud("CloudOption", "sound=on");
		manager.LoadFromCloud("CloudOption");
		Yodo1SdkManager.mGoogleApiClient.conflictingSnapshots.put("GiftTime", "1700000000".getBytes());
		manager.LoadFromCloud("GiftTime");
		// A conflict found on load keeps the conflicting data, and a second load returns the same
		// value.
		manager.LoadFromCloud("GiftTime");
		AppHarness.idle();

		assertEquals(Arrays.asList(SDK + "loadOptionCallback(\"sound=on\")", SDK + "loadGiftTimeCallback(\"1700000000\")",
				SDK + "loadGiftTimeCallback(\"1700000000\")"), AppHarness.unity());
	}

	@Test
	public void loadOfANameNeverSavedGivesEmpty() throws Exception {
		connect();
		ShadowLog.clear();
		manager.LoadFromCloud("GiftTime");
		AppHarness.idle();
		assertEquals(Arrays.asList(SDK + "loadGiftTimeCallback(\"\")"), AppHarness.unity());
	}

	@Test
	public void notConnectedDoesNothing() throws Exception {
		launch(true);
		manager.GooglePlus_Leaderboards_Open();
		manager.GooglePlus_Leaderboards_SubmitScore(1);
		manager.GooglePlus_Achievements_Open();
		manager.GooglePlus_Achievements_UnLock("first_win");
		manager.GooglePlus_GetAchievementSteps();
		manager.SaveToCloud("GiftTime", "1");
		manager.LoadFromCloud("GiftTime");
		AppHarness.idle();

		// Without a connection no step opens a screen, records anything on the client or sends
		// anything to Unity.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(Yodo1SdkManager.mGoogleApiClient.scores.isEmpty());
		assertTrue(Yodo1SdkManager.mGoogleApiClient.achievements.isEmpty());
		assertTrue(Yodo1SdkManager.mGoogleApiClient.snapshots.isEmpty());
		assertEquals(Collections.emptyList(), AppHarness.unity());
	}
}
