/*
 * Carries the payment part of a checkout: the billing address, which method and system pay, the
 * parcelex strings, a session id, and the choice to store a card. Jackson maps it through its
 * accessors and skips unknown keys. The class applies no checks of its own, so whatever
 * combination the caller sets is what gets sent.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Payment data sent with a checkout; card data goes already encrypted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A billing address id and a full billing address can both be set. Nothing here makes them
	 * exclusive or keeps them consistent.
	 */
	private Integer billingAddressId;

	private AddressDTO billingAddress;

	/**
	 * The caller supplies this already encrypted. The class stores it as given and never looks
	 * inside it.
	 */
	private String encryptedCardData;

	private String paymentMethodIdentifier;

	private String paymentSystem;

	/**
	 * This and parcelexEnv are plain strings that stay null unless the caller sets them.
	 */
	private String parcelexOptionId;

	private String paymentMethodType;

	private String parcelexEnv;

	private String clearSaleSessionId;

	/**
	 * This is primitive, so it serializes as false unless the caller sets it. Jackson names the
	 * key storeCard from isStoreCard and setStoreCard.
	 */
	private boolean storeCard;

	/**
	 * Jackson lowercases only the leading S of getStoredCardCVC, so the JSON key is storedCardCVC.
	 */
	private String storedCardCVC;

	public Integer getBillingAddressId() {

		return billingAddressId;
	}

	public AddressDTO getBillingAddress() {

		return billingAddress;
	}

	public String getEncryptedCardData() {

		return encryptedCardData;
	}

	public String getPaymentMethodIdentifier() {

		return paymentMethodIdentifier;
	}

	public String getPaymentSystem() {

		return paymentSystem;
	}

	public String getParcelexOptionId() {

		return parcelexOptionId;
	}

	public String getPaymentMethodType() {

		return paymentMethodType;
	}

	public String getParcelexEnv() {

		return parcelexEnv;
	}

	public String getClearSaleSessionId() {

		return clearSaleSessionId;
	}

	public boolean isStoreCard() {

		return storeCard;
	}

	public String getStoredCardCVC() {

		return storedCardCVC;
	}

	public void setBillingAddressId(Integer billingAddressId) {

		this.billingAddressId = billingAddressId;
	}

	public void setBillingAddress(AddressDTO billingAddress) {

		this.billingAddress = billingAddress;
	}

	public void setEncryptedCardData(String encryptedCardData) {

		this.encryptedCardData = encryptedCardData;
	}

	public void setPaymentMethodIdentifier(String paymentMethodIdentifier) {

		this.paymentMethodIdentifier = paymentMethodIdentifier;
	}

	public void setPaymentSystem(String paymentSystem) {

		this.paymentSystem = paymentSystem;
	}

	public void setParcelexOptionId(String parcelexOptionId) {

		this.parcelexOptionId = parcelexOptionId;
	}

	public void setPaymentMethodType(String paymentMethodType) {

		this.paymentMethodType = paymentMethodType;
	}

	public void setParcelexEnv(String parcelexEnv) {

		this.parcelexEnv = parcelexEnv;
	}

	public void setClearSaleSessionId(String clearSaleSessionId) {

		this.clearSaleSessionId = clearSaleSessionId;
	}

	public void setStoreCard(boolean storeCard) {

		this.storeCard = storeCard;
	}

	public void setStoredCardCVC(String storedCardCVC) {

		this.storedCardCVC = storedCardCVC;
	}
}
