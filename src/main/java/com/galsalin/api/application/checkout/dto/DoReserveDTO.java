/*
 * Request bean for a stock reservation, with the same ids, offer price and amount as DoCheckoutDTO
 * plus a geoloc flag, a zipcode, a shipping method id and an email. Jackson fills it through
 * setters and ignores unknown properties. Primitive fields fall back to 0, 0.0 or false when
 * absent, and the Strings fall back to null.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class DoReserveDTO implements Serializable {
	/**
	 * Primitive int, so an omitted reservation id arrives as 0, and "not given" cannot be told
	 * apart from 0.
	 */
	private int stockReservationId;
	private int offerId;
	private double offerPrice;
	private int amount;
	/**
	 * The getter is named isGeoloc, so Jackson's bean naming exposes this under the JSON property
	 * name geoloc.
	 */
	private boolean geoloc;
	private String zipcode;
	private String shippingMethodId;
	private String email;

	public DoReserveDTO() {}

	public int getAmount() {
		return amount;
	}

	public String getEmail() {
		return email;
	}

	public int getOfferId() {
		return offerId;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public int getStockReservationId() {
		return stockReservationId;
	}

	public String getZipcode() {
		return zipcode;
	}

	public boolean isGeoloc() {
		return geoloc;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGeoloc(boolean geoloc) {
		this.geoloc = geoloc;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public void setStockReservationId(int stockReservationId) {
		this.stockReservationId = stockReservationId;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
