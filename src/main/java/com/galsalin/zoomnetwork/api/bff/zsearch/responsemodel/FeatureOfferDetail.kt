package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * The offer part of a featured offer card: its id, name, category and whether a marketplace
 * seller sells it.
 */
class FeatureOfferDetail : Serializable {
    var id: String? = null
    var name: String? = null
    var categoryId: String? = null
    var isMarketplace: Boolean = false
}
