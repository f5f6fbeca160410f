/*
 * Serializable holder for one cashback entry: its seller, a formula and a modality (both types
 * nested in ProductPageOffersDTO), and a link. Only the link can be changed after construction;
 * the other three fields have no setters, so they stay null unless filled reflectively.
 */
package com.galsalin.zoomnetwork.api.bff.cashback;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import java.io.Serializable;

public final class CashbackInfo implements Serializable {

    private Seller seller;

    private ProductPageOffersDTO.CashbackFormula formula;

    private String url;

    private ProductPageOffersDTO.CashbackModality cashbackModality;

    public final Seller getSeller() {
        return seller;
    }

    public final ProductPageOffersDTO.CashbackFormula getFormula() {
        return formula;
    }

    public final String getUrl() {
        return url;
    }

    public final ProductPageOffersDTO.CashbackModality getCashbackModality() {
        return cashbackModality;
    }

    /**
     * Replaces the link in place; nothing else on this object changes.
     */
    public final void setUrl(String str) {
        url = str;
    }
}
