package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel

import java.io.Serializable

/**
 * One search analytics event (click or conversion) for the hits of a search, identified by the
 * search index and query id.
 */
class SearchAnalyticsRequest(
    var index: String?,
    var queryId: String?
) : Serializable {
    var type: String? = null
    val hits: ArrayList<SearchAnalyticsHit> = ArrayList()
}
