/*
 * Serializable deal entry that pairs a category name with a ProductApiDTO and an OfferApiDTO; it
 * has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class DealsItemDTO implements Serializable {

    private String categoryName;

    private ProductApiDTO product;
    private OfferApiDTO offer;
}
