/*
 * Serializable request body pairing a merchant id with an offer id, filled through its setters and
 * sent by postSeenOffers.
 */
package com.galsalin.zoomnetwork.api.portifolio.requestmodel;

import java.io.Serializable;

public final class PortfolioSeenOffersRequest implements Serializable {

    private String merchantId;
    private String offerId;

    public final void setMerchantId(String str) {
        this.merchantId = str;
    }

    public final void setOfferId(String str) {
        this.offerId = str;
    }
}
