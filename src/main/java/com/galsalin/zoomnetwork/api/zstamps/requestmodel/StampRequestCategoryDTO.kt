package com.galsalin.zoomnetwork.api.zstamps.requestmodel

import java.io.Serializable

/**
 * Category of an offer in a stamps request.
 */
class StampRequestCategoryDTO : Serializable {
    var id: Int? = null
}
