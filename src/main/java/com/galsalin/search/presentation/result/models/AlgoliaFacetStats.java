/*
 * Groups the price and rating ranges of a search response. Both start null and have no setter
 * here, so callers must null-check before reading min or max.
 */
package com.galsalin.search.presentation.result.models;

import java.io.Serializable;

public final class AlgoliaFacetStats implements Serializable {
    private AlgoliaFacetStatPrice price;
    private AlgoliaFacetStatRatting rating;

    public final AlgoliaFacetStatPrice getPrice() {
        return this.price;
    }

    public final AlgoliaFacetStatRatting getRating() {
        return this.rating;
    }
}
