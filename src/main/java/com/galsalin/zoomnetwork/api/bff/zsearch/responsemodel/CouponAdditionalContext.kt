package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * Extra context of a coupon or seller search result; applyMerchantFlow marks a result that opens
 * the store (merchant) flow.
 */
data class CouponAdditionalContext(
    var applyMerchantFlow: Boolean? = null
) : Serializable
