/*
 * Holds the sponsored hits list; getHits returns it as a raw ArrayList of SponsoredHitsDTO
 * elements.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

public final class SearchSponsoredDTO implements Serializable {

    private ArrayList<SponsoredHitsDTO> hits;

    public final ArrayList getHits() {
        return this.hits;
    }
}
