package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * Category suggested for a typed query; bestOption is the one offered to the user.
 */
class CategorySuggestions : Serializable {
    var bestOption: CategoryOption? = null

    class CategoryOption : Serializable {
        var name: String? = null
    }
}
