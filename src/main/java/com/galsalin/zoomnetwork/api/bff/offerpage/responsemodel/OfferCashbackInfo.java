/*
 * Serializable holder for an offer's cashback formula, reusing the product page model's formula
 * type; only a getter is exposed.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import java.io.Serializable;

public final class OfferCashbackInfo implements Serializable {

    private ProductPageOffersDTO.CashbackFormula formula;

    public final ProductPageOffersDTO.CashbackFormula getFormula() {
        return formula;
    }
}
