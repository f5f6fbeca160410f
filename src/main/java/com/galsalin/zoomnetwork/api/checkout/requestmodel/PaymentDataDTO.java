/*
 * Payment part of DoCheckoutDTO, holding encrypted card data, payment method and system,
 * installment option and environment, a ClearSale session id, billing address by id or object, and
 * stored-card options. Only paymentMethodType has a getter; every other field is set once through
 * its setter. The billing id and billing object are set independently, and nothing makes either
 * one required. The creditCard field is transient, so Java serialization leaves it out and it is
 * null after deserialization.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;

import java.io.Serializable;

final public class PaymentDataDTO implements Serializable {

    private Integer billingAddressId;
    /**
     * Set separately from billingAddressId; both, one or neither may be present.
     */
    private AddressDTO billingAddress;
    private String encryptedCardData;
    private String paymentMethodIdentifier;
    private String paymentSystem;
    private String parcelexOptionId;
    private String paymentMethodType;
    private String parcelexEnv;
    private String clearSaleSessionId;

    // stored card data
    private boolean storeCard;
    /**
     * Null unless set; its setter is independent of storeCard.
     */
    private String storedCardCVC;

    /**
     * Getters
     */

    public final String getPaymentMethodType() {
        return this.paymentMethodType;
    }

    /**
     * Setters
     */

    public final void setBillingAddress(AddressDTO billingAddress) {
        this.billingAddress = billingAddress;
    }

    public final void setBillingAddressId(Integer billingAddressId) {
        this.billingAddressId = billingAddressId;
    }

    public final void setClearSaleSessionId(String clearSaleSessionId) {
        this.clearSaleSessionId = clearSaleSessionId;
    }

    public final void setEncryptedCardData(String encryptedCardData) {
        this.encryptedCardData = encryptedCardData;
    }

    public final void setParcelexOptionId(String parcelexOptionId) {
        this.parcelexOptionId = parcelexOptionId;
    }

    public final void setPaymentMethodIdentifier(String paymentMethodIdentifier) {
        this.paymentMethodIdentifier = paymentMethodIdentifier;
    }

    public final void setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public final void setPaymentSystem(String paymentSystem) {
        this.paymentSystem = paymentSystem;
    }

    public final void setStoreCard(boolean storeCard) {
        this.storeCard = storeCard;
    }

    public final void setStoredCardCVC(String storedCardCVC) {
        this.storedCardCVC = storedCardCVC;
    }

    // checkout4: the card typed in this session, kept until it is encrypted into encryptedCardData;
    // transient, so it is never sent
    private transient Serializable creditCard;

    public final void setCreditCard(Serializable creditCard) {
        this.creditCard = creditCard;
    }
}
