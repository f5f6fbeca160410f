/*
 * Singleton search client that builds a SearchService proxy from ZoomBaseAPI's retrofit()
 * configuration.
 */
package com.galsalin.zoomnetwork.api.search;

import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

public final class SearchAPI extends ZoomBaseAPI {
    public static final SearchAPI INSTANCE = new SearchAPI();

    /**
     * INSTANCE is declared above, so it already exists when this initializer calls
     * INSTANCE.retrofit().
     */
    private static final SearchService service = INSTANCE.retrofit().create(SearchService.class);

    private SearchAPI() {}
}
