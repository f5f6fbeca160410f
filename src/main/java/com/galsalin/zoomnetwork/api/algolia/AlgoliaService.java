/*
 * Declares the article search call for a query string.
 */
package com.galsalin.zoomnetwork.api.algolia;

import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO;

import p.b_2;
import p.q.e_2;
import p.q.q;

/**
 * Get article search items
 */
public interface AlgoliaService {

    /**
     * Credentials and a six-hit page size are fixed in the URL; only the query varies per call.
     */
    @e_2(
            value = "1/indexes/prod_article_items?x-algolia-api-key=YOUR_ALGOLIA_API_KEY&x-algolia-application-id=YOUR_ALGOLIA_APP_ID&hitsPerPage=6"
    )
    b_2<AlgoliaArticlesDTO> searchArticles(@q("query") String query);

}
