package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import annotations.b_2;

import java.io.Serializable;
import java.util.List;

public final class OfferDetailDTO implements Serializable {

    /**
     * items may be null when nothing filled it, so check it before iterating.
     */
    @b_2(RestQLJsonAdapter.class)
    private List<OfferInfo> items;

    public final List<OfferInfo> getItems() {
        return items;
    }

}
