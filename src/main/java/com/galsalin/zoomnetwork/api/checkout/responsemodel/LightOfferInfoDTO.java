/*
 * A reduced offer record carried inside the checkout result's additional info. Only merchantInfo
 * has a getter, so the other fields are reached only through serialization or reflection.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;

import java.io.Serializable;
import java.util.List;

public final class LightOfferInfoDTO implements Serializable {
    private int amount;
    private OfferMerchantInfoDTO merchantInfo;
    private String offerDescription;
    private int offerId;
    private List<ImageUrlDTO> offerImages;
    private String offerName;
    private double offerPrice;
    private double total;

    public final OfferMerchantInfoDTO getMerchantInfo() {
        return this.merchantInfo;
    }
}
