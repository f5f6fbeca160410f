package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

/**
 * Results of a coupon search
 */

data class SearchCouponDTO(
    /**
     * Additional context of the search
     */
    var additionalContext: List<CouponAdditionalContext>? = null,

    /**
     * The coupons found
     */
    var hits: List<SearchCouponHit>?
)
