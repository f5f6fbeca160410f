/*
 * Serializable wrapper that nests an offer's category detail one level down, read through its
 * getter.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import java.io.Serializable;

public final class OfferCategory implements Serializable {

    private OfferCategoryDetail category;

    public final OfferCategoryDetail getCategory() {
        return category;
    }
}
