/*
 * Request body for checkout and doAuthCheckout in CheckoutService. It pairs the offer (id, price,
 * amount) and its stock reservation with nested ShippingDataDTO, PaymentDataDTO, PersonalDataDTO
 * and ParcellingDTO objects that are built apart and attached through setters. The getters return
 * those same nested objects, so changing one afterwards also changes this request. Primitive
 * fields default to 0 and the boxed and object ones to null.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;

import java.io.Serializable;

final public class DoCheckoutDTO implements Serializable {

    /**
     * Same reservation id that DoReserveDTO and DoCancelReserveDTO carry; it stays 0 if never set.
     */
    private int stockReservationId;
    private int amount;
    private int offerId;
    private double offerPrice;
    /**
     * Boxed, so it can stay null instead of defaulting to 0.
     */
    private Integer originId;
    private String leadUuid;
    private ProductPageOffersDTO.Cashback cashback;
    /**
     * Nothing ties this id to deliveryAddress; each setter writes only its own field, so both, one
     * or neither may be set.
     */
    private Integer deliveryAddressId;
    private AddressDTO deliveryAddress;

    private ShippingDataDTO shippingData;
    private PaymentDataDTO paymentData;
    private PersonalDataDTO personalData;

    /**
     * Stays null unless setParcelling is called; none of the other setters fill it.
     */
    private ParcellingDTO parcelling;

    public final int getOfferId() {
        return this.offerId;
    }

    public final double getOfferPrice() {
        return this.offerPrice;
    }

    public final PaymentDataDTO getPaymentData() {
        return this.paymentData;
    }

    public final PersonalDataDTO getPersonalData() {
        return this.personalData;
    }

    public final ShippingDataDTO getShippingData() {
        return this.shippingData;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    public final void setDeliveryAddress(AddressDTO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public final void setDeliveryAddressId(Integer deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public final void setLeadUuid(String leadUuid) {
        this.leadUuid = leadUuid;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public final void setOriginId(Integer originId) {
        this.originId = originId;
    }

    public final void setParcelling(ParcellingDTO parcelling) {
        this.parcelling = parcelling;
    }

    public final void setPaymentData(PaymentDataDTO paymentData) {
        this.paymentData = paymentData;
    }

    public final void setPersonalData(PersonalDataDTO personalData) {
        this.personalData = personalData;
    }

    public final void setShippingData(ShippingDataDTO shippingData) {
        this.shippingData = shippingData;
    }

    public final void setStockReservationId(int stockReservationId) {
        this.stockReservationId = stockReservationId;
    }

    // checkout4: the reservation's checkout token, sent with the order
    private String checkoutToken;

    public final void setCheckoutToken(String checkoutToken) {
        this.checkoutToken = checkoutToken;
    }
}
