/*
 * A shipping quote with numeric and formatted prices, delivery days, an error code and message,
 * method ids, a currency symbol, a decimal separator and a label. The only method it exposes is
 * toString, for printing every field.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;

import java.io.Serializable;

public final class ShippingApiEstimateDTO implements Serializable {
    private String errorMessage;
    private String shippingMethodName;
    /**
     * These initializers run only when the object is built with new. Java deserialization of a
     * Serializable class does not rerun them and takes each value from the stream.
     */
    private double price = 0.0d;
    private String formattedPrice;
    private double finalPrice = 0.0d;
    private String formattedFinalPrice;
    private int daysToDeliver = 0;
    private String errorCode;
    private String shippingMethodId;
    private String originalMethodId;
    private String currencySymbol;
    /**
     * Starts as a space character, so an unset separator prints as a blank in toString.
     */
    private char decimalSeparator = ' ';

    private ShippingLabelDTO label = null;

    @Override
    public String toString() {
        // Concatenates every field in a fixed order, printing "null" for absent strings and the
        // label. The label is printed through its own toString, so the output begins like
        // "ShippingApiEstimateDTO [price=0.0, formattedPrice=null, ...".
        return "ShippingApiEstimateDTO [price=" + this.price + ", formattedPrice=" + this.formattedPrice + ", finalPrice=" + this.finalPrice + ", formattedFinalPrice=" + this.formattedFinalPrice + ", daysToDeliver=" + this.daysToDeliver + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ", shippingMethodId=" + this.shippingMethodId + ", originalMethodId=" + this.originalMethodId + ", shippingMethodName=" + this.shippingMethodName + ", currencySymbol=" + this.currencySymbol + ", decimalSeparator=" + this.decimalSeparator + ", label=" + this.label + "]";
    }
}
