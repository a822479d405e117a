/*
 * Tests of the in-app purchase path as Yodo1SdkManager drives it through the payment adapter of
 * the GOOGLE_BILLING plugin, read back from the messages logged under the Unity tag. A purchase
 * opens a buy screen for result, which the test answers so the result flows back through the
 * activity. Store contents and owned purchases live in IabHelper's static maps, which AppHarness
 * empties before each launch.
 */
package com.drateno.gsdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.drateno.gsdk.AppHarness;
import com.drateno.gsdk.plugin.YgPlugin;
import com.drateno.gsdk.plugin.YgPluginAdapterBase;
import com.drateno.gsdk.plugin.YgPluginManager;
import com.drateno.sdkManager.Yodo1SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private static final String SDK = "Yodo1AndroidSdkObj.";
	private ShadowActivity screen;
	private final Yodo1SdkManager manager = new Yodo1SdkManager();

	private void launch() throws Exception {
		screen = shadowOf(AppHarness.launch().get());
		manager.Initialize();
	}

	/** Opens the buy screen for the product and answers it with the result code. */
	private void buy(String productId, int resultCode) {
		manager.GooglePayPurchase(productId);
		ShadowActivity.IntentForResult buyScreen = screen.getNextStartedActivityForResult();
		assertEquals(1001, buyScreen.requestCode);
		assertEquals(productId, buyScreen.intent.getStringExtra("sku"));
		// The result goes through yodo1Activity.onActivityResult to the gsdk; idle() then runs
		// what was posted to the main looper.
		screen.receiveResult(buyScreen.intent, resultCode, null);
		AppHarness.idle();
	}

	private static SkuDetails sku(String id, String price, long micros) throws Exception {
		// Builds the JSON SkuDetails parses, e.g. sku("001", "$0.99", 990000) gives productId 001,
		// price $0.99, price_amount_micros 990000.
		return new SkuDetails("{\"productId\":\"" + id + "\",\"price\":\"" + price + "\",\"price_amount_micros\":" + micros + "}");
	}

	@Test
	public void paidPurchaseProvidesTheProduct() throws Exception {
		launch();
		buy("001", Activity.RESULT_OK);
		assertEquals(Arrays.asList(SDK + "PurchaseSucceedCallBack(\"001\")"), AppHarness.unity());
		// A plain product stays owned after purchase, unlike the consumable below.
		assertTrue(IabHelper.ownedPurchases.containsKey("001"));
	}

	@Test
	public void cancelAndErrorAreToldApart() throws Exception {
		launch();
		buy("002", Activity.RESULT_CANCELED);
		buy("003", Activity.RESULT_FIRST_USER);
		// A result other than OK or CANCELED counts as an error; the message joins product id and
		// error text with no separator.
		assertEquals(Arrays.asList(SDK + "PurchaseCancelledCallBack(\"002\")",
				SDK + "PurchaseFailedCallBack(\"003Unknown purchase response.\")"), AppHarness.unity());
	}

	@Test
	public void unknownProductOpensNoBuyScreen() throws Exception {
		launch();
		manager.GooglePayPurchase("999");
		// A product id the adapter does not list never reaches the store.
		assertNull(screen.getNextStartedActivityForResult());
	}

	@Test
	public void consumableIsConsumedBeforeItIsProvided() throws Exception {
		launch();
		YgPaymentAdapterBase payment = YgPluginManager.getInstance()
				.getSpecificPluginAdapter(YgPlugin.id.GOOGLE_BILLING).getYgPaymentAdapterBase();
		// A non-zero amount makes 004 consumable; the old entry goes back in finally because the
		// adapter belongs to the singleton plugin manager.
		YgPaymentAdapterBase.ProductDescription plain = payment.products.put("004",
				new YgPaymentAdapterBase.HardcodeProductDescription("004", 100));
		try {
			buy("004", Activity.RESULT_OK);
		} finally {
			payment.products.put("004", plain);
		}
		assertEquals(Arrays.asList(SDK + "PurchaseSucceedCallBack(\"004\")"), AppHarness.unity());
		// Consumed, so no longer owned, yet still reported as a success.
		assertFalse(IabHelper.ownedPurchases.containsKey("004"));
	}

	@Test
	public void restoreProvidesEachOwnedProductThenFinishes() throws Exception {
		launch();
		IabHelper.ownedPurchases.put("002", new Purchase("002"));
		IabHelper.ownedPurchases.put("005", new Purchase("005"));
		manager.GooglePayRestorePurchases();
		AppHarness.idle();
		// Each owned purchase is reported on its own, then one finished message with an empty
		// argument closes the restore.
		assertEquals(Arrays.asList(SDK + "RestorePurchasesSucceedCallBack(\"002\")", SDK + "RestorePurchasesSucceedCallBack(\"005\")",
				SDK + "RestorePurchasesFinishedCallBack(\"\")"), AppHarness.unity());
	}

	@Test
	public void restoreWithNothingOwnedOnlyFinishes() throws Exception {
		launch();
		manager.GooglePayRestorePurchases();
		AppHarness.idle();
		assertEquals(Arrays.asList(SDK + "RestorePurchasesFinishedCallBack(\"\")"), AppHarness.unity());
	}

	@Test
	public void productsDataListsWhatTheStoreSells() throws Exception {
		launch();
		manager.GooglePayRequestProductsData();
		AppHarness.idle();
		IabHelper.storeSkuDetails.put("001", sku("001", "$0.99", 990000));
		IabHelper.storeSkuDetails.put("003", sku("003", "$1.99", 1990000));
		manager.GooglePayRequestProductsData();
		AppHarness.idle();
		// An empty store yields an empty string; otherwise each product gives id:price:micros,
		// joined with ';'.
		assertEquals(Arrays.asList(SDK + "productRequestCallback(\"\")",
				SDK + "productRequestCallback(\"001:$0.99:990000;003:$1.99:1990000\")"), AppHarness.unity());
	}

	@Test
	public void withoutAPaymentPluginEachCallFails() throws Exception {
		launch();
		List<YgPluginAdapterBase> plugins = YgPluginManager.getInstance().getPluginAdapterList();
		// Index 1 holds the billing plugin; removing it leaves no plugin offering payment, and
		// finally puts it back.
		YgPluginAdapterBase billing = plugins.remove(1);
		try {
			manager.GooglePayPurchase("001");
			manager.GooglePayRestorePurchases();
			manager.GooglePayRequestProductsData();
		} finally {
			plugins.add(1, billing);
		}
		// Purchase appends the no-payment text to the product id, restore fails with an empty
		// argument, and the product request carries the text alone.
		assertEquals(Arrays.asList(SDK + "PurchaseFailedCallBack(\"001no payment plugin\")",
				SDK + "RestorePurchasesFailedCallBack(\"\")", SDK + "productRequestFailed(\"no payment plugin\")"), AppHarness.unity());
		assertNull(screen.getNextStartedActivityForResult());
	}
}
