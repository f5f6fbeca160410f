/*
 * One cashback card with a store id, a link and a logo image, all read-only.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class PublicationCashback implements Serializable {
    private PublicationVideoThumb logoImage;

    private String storeId;

    private String url;

    public final PublicationVideoThumb getLogoImage() {
        return logoImage;
    }

    public final String getStoreId() {
        return storeId;
    }

    public final String getUrl() {
        return url;
    }
}
