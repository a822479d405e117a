/*
 * Robolectric tests that start the app through AppHarness and check what the gsdk does: lifecycle
 * and analytics calls reaching the MobclickAgent log, online config values, the plugin registry
 * and its name and id mappings, the install referrer broadcast, and how YgLifeCycelManager answers
 * a back press. Results are read from log tags captured by ShadowLog. The last test edits the
 * singleton's listener list directly and restores it afterwards.
 */
package com.drateno.gsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drateno.gsdk.plugin.YgPlugin;
import com.drateno.gsdk.plugin.YgPluginAdapterChartboost;
import com.drateno.gsdk.plugin.YgPluginManager;
import com.drateno.sdkManager.Yodo1SdkManager;
import com.drateno.sdkManager.yodo1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalSdkTest {

	@Test
	public void lifecycleReachesTheRegisteredAdapters() throws Exception {
		// setup() runs create, start and resume, so init, debug mode and onResume are already
		// logged before any step here.
		ActivityController<yodo1Activity> controller = AppHarness.launch();
		List<String> umeng = AppHarness.logs("MobclickAgent");
		assertTrue(umeng.contains("init com.tvxnq.mcsxlzfrqm"));
		assertTrue(umeng.contains("setDebugMode true"));
		assertTrue(umeng.contains("onResume yodo1Activity"));
		assertEquals("Chartboost", Yodo1GlobalSDK.getConfigParams_Umeng(controller.get(), "1_PlayIndex1.0"));

		// Pausing goes through yodo1Activity.onPause to Yodo1GlobalSDK.onPause, which logs
		// onPause.
		controller.pause();
		assertTrue(AppHarness.logs("MobclickAgent").contains("onPause yodo1Activity"));
	}

	@Test
	public void backGoesToTheSystemWhenNoListenerTakesIt() throws Exception {
		yodo1Activity activity = AppHarness.launch().get();
		// No registered listener takes the press, so yodo1Activity falls back to
		// super.onBackPressed, which finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eventsAndRevenueReachUmeng() throws Exception {
		AppHarness.launch();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		Yodo1GlobalSDK.customEvent("level_up", params);
		Yodo1GlobalSDK.customEvent("tutorial_done", Collections.singletonMap("step", "2"));
		// The map gains product and num after the first event, yet that event's log still reads
		// {level=3}, so the message reflects the map at call time.
		params.put("product", "gems");
		params.put("num", "5");
		// Only product and num show in the revenue log; level, still in the map, does not.
		Yodo1GlobalSDK.revenueTracking(1.99, params);
		new Yodo1SdkManager().SendCustomEventUmeng("tap_play");

		List<String> umeng = AppHarness.logs("MobclickAgent");
		assertTrue(umeng.contains("onEvent level_up {level=3}"));
		assertTrue(umeng.contains("onEvent tutorial_done {step=2}"));
		assertTrue(umeng.contains("pay 1.99 gems x5 price 1.0 source 1"));
		assertTrue(umeng.contains("onEvent tap_play"));
	}

	@Test
	public void revenueWithoutANumberCountsOne() throws Exception {
		AppHarness.launch();
		// With no num entry the count defaults to 1, giving x1.
		Yodo1GlobalSDK.revenueTracking(0.99, Collections.singletonMap("product", "coins"));
		assertTrue(AppHarness.logs("MobclickAgent").contains("pay 0.99 coins x1 price 1.0 source 1"));
	}

	@Test
	public void onlineConfigGivesTheValueOrEmpty() throws Exception {
		Activity activity = AppHarness.launch().get();
		assertEquals("Fyber", Yodo1GlobalSDK.getConfigParams_Umeng(activity, "2_PlayIndex1.0"));
		assertEquals("NativeX", new Yodo1SdkManager().getGameConfigFromUmeng("3_PlayIndex1.0"));
		// A missing key yields an empty string, not null.
		assertEquals("", new Yodo1SdkManager().getGameConfigFromUmeng("absent"));
	}

	@Test
	public void pluginRegistryKnowsTheLoadedPlugins() throws Exception {
		Activity activity = AppHarness.launch().get();
		YgPluginManager manager = YgPluginManager.getInstance();

		assertTrue(Yodo1GlobalSDK.isSupportPlugin(activity, "Fyber"));
		assertFalse(Yodo1GlobalSDK.isSupportPlugin(activity, "Vungle"));
		assertTrue(manager.isSupportPlugin(YgPlugin.id.NATIVEXAD));
		assertTrue(manager.getSpecificPluginAdapter(YgPlugin.id.CHARTBOOST) instanceof YgPluginAdapterChartboost);
		assertNull(manager.getSpecificPluginAdapter(YgPlugin.id.VUNGLE));
		// All supported plugins come back as one int, expected to equal the OR of these constants.
		assertEquals(YgPlugin.feature.FOUNDATION | YgPlugin.id.FYBER | YgPlugin.id.GOOGLE_BILLING | YgPlugin.id.UMENG_GAME
				| YgPlugin.id.NATIVEXAD | YgPlugin.id.CHARTBOOST, manager.getSupportPluginIds());
	}

	@Test
	public void pluginMappingGoesBothWaysAndRejectsUnknownNames() {
		assertEquals("GoogleBilling", YgPlugin.pluginName(YgPlugin.id.GOOGLE_BILLING));
		// Lookup by name ignores case: the registered name is Chartboost, as the install referrer
		// log below shows. Unknown names give -1.
		assertEquals(YgPlugin.id.CHARTBOOST, YgPlugin.pluginId("chartboost"));
		assertEquals(-1, YgPlugin.pluginId("Unknown"));
		assertFalse(YgPluginManager.getInstance().isSupportPlugin("Unknown"));
		assertEquals("payment", YgPlugin.featureName(YgPlugin.feature.PAYMENT));
		assertEquals(YgPlugin.feature.REWARDVIDEO, YgPlugin.featureId("RewardVideo"));
		assertEquals(-1, YgPlugin.featureId("Unknown"));
		// For reward video the class name is the rewardvideo package, then YgRewardVideoAdapter,
		// then the plugin name.
		assertEquals("com.drateno.gsdk.rewardvideo.YgRewardVideoAdapterNativeX",
				YgPlugin.pluginAdapterClassName(YgPlugin.id.NATIVEXAD, YgPlugin.feature.REWARDVIDEO));
	}

	@Test
	public void installReferrerAsksEveryPlugin() throws Exception {
		Activity activity = AppHarness.launch().get();
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		// idle() lets the queued broadcast reach the receiver before the log is read.
		AppHarness.idle();

		List<String> expected = new ArrayList<String>(Collections.singletonList("onReceive"));
		// One line per plugin, in the order the receiver logs them; none of the five supports
		// install_referrer.
		for (String name : Arrays.asList("Fyber", "GoogleBilling", "UmengGame", "NativeX", "Chartboost")) {
			expected.add("plugin " + name + " not support install_referrer");
		}
		assertEquals(expected, AppHarness.logs("Yodo1InstallReceiver"));
	}

	@Test
	public void onlyTheFirstLifecycleListenerIsAskedForBackAndNullIsIgnored() {
		YgLifeCycelManager manager = YgLifeCycelManager.getInstance();
		// The manager is a singleton the launched app also uses, so its list is saved here and put
		// back in the finally block.
		List<YgActivityLifeCycle> registered = new ArrayList<YgActivityLifeCycle>(manager.lifecycles);
		manager.lifecycles.clear();
		try {
			// A null registration is ignored, and with no listeners the back press is not taken.
			manager.registerActivityLifeCycle(null);
			assertTrue(manager.lifecycles.isEmpty());
			assertFalse(manager.notifyOnBackPressed());

			BackListener first = new BackListener(true);
			BackListener second = new BackListener(false);
			manager.registerActivityLifeCycle(first);
			manager.registerActivityLifeCycle(second);
			// The first listener takes the press, so the second is never asked.
			assertTrue(manager.notifyOnBackPressed());
			assertEquals(1, first.asked);
			assertEquals(0, second.asked);
		} finally {
			manager.lifecycles.clear();
			manager.lifecycles.addAll(registered);
		}
	}

	/**
	 * Answers every back press with a fixed value and counts how often it was asked; its other
	 * callbacks do nothing.
	 */
	private static class BackListener implements YgActivityLifeCycle {
		final boolean answer;
		int asked = 0;

		BackListener(boolean answer) {
			this.answer = answer;
		}

		public boolean onBackPressed() {
			asked++;
			return answer;
		}

		public void init(Activity activity) {
		}

		public void onResume(Activity activity) {
		}

		public void onPause(Activity activity) {
		}

		public void onStart(Activity activity) {
		}

		public void onStop(Activity activity) {
		}

		public void destroy(Activity activity) {
		}
	}
}
