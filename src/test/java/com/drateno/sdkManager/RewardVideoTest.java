/*
 * Drives the reward video flow in two ways: through Yodo1SdkManager, whose results reach Unity as
 * adWatchedCallBack messages, and through Yodo1GlobalSDK's request and show calls, whose listener
 * events are recorded here as "event message" strings. Ad slots and their on/off switches are
 * online parameters. They are read from a temporary properties file that the system property
 * umeng.online.config names before the app is launched. The stubbed ad SDKs post their answers to
 * the main looper, so steps that wait for an answer call AppHarness.idle() before the outcome is
 * checked. Static noFill flags on the Chartboost and SponsorPayPublisher stubs make those SDKs
 * fail to fill.
 */
package com.drateno.sdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.chartboost.sdk.Chartboost;
import com.drateno.gsdk.AppHarness;
import com.drateno.gsdk.Yodo1GlobalSDK;
import com.drateno.gsdk.chartboost.ChartboostMain;
import com.drateno.gsdk.rewardvideo.RewardVideoListener;
import com.sponsorpay.publisher.SponsorPayPublisher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
	/**
	 * Prefix of every message sent to Unity for a played ad; the tests expect it followed by
	 * ("OK") or ("ERROR").
	 */
	private static final String AD = "Yodo1AndroidSdkObj.adWatchedCallBack";
	private final List<String> events = new ArrayList<String>();
	/**
	 * Joins event and message with one space, so an empty message leaves a trailing space, as in
	 * "VIDEO_AVAILABLE ".
	 */
	private final RewardVideoListener recorder = (event, message) -> events.add(event + " " + message);

	/**
	 * Clears the config property so a later test that calls plain AppHarness.launch() does not
	 * read an earlier test's file.
	 */
	@After
	public void defaultConfig() {
		System.clearProperty("umeng.online.config");
	}

	/** Launches with the online parameters given, in the order slot 1, 2, 3, then OnOff lines. */
	private static yodo1Activity launchWithConfig(String... lines) throws Exception {
		// Writes each argument as one line of the file, and sets the property before launch so the
		// launched app reads these parameters; "1_PlayIndex1.0=Vungle" puts Vungle in slot 1 and
		// "ChartboostOnOff1.0=0" switches Chartboost off.
		File config = File.createTempFile("umeng", ".properties");
		config.deleteOnExit();
		Files.write(config.toPath(), Arrays.asList(lines));
		System.setProperty("umeng.online.config", config.getPath());
		return AppHarness.launch().get();
	}

	@Test
	public void checkedAdPlaysAndUnityIsToldItWasWatched() throws Exception {
		AppHarness.launch();
		Yodo1SdkManager manager = new Yodo1SdkManager();
		// The check only starts a request; canPlayAd turns true once AppHarness.idle() has let the
		// posted answer arrive.
		manager.checkCanPlayAd();
		AppHarness.idle();
		assertTrue(manager.canPlayAd());

		manager.playAd();
		AppHarness.idle();
		assertEquals(Arrays.asList(AD + "(\"OK\")"), AppHarness.unity());
		// Playing uses the ad up, so canPlayAd is false again until another check fills one.
		assertFalse(manager.canPlayAd());
	}

	@Test
	public void playWithNothingReadyIsAnErrorAtOnce() throws Exception {
		AppHarness.launch();
		// With no prior check, the ERROR reaches Unity at once, without any idle.
		new Yodo1SdkManager().playAd();
		assertEquals(Arrays.asList(AD + "(\"ERROR\")"), AppHarness.unity());
	}

	@Test
	public void errorAndNoVideoFallThroughToTheNextSlot() throws Exception {
		AppHarness.launch();
		// With Chartboost and SponsorPayPublisher both refusing to fill, the request moves on
		// until NativeX answers, as its completion log line shows.
		Chartboost.noFill = true;
		SponsorPayPublisher.noFill = true;
		Yodo1SdkManager manager = new Yodo1SdkManager();
		manager.checkCanPlayAd();
		AppHarness.idle();
		assertTrue(manager.canPlayAd());

		manager.playAd();
		AppHarness.idle();
		assertEquals(Arrays.asList(AD + "(\"OK\")"), AppHarness.unity());
		assertTrue(AppHarness.logs("NativeX").contains("ShowAdshow-------oneventCallBack=================VIDEO_COMPLETED"));
	}

	@Test
	public void unsupportedAndSwitchedOffSlotsAreLeftOut() throws Exception {
		// Vungle is switched on but is ignored, and Chartboost is switched off, so Fyber is the
		// only slot that answers.
		Activity activity = launchWithConfig("1_PlayIndex1.0=Vungle", "2_PlayIndex1.0=Chartboost", "3_PlayIndex1.0=Fyber",
				"VungleOnOff1.0=1", "ChartboostOnOff1.0=0", "FyberOnOff1.0=1");
		Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
		AppHarness.idle();
		Yodo1GlobalSDK.showRewardVideo(activity, recorder);

		assertEquals(Arrays.asList("VIDEO_AVAILABLE onSPBrandEngageOffersAvailable"), events);
		// Showing the Fyber video starts its screen for result with request code 10000.
		assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aFailingLastSlotTellsTheListenerAndFreesTheRequest() throws Exception {
		String fyberFails = "NO_VIDEO onSPBrandEngageOffersNotAvailable";
		// Three layouts are tried: Chartboost alone ends in an ERROR with an empty message,
		// Chartboost then Fyber ends in Fyber's NO_VIDEO, and Fyber alone in slot 2 also ends in
		// NO_VIDEO.
		failTwice("ERROR ", "1_PlayIndex1.0=Chartboost", "ChartboostOnOff1.0=1");
		failTwice(fyberFails, "1_PlayIndex1.0=Chartboost", "2_PlayIndex1.0=Fyber", "ChartboostOnOff1.0=1", "FyberOnOff1.0=1");
		failTwice(fyberFails, "2_PlayIndex1.0=Fyber", "FyberOnOff1.0=1");
	}

	/** Requests twice with no ad filling; each request must end with the last slot's failure. */
	private void failTwice(String lastFailure, String... config) throws Exception {
		Activity activity = launchWithConfig(config);
		Chartboost.noFill = true;
		SponsorPayPublisher.noFill = true;
		// The events field is shared by the three failTwice calls of one test, so it is emptied
		// before each layout.
		events.clear();
		// A second request is only served if the first one freed the request when its last slot
		// failed; otherwise it would be refused, as aSecondRequestWhileOneRunsIsRefused shows.
		for (int request = 0; request < 2; request++) {
			Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
			AppHarness.idle();
		}
		assertEquals(Arrays.asList(lastFailure, lastFailure), events);
	}

	@Test
	public void aSecondRequestWhileOneRunsIsRefused() throws Exception {
		Activity activity = AppHarness.launch().get();
		// The second request is made before idle, while the first is still pending, so it is
		// refused and logged, and only one VIDEO_AVAILABLE is recorded.
		Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
		Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
		AppHarness.idle();

		assertEquals(Arrays.asList("VIDEO_AVAILABLE "), events);
		assertTrue(AppHarness.logs("Yodo1GlobalSDK").contains("is Already request"));
	}

	@Test
	public void chartboostRewardsTheCompletedVideo() throws Exception {
		Activity activity = AppHarness.launch().get();
		Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
		AppHarness.idle();
		Yodo1GlobalSDK.showRewardVideo(activity, recorder);
		AppHarness.idle();

		// Expected order: the cache answer, then the finish with the stub's reward of 10, then a
		// NO_VIDEO.
		assertEquals(Arrays.asList("VIDEO_AVAILABLE ", "VIDEO_FINISH reward===" + Chartboost.REWARD, "NO_VIDEO "), events);
	}

	@Test
	public void fyberVideoScreenStatusGivesTheEvent() throws Exception {
		Activity activity = launchWithConfig("1_PlayIndex1.0=Fyber", "FyberOnOff1.0=1");
		ShadowActivity screen = shadowOf(activity);
		// Each round requests, shows, then answers the video screen with one ENGAGEMENT_STATUS:
		// CLOSE_FINISHED gives VIDEO_FINISH, CLOSE_ABORTED gives VIDEO_NOFINISH and ERROR gives
		// ERROR.
		for (String status : Arrays.asList("CLOSE_FINISHED", "CLOSE_ABORTED", "ERROR")) {
			Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
			AppHarness.idle();
			Yodo1GlobalSDK.showRewardVideo(activity, recorder);
			ShadowActivity.IntentForResult video = screen.getNextStartedActivityForResult();
			assertEquals(10000, video.requestCode);
			screen.receiveResult(video.intent, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", status));
		}

		assertEquals(Arrays.asList("VIDEO_AVAILABLE onSPBrandEngageOffersAvailable",
				"VIDEO_FINISH The video has finished after completing",
				"VIDEO_AVAILABLE onSPBrandEngageOffersAvailable",
				"VIDEO_NOFINISH The video has finished before completing",
				"VIDEO_AVAILABLE onSPBrandEngageOffersAvailable",
				"ERROR The video was interrupted or failed to play due to an error"), events);
	}

	@Test
	public void nativeXShowsAFetchedAdOnce() throws Exception {
		Activity activity = launchWithConfig("1_PlayIndex1.0=NativeX", "NativeXOnOff1.0=1");
		Yodo1GlobalSDK.requestRewardVideo(activity, recorder);
		AppHarness.idle();
		Yodo1GlobalSDK.showRewardVideo(activity, recorder);
		AppHarness.idle();
		// A second show without a new request finds the fetched ad used up and reports ERROR "is
		// not fetched".
		Yodo1GlobalSDK.showRewardVideo(activity, recorder);
		AppHarness.idle();

		assertEquals(Arrays.asList("VIDEO_AVAILABLE Level_Failed fetched", "VIDEO_FINISH Level_Failed completed",
				"ERROR Level_Failed is not fetched"), events);
	}

	@Test
	public void chartboostMainLogsEachStep() throws Exception {
		Activity activity = AppHarness.launch().get();
		ChartboostMain chartboost = ChartboostMain.getInstance();
		// Calls ChartboostMain directly: interstitial cache and show, then rewarded video cache
		// and show. Each step is idled so its delegate callbacks run before the next step.
		chartboost.onCreate(activity);
		chartboost.RequestCacheInterstitial();
		AppHarness.idle();
		chartboost.ShowInterstitialsAd();
		AppHarness.idle();
		chartboost.RequestCacheRewardedVideo();
		AppHarness.idle();
		chartboost.ShowRewardVideo();
		AppHarness.idle();

		List<String> logged = AppHarness.logs("Chartboost");
		for (String step : Arrays.asList("SHOULD REQUEST INTERSTITIAL 'Default", "DID CACHE INTERSTITIAL 'Default",
				"SHOULD DISPLAY INTERSTITIAL 'Default", "DID DISPLAY INTERSTITIAL: Default", "DID CLOSE INTERSTITIAL: Default",
				"DID DISMISS INTERSTITIAL: Default", "DID CACHE REWARDED VIDEO: 'Game Over'",
				"SHOULD DISPLAY REWARDED VIDEO: 'Game Over'", "DID DISPLAY REWARDED VIDEO 'Game Over' FOR REWARD",
				"DID COMPLETE REWARDED VIDEO 'Game Over' FOR REWARD " + Chartboost.REWARD,
				"DID CLOSE REWARDED VIDEO 'Game Over'", "DID DISMISS REWARDED VIDEO 'Game Over'")) {
			// The step is passed as the assertion message, so a failure names the log line that is
			// missing.
			assertTrue(step, logged.contains(step));
		}
		// Showing removes the rewarded video from the cache, so none is left for "Game Over".
		assertFalse(Chartboost.hasRewardedVideo("Game Over"));
	}
}
