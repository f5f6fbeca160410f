/*
 * Merchant details attached to an offer: id, name, logo, refund policy and two flags. Both
 * CheckoutOfferDTO and LightOfferInfoDTO reference it.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;

import java.io.Serializable;

public final class OfferMerchantInfoDTO implements Serializable {
    private int id;
    /**
     * isTheBestMerchants and refundPolicy have no getter in this class.
     */
    private boolean isTheBestMerchants;
    private ImageUrlDTO logo;
    private String name;
    private String refundPolicy;
    private boolean usedProductOnly;

    public final int getId() {
        return this.id;
    }

    public final ImageUrlDTO getLogo() {
        return this.logo;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns false when the flag was never set, the same as an explicit false.
     */
    public final boolean getUsedProductOnly() {
        return this.usedProductOnly;
    }

    public final void setLogo(ImageUrlDTO logo) {
        this.logo = logo;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
