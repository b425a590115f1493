package com.talsavia.pdk.api;

/**
 * Stand-in for the payment SDK's purchase receipt, which is not here: holds the product id, the
 * status and the purchase date that the receipt reports.
 */
public class PtReceipt {

	private final String productId;
	private final int status;
	private final long purchaseDate;

	public PtReceipt(String productId, int status, long purchaseDate) {
		this.productId = productId;
		this.status = status;
		this.purchaseDate = purchaseDate;
	}

	public String getProductId() {
		return productId;
	}

	public int getStatus() {
		return status;
	}

	public long getPurchaseDate() {
		return purchaseDate;
	}
}
