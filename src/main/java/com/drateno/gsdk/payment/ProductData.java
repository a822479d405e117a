/*
 * One product as a store lists it, the item InAppPurchase collects through productDataReceived and
 * hands to productRequestCallback: product and market ids, a display price next to a numeric one,
 * currency, title, description and amount.
 */
package com.drateno.gsdk.payment;

/**
 * A product as the store describes it.
 */
public class ProductData {
	private String producrtId;
	private String marketId;
	/**
	 * Price as text for display, kept apart from the numeric price below.
	 */
	private String priceDisplay;
	private long price;
	private String currency;
	private String title;
	private String description;
	private int amount;

	public String getProducrtId() {
		return producrtId;
	}

	public void setProducrtId(String producrtId) {
		this.producrtId = producrtId;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getPriceDisplay() {
		return priceDisplay;
	}

	public void setPriceDisplay(String priceDisplay) {
		this.priceDisplay = priceDisplay;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
