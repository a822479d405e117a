// Stand-in for in-app billing's exception, carrying the failed result.
package com.android.vending.billing.util;

public class IabException extends Exception {
	private final IabResult result;

	public IabException(IabResult result) {
		super(result.getMessage());
		this.result = result;
	}

	public IabResult getResult() {
		return result;
	}
}
