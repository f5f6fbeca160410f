package com.galsalin.zoomnetwork.api.zstamps.enrichment

import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO

/**
 * Receives the labels an enrichment found, each map keyed by offer id, or its failure.
 */
interface EnrichmentListener {
    fun onEnrichmentSuccess(
        shippingLabelMap: HashMap<Int, ShippingLabelDTO>,
        promotionsMap: HashMap<Int, List<AppliedPromotionDTO>>,
        couponLabelMap: HashMap<Int, CouponLabelDTO>
    )

    fun onEnrichmentFailure()
}
