/*
 * One entry of the array sent to saveUserCheckoutHistory, recording the buyer email and the offer
 * id and price.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

public final class UserCheckoutHistoryDTO implements Serializable {
    private String email;
    private int offerId;
    private double offerPrice;

    /**
     * Setters
     */

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }
}
