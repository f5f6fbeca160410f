/*
 * Serializable model for one freight option, holding its delivery days and price.
 */
package com.galsalin.zoomnetwork.api.crawler.responsemodel;

import java.io.Serializable;

public final class OfferFreightPriceOptionDTO implements Serializable {
    private int days_to_deliver;
    private Float price;

    /**
     * price starts at 0.0 instead of null.
     */
    public OfferFreightPriceOptionDTO() {
        this.price = Float.valueOf(0.0f);
    }
}
