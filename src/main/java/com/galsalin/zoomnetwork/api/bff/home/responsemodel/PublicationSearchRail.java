/*
 * Search settings for a search component: a query text and a list of refinements, reusing the
 * search request refinement type.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO;

import java.io.Serializable;
import java.util.List;

public final class PublicationSearchRail implements Serializable {

    private String query;

    private List<SearchRequestRefinementDTO> refinements;

    public final String getQuery() {
        return query;
    }

    public final List<SearchRequestRefinementDTO> getRefinements() {
        return refinements;
    }
}
