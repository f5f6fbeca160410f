/*
 * Describes one shipping option inside a quote: method id and name, days to deliver, and two
 * prices, price and finalPrice, which are set independently. The class computes no discount or
 * difference between the two prices, so clients read exactly what the producer set. The numeric
 * fields are primitives and read 0 or 0.0 when the JSON leaves them out.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class LightShippingEstimateDTO implements Serializable {
	private int daysToDeliver;
	private double finalPrice;
	private double price;
	private String shippingMethodId;
	private String shippingMethodName;

	public LightShippingEstimateDTO() {}

	public int getDaysToDeliver() {
		return daysToDeliver;
	}

	public double getFinalPrice() {
		return finalPrice;
	}

	public double getPrice() {
		return price;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public String getShippingMethodName() {
		return shippingMethodName;
	}

	public void setDaysToDeliver(int daysToDeliver) {
		this.daysToDeliver = daysToDeliver;
	}

	public void setFinalPrice(double finalPrice) {
		this.finalPrice = finalPrice;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}
}
