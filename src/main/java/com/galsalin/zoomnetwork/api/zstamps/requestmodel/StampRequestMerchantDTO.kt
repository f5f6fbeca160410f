package com.galsalin.zoomnetwork.api.zstamps.requestmodel

import java.io.Serializable

/**
 * Merchant of an offer in a stamps request.
 */
class StampRequestMerchantDTO : Serializable {
    var id: Int? = null
}
