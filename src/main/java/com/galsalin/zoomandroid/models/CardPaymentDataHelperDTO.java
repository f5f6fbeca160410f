/*
 * Extends a_2 with one extra string, a two-digit expiry year, and is the type the checkout helper
 * stores as its payment data.
 */
package com.galsalin.zoomandroid.models;

import adyen.com.adyenpaysdk.b.a_2;

import java.io.Serializable;

public class CardPaymentDataHelperDTO extends a_2 implements Serializable {

    private String expiryYearTwoDigits;

    public String getExpiryYearTwoDigits() {
        return expiryYearTwoDigits;
    }

    public void setExpiryYearTwoDigits(String expiryYearTwoDigits) {
        this.expiryYearTwoDigits = expiryYearTwoDigits;
    }
}
