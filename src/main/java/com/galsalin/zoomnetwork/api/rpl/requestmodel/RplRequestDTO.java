/*
 * Mutable Serializable holder for the category, channel, merchant and offer ids of an rpl request,
 * with a plain getter and setter for each.
 */
package com.galsalin.zoomnetwork.api.rpl.requestmodel;

import java.io.Serializable;

public final class RplRequestDTO implements Serializable {

    /**
     * All four fields start null and stay null until set; the setters store any value, including
     * null, without checks.
     */
    private String categoryId;
    private String channelId;
    private String merchantId;
    private String offerId;


    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
