/*
 * Describes one saved payment method: the last card digits, expiry month and year, display and
 * plain names, identifier, payment type and, for installment plans, the chosen plan details. The
 * expiry fields have setters but no readers, and identifier has a reader but no setter, so the
 * identifier comes only from reflective filling.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class PaymentMethodDTO implements Serializable {
    private String creditCardLastDigits;
    private String expiryMonth;
    private String expiryYear;
    private String formattedName;
    private String identifier;
    private String name;
    private ParcelexSelectedInfoDTO parcelexInfo;
    /**
     * A plain string rather than the nested PaymentType enum. Comparisons must match the constant
     * names by hand, for example against PaymentType.PIX.name(), which is "PIX".
     */
    private String paymentType;

    public final String getCreditCardLastDigits() {
        return creditCardLastDigits;
    }

    public final String getFormattedName() {
        return formattedName;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final String getName() {
        return name;
    }

    public final ParcelexSelectedInfoDTO getParcelexInfo() {
        return parcelexInfo;
    }

    public final String getPaymentType() {
        return paymentType;
    }

    public final void setCreditCardLastDigits(String creditCardLastDigits) {
        this.creditCardLastDigits = creditCardLastDigits;
    }

    public final void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public final void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public final void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setParcelexInfo(ParcelexSelectedInfoDTO parcelexInfo) {
        this.parcelexInfo = parcelexInfo;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Names four payment kinds; nothing in this class converts between this enum and the
     * paymentType string.
     */
    public enum PaymentType {
        CREDIT_CARD,
        BILLET,
        PARCELEX,
        PIX
    }
}
