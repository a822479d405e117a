/*
 * Receives InAppPurchase's answers: per-product success, cancel or failure, the end or failure of
 * a restore, and the product list or its error.
 */
package com.drateno.gsdk.payment;

import java.util.List;

/**
 * Answers of InAppPurchase.
 */
public interface InAppPurchaseListener {
	void transactionFailed(String productId, String errorMsg);

	void transactionCancelled(String productId);

	void restorePurchaseFinished();

	void restorePurchaseFailed();

	void provideContent(String productId);

	void productRequestFailed(String error);

	void productRequestCallback(List<ProductData> productsData);
}
