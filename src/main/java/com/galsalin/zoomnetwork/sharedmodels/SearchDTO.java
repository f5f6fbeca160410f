/*
 * Pairs a search query and title with one Algolia result item, with no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.search.responsemodel.AlgoliaResultDTO;

import java.io.Serializable;

public final class SearchDTO implements Serializable {
    private String query;
    private AlgoliaResultDTO searchItem;
    private String title;
}
