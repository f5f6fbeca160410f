/*
 * Data holder for seller search results: coupon context, cashback modalities and the list of
 * seller hits.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

data class SearchSellerDTO(
    var additionalContext: List<CouponAdditionalContext>? = null,
    private var cashbackModality: List<ProductPageOffersDTO.CashbackModality>? = null,
    var hits: ArrayList<SellerHitDTO>? = null
)
