/*
 * Response body of the offers-detail query, holding the returned offers as a list.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

public final class OfferDetailDTO implements Serializable {

    /**
     * Gson builds this list through RestQLJsonAdapter instead of its default list handling.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<OfferInfo> items;

    public final List<OfferInfo> getItems() {
        return items;
    }

}
