/*
 * Read-only record of the installment plan chosen at checkout: the checkout id, the down payment
 * as a percentage and as a value, the monthly interest rate, the installment count and amount, and
 * the total. Every field is boxed, so each getter returns null when its value was absent.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ParcelexSelectedInfoDTO implements Serializable {
    /**
     * Gson reads the JSON key _id into checkoutId, so renaming the field keeps the mapping, but
     * changing this annotation breaks it.
     */
    @SerializedName("_id")
    private String checkoutId;
    private Double downPaymentPercentage;
    private Double downPaymentValue;
    private Double interestRatePM;
    private Integer numberOfInstallments;
    private Double paymentInstallments;
    private Double totalAmount;

    public final String getCheckoutId() {
        return checkoutId;
    }

    public final Double getDownPaymentPercentage() {
        return downPaymentPercentage;
    }

    public final Double getDownPaymentValue() {
        return downPaymentValue;
    }

    public final Double getInterestRatePM() {
        return interestRatePM;
    }

    public final Integer getNumberOfInstallments() {
        return numberOfInstallments;
    }

    public final Double getPaymentInstallments() {
        return paymentInstallments;
    }

    public final Double getTotalAmount() {
        return totalAmount;
    }
}
