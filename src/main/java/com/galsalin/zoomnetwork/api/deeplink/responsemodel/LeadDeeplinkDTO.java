/*
 * Serializable deeplink payload carrying an offer together with its category name and offer URL.
 */
package com.galsalin.zoomnetwork.api.deeplink.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;

import java.io.Serializable;

public final class LeadDeeplinkDTO implements Serializable {
    private OfferApiDTO offer;
    private String offerCategoryName;
    private String offerUrl;
}
