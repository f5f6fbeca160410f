/*
 * Carries a checkout request: the stock reservation and offer ids, an offer price and amount,
 * nested personal, payment, shipping and parcelling data, and delivery details given either as an
 * address id or as a full address. Jackson builds it through the no-argument constructor and
 * setters and skips unknown properties. The primitive fields read 0 or 0.0 when they are absent.
 * deliveryAddressId and originId are Integer objects that stay null, so a missing value in those
 * two can be detected.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class DoCheckoutDTO implements Serializable {
	private int stockReservationId;
	private int offerId;
	private double offerPrice;
	private int amount;
	private PersonalDataDTO personalData;
	private PaymentDataDTO paymentData;
	private ShippingDataDTO shippingData;
	private ParcellingDTO parcelling;
	/**
	 * deliveryAddressId and deliveryAddress are set independently, and this class does not require
	 * exactly one of them; both or neither may arrive.
	 */
	private Integer deliveryAddressId;
	private AddressDTO deliveryAddress;
	private Integer originId;
	/**
	 * Kept as a raw String; this class does not check that it is in UUID format.
	 */
	private String leadUuid;

	public DoCheckoutDTO() {}

	public int getAmount() {
		return amount;
	}

	public AddressDTO getDeliveryAddress() {
		return deliveryAddress;
	}

	public Integer getDeliveryAddressId() {
		return deliveryAddressId;
	}

	public String getLeadUuid() {
		return leadUuid;
	}

	public int getOfferId() {
		return offerId;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public Integer getOriginId() {
		return originId;
	}

	public ParcellingDTO getParcelling() {
		return parcelling;
	}

	public PaymentDataDTO getPaymentData() {
		return paymentData;
	}

	public PersonalDataDTO getPersonalData() {
		return personalData;
	}

	public ShippingDataDTO getShippingData() {
		return shippingData;
	}

	public int getStockReservationId() {
		return stockReservationId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDeliveryAddress(AddressDTO deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDeliveryAddressId(Integer deliveryAddressId) {
		this.deliveryAddressId = deliveryAddressId;
	}

	public void setLeadUuid(String leadUuid) {
		this.leadUuid = leadUuid;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setOriginId(Integer originId) {
		this.originId = originId;
	}

	public void setParcelling(ParcellingDTO parcelling) {
		this.parcelling = parcelling;
	}

	public void setPaymentData(PaymentDataDTO paymentData) {
		this.paymentData = paymentData;
	}

	public void setPersonalData(PersonalDataDTO personalData) {
		this.personalData = personalData;
	}

	public void setShippingData(ShippingDataDTO shippingData) {
		this.shippingData = shippingData;
	}

	public void setStockReservationId(int stockReservationId) {
		this.stockReservationId = stockReservationId;
	}
}
