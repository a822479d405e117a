// Stand-in for in-app billing's SKU details, read from the store's JSON.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Missing JSON fields give an empty string, zero, or "inapp" for the type.
 */
public class SkuDetails {
	private final String json;
	private final JSONObject fields;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		json = jsonSkuDetails;
		fields = new JSONObject(jsonSkuDetails);
	}

	public String getSku() {
		return fields.optString("productId");
	}

	public String getType() {
		return fields.optString("type", "inapp");
	}

	public String getPrice() {
		return fields.optString("price");
	}

	public long getPriceMicros() {
		return fields.optLong("price_amount_micros");
	}

	public String getCurrencyCode() {
		return fields.optString("price_currency_code");
	}

	public String getTitle() {
		return fields.optString("title");
	}

	public String getDescription() {
		return fields.optString("description");
	}

	public String getJson() {
		return json;
	}
}
