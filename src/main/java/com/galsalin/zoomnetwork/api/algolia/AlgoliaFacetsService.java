/*
 * Declares the single facet lookup, returning a call for AlgoliaFacetsDTO built from the
 * /term-category/{query} template.
 */
package com.galsalin.zoomnetwork.api.algolia;

import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaFacetsDTO;

import p.b_2;
import p.q.e_2;
import p.q.p_2;

public interface AlgoliaFacetsService {
    @e_2("/term-category/{query}")
    b_2<AlgoliaFacetsDTO> fetchFacets(@p_2("query") String query);
}
