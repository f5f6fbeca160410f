package com.galsalin.zoomnetwork.api.algolia.responsemodel

import java.io.Serializable

/**
 * One article found by a search: title and subtitle, the page url, its image and tags.
 */
class ArticlesHitsDTO : Serializable {
    var title: String? = null
    var subtitle: String? = null
    var url: String? = null
    var imageUrl: String? = null
    var tags: List<ArticleTag>? = null
}
