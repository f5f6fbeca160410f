/*
 * Holds the chosen shipping method with its delivery time and freight price, mapped by Jackson
 * with unknown keys ignored.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Shipping choice sent with a checkout.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shippingMethodId;

	/**
	 * This and freightPrice are primitives. A missing key reads as 0 days and a price of 0.0,
	 * which looks the same as a real zero.
	 */
	private int daysToDeliver;

	private double freightPrice;

	public String getShippingMethodId() {

		return shippingMethodId;
	}

	public int getDaysToDeliver() {

		return daysToDeliver;
	}

	public double getFreightPrice() {

		return freightPrice;
	}

	public void setShippingMethodId(String shippingMethodId) {

		this.shippingMethodId = shippingMethodId;
	}

	public void setDaysToDeliver(int daysToDeliver) {

		this.daysToDeliver = daysToDeliver;
	}

	public void setFreightPrice(double freightPrice) {

		this.freightPrice = freightPrice;
	}
}
