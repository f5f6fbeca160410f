/*
 * Holds only the offers section of a product response; Gson reads the offers field through
 * RestQLJsonAdapter, and getOffers returns it as is.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public final class AllOffersDTO implements Serializable {
    public final ProductPageOffersDTO.ProductPageOffersResultDTO getOffers() {
        return offers;
    }

    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageOffersDTO.ProductPageOffersResultDTO offers;
}
