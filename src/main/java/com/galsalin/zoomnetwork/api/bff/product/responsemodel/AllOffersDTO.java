package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import annotations.JsonAdapterFor;

import java.io.Serializable;

/**
 * Wraps only the offers block, read through the same RestQLJsonAdapter as the offers field of
 * ProductPageDTO.
 */
public final class AllOffersDTO implements Serializable {
    public final ProductPageOffersDTO.ProductPageOffersResultDTO getOffers() {
        return offers;
    }

    @JsonAdapterFor(RestQLJsonAdapter.class)
    private ProductPageOffersDTO.ProductPageOffersResultDTO offers;
}
