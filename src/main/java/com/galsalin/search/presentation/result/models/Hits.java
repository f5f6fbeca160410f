/*
 * Mirrors one search result page: the matching items, their facet counts and ranges, and paging
 * and timing figures. facets keys each facet name to a map of value to count, the same shape
 * AlgoliaFacets holds as typed fields. Strings default to empty and numbers to zero, while
 * exhaustiveNbHits, facets, facets_stats and hits default to null.
 */
package com.galsalin.search.presentation.result.models;

import com.galsalin.zoomnetwork.api.search.responsemodel.AlgoliaResultDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class Hits implements Serializable {
    /**
     * Boxed Boolean, so null is a third state apart from true and false.
     */
    private Boolean exhaustiveNbHits;
    private HashMap<String, HashMap<String, Integer>> facets;
    /**
     * Under Gson's default naming, the field name itself is the JSON key, so the underscore must
     * match facets_stats exactly.
     */
    private AlgoliaFacetStats facets_stats;
    private ArrayList<AlgoliaResultDTO> hits;
    private int hitsPerPage;
    /**
     * nbHits and processingTimeMS are long, so values above Integer.MAX_VALUE fit.
     */
    private long nbHits;
    private int nbPages;
    private int page;
    private String params = "";
    private long processingTimeMS;
    private String query = "";
    private String queryAfterRemoval = "";

    public final Boolean getExhaustiveNbHits() {
        return this.exhaustiveNbHits;
    }

    public final HashMap<String, HashMap<String, Integer>> getFacets() {
        return this.facets;
    }

    public final AlgoliaFacetStats getFacets_stats() {
        return this.facets_stats;
    }

    public final ArrayList<AlgoliaResultDTO> getHits() {
        return this.hits;
    }

    public final int getHitsPerPage() {
        return this.hitsPerPage;
    }

    public final long getNbHits() {
        return this.nbHits;
    }

    public final int getNbPages() {
        return this.nbPages;
    }

    public final int getPage() {
        return this.page;
    }

    public final long getProcessingTimeMS() {
        return this.processingTimeMS;
    }

    public final String getParams() {
        return this.params;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getQueryAfterRemoval() {
        return this.queryAfterRemoval;
    }
}
