/*
 * One offer reference holding only an offer id.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationOfferList implements Serializable {

    /**
     * The JSON key itemId is read into offerId.
     */
    @SerializedName(value = "itemId")
    private String offerId;

    public final String getOfferId() {
        return offerId;
    }
}
