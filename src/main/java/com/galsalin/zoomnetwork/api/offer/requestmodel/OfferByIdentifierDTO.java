/*
 * Request key for an offer lookup. offerId is settable, while channelId and zipcode are read-only
 * here; channelId is a boxed Integer and may be null.
 */
package com.galsalin.zoomnetwork.api.offer.requestmodel;

import java.io.Serializable;

public final class OfferByIdentifierDTO implements Serializable {
    private Integer channelId;
    private int offerID;
    private String zipcode;

    public final Integer getChannelId() {
        return this.channelId;
    }

    public final int getOfferId() {
        return this.offerID;
    }

    public final String getZipcode() {
        return this.zipcode;
    }

    public final void setOfferId(int offerId) {
        this.offerID = offerId;
    }
}
