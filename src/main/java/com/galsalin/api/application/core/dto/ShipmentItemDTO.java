/*
 * One line of a shipment: the merchant's offer id, the offer name and how many units were sent.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipmentItemDTO implements Serializable {
	private String merchantOfferId;
	/**
	 * Primitive, so a quantity missing from the JSON reads as 0; negative values are not rejected.
	 */
	private int quantity;
	private String offerName;

	public String getMerchantOfferId() {
		return merchantOfferId;
	}

	public String getOfferName() {
		return offerName;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setMerchantOfferId(final String merchantOfferId) {
		this.merchantOfferId = merchantOfferId;
	}

	public void setOfferName(final String offerName) {
		this.offerName = offerName;
	}

	public void setQuantity(final int quantity) {
		this.quantity = quantity;
	}
}
