/*
 * Mutable request for the offer commerce view. Its four getters match the offerId, zipcode, amount
 * and optionsAlreadySelected parameters of OfferService.getOfferInfo, and every field also has a
 * setter.
 */
package com.galsalin.zoomnetwork.api.offer.requestmodel;

import java.io.Serializable;

public final class OfferCommerceRequestDTO implements Serializable {
    /**
     * Starts at 1, so a request that never calls setAmount carries one unit rather than 0.
     */
    private int amount = 1;
    private int offerID;
    private String optionsAlreadySelected;
    private String zipCode;

    public final int getAmount() {
        return this.amount;
    }

    public final int getOfferId() {
        return this.offerID;
    }

    public final String getOptionsAlreadySelected() {
        return this.optionsAlreadySelected;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setOfferId(int offerId) {
        this.offerID = offerId;
    }

    public final void setOptionsAlreadySelected(String optionsAlreadySelected) {
        this.optionsAlreadySelected = optionsAlreadySelected;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
