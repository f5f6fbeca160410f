package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel

import java.io.Serializable

/**
 * Page asked for in a search request, and the paging the search answers with (count of pages,
 * number of hits).
 */
class Pagination(var page: Int = 0) : Serializable {
    var hitsPerPage: Int? = null
    var count: Int = 0
    var nbHits: Int = 0
}
