/*
 * Serializable deeplink payload for an offer page, holding the category name, commerce info from
 * the offer response models and the offer URL.
 */
package com.galsalin.zoomnetwork.api.deeplink.responsemodel;

import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;

import java.io.Serializable;

public final class OfferPageDeeplinkDTO implements Serializable {
    private String offerCategoryName;
    private OfferCommerceInfoDTO offerCommerceInfoDTO;
    private String offerUrl;
}
