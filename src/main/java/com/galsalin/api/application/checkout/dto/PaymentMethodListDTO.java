/*
 * Wraps the saved payment methods so Jackson can read an object that holds a savedPaymentMethods
 * array.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The payment methods a user has saved.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null, not empty, when the key is absent. The list is kept without a copy.
	 */
	private List<PaymentMethodDTO> savedPaymentMethods;

	public List<PaymentMethodDTO> getSavedPaymentMethods() {

		return savedPaymentMethods;
	}

	public void setSavedPaymentMethods(List<PaymentMethodDTO> savedPaymentMethods) {

		this.savedPaymentMethods = savedPaymentMethods;
	}
}
