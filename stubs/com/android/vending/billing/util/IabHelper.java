// Stand-in for Google Play in-app billing's helper (the store is not here). It answers unpaid: the
// store's SKU details and the account's owned purchases start empty and only a test's own call adds
// to them; only a RESULT_OK from the buy screen, which a test answers, makes a purchase.
// Answers are posted to the main looper.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	private static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_NOT_SET_UP = -1008;
	public static final String ACTION_BUY = "com.android.vending.billing.BUY";

	/** The store's SKU details by sku. */
	public static final Map<String, SkuDetails> storeSkuDetails = Collections.synchronizedMap(new LinkedHashMap<>());
	/** The account's owned purchases by sku. */
	public static final Map<String, Purchase> ownedPurchases = Collections.synchronizedMap(new LinkedHashMap<>());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private boolean debugLog = false;
	private volatile boolean setupDone = false;
	private int purchaseRequestCode;
	private String purchasingSku;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		post(() -> {
			setupDone = true;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		});
	}

	/** Ends the async operation in progress; this helper runs none that could block another. */
	public void flagEndAsync() {
	}

	public void dispose() {
		setupDone = false;
		purchaseListener = null;
	}

	/** Opens the buy screen; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		logDebug("launchPurchaseFlow " + sku);
		purchaseRequestCode = requestCode;
		purchasingSku = sku;
		purchaseListener = listener;
		activity.startActivityForResult(new Intent(ACTION_BUY).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			Purchase purchase = new Purchase(purchasingSku);
			ownedPurchases.put(purchasingSku, purchase);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/** The owned purchases, and the store's details of the asked skus. */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		if (!setupDone) {
			throw new IabException(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."));
		}
		Inventory inventory = new Inventory();
		synchronized (ownedPurchases) {
			for (Purchase purchase : ownedPurchases.values()) {
				inventory.addPurchase(purchase);
			}
		}
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				SkuDetails details = storeSkuDetails.get(sku);
				if (details != null) {
					inventory.addSkuDetails(details);
				}
			}
		}
		logDebug("queryInventory " + moreSkus);
		return inventory;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		post(() -> {
			try {
				Inventory inventory = queryInventory(querySkuDetails, moreSkus);
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			} catch (IabException e) {
				listener.onQueryInventoryFinished(e.getResult(), null);
			}
		});
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		post(() -> {
			if (ownedPurchases.remove(purchase.getSku()) != null) {
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
			} else {
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
			}
		});
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
