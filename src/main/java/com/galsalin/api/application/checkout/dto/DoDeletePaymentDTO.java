/*
 * Request bean with a single String that names the payment method to delete. It has only the
 * implicit no-argument constructor, and the field stays null when the JSON leaves it out.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class DoDeletePaymentDTO implements Serializable {
	private String paymentMethodIdentifier;

	public String getPaymentMethodIdentifier() {
		return paymentMethodIdentifier;
	}

	public void setPaymentMethodIdentifier(String paymentMethodIdentifier) {
		this.paymentMethodIdentifier = paymentMethodIdentifier;
	}
}
