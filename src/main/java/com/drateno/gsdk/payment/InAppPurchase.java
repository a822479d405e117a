/*
 * Sends purchase, restore and product-list requests to the payment adapter of the first loaded
 * plugin that supports PAYMENT and has one, and passes the adapter's answers, which arrive through
 * the static methods, to one shared listener. Without such an adapter each request reports failure
 * at once. Product data comes in one item at a time through productDataReceived and leaves as one
 * list in productDataRequestCompleted. Every answer is dropped while no listener is set.
 */
package com.drateno.gsdk.payment;

import com.drateno.gsdk.plugin.YgPlugin;
import com.drateno.gsdk.plugin.YgPluginAdapterBase;
import com.drateno.gsdk.plugin.YgPluginManager;
import com.drateno.gsdk.utility.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付入口: requests go to the payment adapter of the loaded plugins, and the adapter's static
 * answers go to the listener set last.
 */
public class InAppPurchase {
	private static final String TAG = "InAppPurchase";
	private static final String NO_PAYMENT = "no payment plugin";
	/**
	 * Static, so the listener set through any instance serves every instance and every static
	 * answer; a later call replaces it.
	 */
	private static InAppPurchaseListener listener;
	private static final List<ProductData> productsData = new ArrayList<ProductData>();

	public void setInAppPurchaseListener(InAppPurchaseListener purchaseListener) {
		listener = purchaseListener;
	}

	public void purchase(String productId) {
		YgPaymentAdapterBase payment = getPaymentAdapter();
		if (payment == null) {
			purchaseRequestError(productId, NO_PAYMENT);
		} else {
			payment.purchase(productId);
		}
	}

	public void restorePurchases() {
		YgPaymentAdapterBase payment = getPaymentAdapter();
		if (payment == null) {
			restoreRequestError(NO_PAYMENT);
		} else {
			payment.restorePurchases();
		}
	}

	public void requestProductsData() {
		YgPaymentAdapterBase payment = getPaymentAdapter();
		if (payment == null) {
			if (listener != null) {
				listener.productRequestFailed(NO_PAYMENT);
			}
		} else {
			// Drops items left by an earlier request that never completed, so the next list holds
			// only this request's products.
			productsData.clear();
			payment.requestProductsData();
		}
	}

	/**
	 * The adapter loaded with the plugin list is the one registered for the lifecycle.
	 */
	private static YgPaymentAdapterBase getPaymentAdapter() {
		// Scans in plugin list order and takes the first match.
		for (YgPluginAdapterBase plugin : YgPluginManager.getInstance().getPluginAdapterList()) {
			if (plugin.isSupportFeature(YgPlugin.feature.PAYMENT) && plugin.getYgPaymentAdapterBase() != null) {
				return plugin.getYgPaymentAdapterBase();
			}
		}
		YLog.e(TAG, NO_PAYMENT);
		return null;
	}

	public static void purchased(String productId) {
		if (listener != null) {
			listener.provideContent(productId);
		}
	}

	public static void purchaseCanceled(String productId) {
		if (listener != null) {
			listener.transactionCancelled(productId);
		}
	}

	public static void purchaseRequestError(String productId, String errorMsg) {
		if (listener != null) {
			listener.transactionFailed(productId, errorMsg);
		}
	}

	public static void restoreRequestCompleted() {
		if (listener != null) {
			listener.restorePurchaseFinished();
		}
	}

	public static void restoreRequestError(String errorMsg) {
		YLog.e(TAG, "restore failed: " + errorMsg);
		if (listener != null) {
			listener.restorePurchaseFailed();
		}
	}

	public static void productDataReceived(ProductData productData) {
		productsData.add(productData);
	}

	public static void productDataRequestCompleted() {
		// Copies, then clears, so the listener gets its own list and the buffer is empty for the
		// next request.
		List<ProductData> received = new ArrayList<ProductData>(productsData);
		productsData.clear();
		if (listener != null) {
			listener.productRequestCallback(received);
		}
	}
}
