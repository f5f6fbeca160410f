package com.galsalin.zoomnetwork.api.user.responsemodel

import java.io.Serializable

/**
 * The user's favourite products, each with its name, image, lowest price and how many stores
 * sell it.
 */
class UserFavoriteDTO : Serializable {
    var content: Array<FavoriteContentDTO>? = null

    class FavoriteContentDTO : Serializable {
        var productId: Int? = null
        var productName: String? = null
        var productImageLink: String? = null
        var price: Double? = null
        var stores: Int = 0
    }
}
