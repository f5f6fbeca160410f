/*
 * Carries the extra order details attached to a checkout result: billing and delivery address
 * parts, the buyer's name, email and phone, the product and category, a reduced offer record, the
 * shipping choice, the payment method and a group of parcelex fields. It has six getters and no
 * setters. The remaining fields can be reached only by reflection or through serialization of the
 * whole object.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;

import java.io.Serializable;

public final class CheckoutResultAdditionalInfoDTO implements Serializable {
    private String billingAdditionalInfo;
    private String billingAddressNumber;
    private String billingAddressPlace;
    private String billingCity;
    private String billingNeighborhood;
    private String billingState;
    private String billingZipcode;
    /**
     * Integer and Double wrappers can be null, unlike the int and double fields, which default to
     * zero. Unboxing a null one into a primitive throws NullPointerException.
     */
    private Integer categoryId;
    private String categoryName;
    private Double commission;
    /**
     * An unset value reads as 0 through getDaysToDeliver, which cannot be told apart from a real
     * zero.
     */
    private int daysToDeliver;
    private String deliveryAdditionalInfo;
    private String deliveryAddressNumber;
    private String deliveryAddressPlace;
    private String deliveryAddressReceiver;
    private String deliveryCity;
    private String deliveryNeighborhood;
    private String deliveryReference;
    private String deliveryState;
    private String deliveryZipcode;
    private String email;
    private String firstName;
    private LightOfferInfoDTO offerInfo;
    /**
     * The parcelex numbers are wrappers, so an absent value shows as null rather than zero.
     */
    private String parcelexEnv;
    private Double parcelexFinancedAmount;
    private Double parcelexInterestRatePM;
    private Integer parcelexNumberOfInstallments;
    private String parcelexOnboardingToken;
    private Double parcelexPaymentInstallments;
    private Double parcelexTotalAmount;
    private String parcelexTransactionId;
    private PaymentConditionsDTO paymentConditionsDTO;
    private String paymentMethodType;
    private Integer productId;
    private String productName;
    private String secondName;
    private String shippingMethodId;
    private String shippingMethodName;
    private double shippingPrice;
    private String userPhone;

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final int getDaysToDeliver() {
        return this.daysToDeliver;
    }

    public final LightOfferInfoDTO getOfferInfo() {
        return this.offerInfo;
    }

    /**
     * Returns the stored string or null; no formatting or checking is applied.
     */
    public final String getParcelexOnboardingToken() {
        return this.parcelexOnboardingToken;
    }

    public final String getParcelexTransactionId() {
        return this.parcelexTransactionId;
    }

    public final PaymentConditionsDTO getPaymentConditionsDTO() {
        return this.paymentConditionsDTO;
    }
}
