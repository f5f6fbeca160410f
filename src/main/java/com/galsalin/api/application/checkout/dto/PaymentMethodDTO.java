/*
 * Holds one saved or chosen payment method: the card's last digits and expiry, the display names,
 * the identifier and the type. Jackson maps it through its accessors and ignores unknown keys.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A saved or chosen payment method; paymentType holds a PaymentType name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethodDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creditCardLastDigits;

	/**
	 * The expiry month and year are kept as strings exactly as received, without any parsing.
	 */
	private String expiryMonth;

	private String expiryYear;

	private String formattedName;

	private String identifier;

	private String name;

	/**
	 * Because this is stored as text, any server value deserializes. Converting it with
	 * PaymentType.valueOf throws on names outside the enum, and a null value throws as well.
	 */
	private String paymentType;

	public String getCreditCardLastDigits() {

		return creditCardLastDigits;
	}

	public String getExpiryMonth() {

		return expiryMonth;
	}

	public String getExpiryYear() {

		return expiryYear;
	}

	public String getFormattedName() {

		return formattedName;
	}

	public String getIdentifier() {

		return identifier;
	}

	public String getName() {

		return name;
	}

	public String getPaymentType() {

		return paymentType;
	}

	public void setCreditCardLastDigits(String creditCardLastDigits) {

		this.creditCardLastDigits = creditCardLastDigits;
	}

	public void setExpiryMonth(String expiryMonth) {

		this.expiryMonth = expiryMonth;
	}

	public void setExpiryYear(String expiryYear) {

		this.expiryYear = expiryYear;
	}

	public void setFormattedName(String formattedName) {

		this.formattedName = formattedName;
	}

	public void setIdentifier(String identifier) {

		this.identifier = identifier;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setPaymentType(String paymentType) {

		this.paymentType = paymentType;
	}

	/**
	 * The constant names are the strings expected in paymentType, so renaming a constant breaks
	 * the match with stored values.
	 */
	public enum PaymentType {
		CREDIT_CARD,
		BILLET,
		PARCELEX,
		PIX
	}
}
