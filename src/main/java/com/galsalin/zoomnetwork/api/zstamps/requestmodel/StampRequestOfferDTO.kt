package com.galsalin.zoomnetwork.api.zstamps.requestmodel

import java.io.Serializable

/**
 * One offer of a stamps request: its id, whether it is a marketplace offer, and its category and
 * merchant.
 */
class StampRequestOfferDTO : Serializable {
    var id: Int? = null
    var mkp: Boolean? = null
    var category: StampRequestCategoryDTO? = null
    var merchant: StampRequestMerchantDTO? = null
}
