/*
 * Serializable wrapper around the facet list; getFacets returns the held list itself, not a copy.
 */
package com.galsalin.zoomnetwork.api.algolia.responsemodel;

import java.io.Serializable;
import java.util.List;

/**
 * Class holds results of Facets
 */
public final class AlgoliaFacetsDTO implements Serializable {
    private List<AlgoliaFacetDTO> facets;

    public final List<AlgoliaFacetDTO> getFacets() {
        return this.facets;
    }
}
