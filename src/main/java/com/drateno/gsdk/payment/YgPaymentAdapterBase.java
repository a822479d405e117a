package com.drateno.gsdk.payment;

import com.drateno.gsdk.Yodo1KeyManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payment contract. The products are those of Yodo1KeyManager.products, keyed by product id.
 */
public abstract class YgPaymentAdapterBase {

	/**
	 * A product's id in the store.
	 */
	public static class ProductDescription {
		public final String marketid;

		public ProductDescription(String marketid) {
			this.marketid = marketid;
		}
	}

	/**
	 * A product of Yodo1KeyManager.products; an amount other than 0 marks a consumable.
	 */
	public static class HardcodeProductDescription extends ProductDescription {
		public final int amount;

		public HardcodeProductDescription(String marketid, int amount) {
			super(marketid);
			this.amount = amount;
		}
	}

	/**
	 * Set once the store is ready to take requests.
	 */
	protected boolean available = false;
	protected ProductData mCurrentProductData;
	protected final Map<String, ProductDescription> products = new LinkedHashMap<String, ProductDescription>();

	public YgPaymentAdapterBase() {
		// Rows are product id, market id, amount.
		for (String[] row : Yodo1KeyManager.products) {
			products.put(row[0], new HardcodeProductDescription(row[1], Integer.parseInt(row[2])));
		}
	}

	public boolean hasProduct(String productId) {
		return products.containsKey(productId);
	}

	public String getProductMarketId(String productId) {
		ProductDescription description = products.get(productId);
		return description == null ? null : description.marketid;
	}

	public String getProductIdByMarketId(String marketId) {
		for (Map.Entry<String, ProductDescription> entry : products.entrySet()) {
			if (entry.getValue().marketid.equals(marketId)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public abstract void purchase(String productId);

	public abstract void restorePurchases();

	public abstract void requestProductsData();

	public abstract boolean showProcessingOnPurchase();

	public abstract boolean showProcessingOnProductsRequest();
}
