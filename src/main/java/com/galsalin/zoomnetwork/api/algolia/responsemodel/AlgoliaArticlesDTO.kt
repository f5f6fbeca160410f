package com.galsalin.zoomnetwork.api.algolia.responsemodel

import java.io.Serializable

/**
 * Articles found for a search: the hits, in the order the search returned them.
 */
class AlgoliaArticlesDTO : Serializable {
    var hits: ArrayList<ArticlesHitsDTO>? = null
}
