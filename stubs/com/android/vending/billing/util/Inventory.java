// Stand-in for in-app billing's inventory: SKU details and owned purchases by sku.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Adding a sku again replaces its entry; unknown skus give null.
 */
public class Inventory {
	private final Map<String, SkuDetails> skuDetails = new HashMap<>();
	private final Map<String, Purchase> purchases = new HashMap<>();

	void addSkuDetails(SkuDetails details) {
		skuDetails.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
