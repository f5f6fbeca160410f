package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel

import java.io.Serializable

/**
 * Body of the search (serp) requests: query, page, sort order, the screen the search comes from
 * and the refinements the user applied or declined.
 */
class SearchRequest(
    var query: String?,
    page: Int = 0,
    sorting: SearchSortDTO = SearchSortDTO.RELEVANCE,
    var viewSource: SearchSourceDTO? = null
) : Serializable {
    var term: String? = null
    var pagination: Pagination? = Pagination(page)
    var order: String? = sorting.value
    var refinements: List<SearchRequestRefinementDTO> = ArrayList()
    var declinedRefinementSuggestions: List<SearchRequestRefinementDTO> = ArrayList()
    var convSearchStep: Int? = null
    var enableRefinementsSuggestions: Boolean = false
    var disableRefinementsStats: Boolean = true
}
