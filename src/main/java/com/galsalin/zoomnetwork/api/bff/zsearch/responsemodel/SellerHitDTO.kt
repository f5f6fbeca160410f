/*
 * Data holder for one seller hit: ids, paths, logos, cashback, coupon count and disclaimers. Every
 * field defaults to null when absent.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

data class SellerHitDTO(
    var id: String? = null,
    var name: String? = null,
    var leadPath: String? = null,
    var leadOfferId: String? = null,
    var paths: SellerPath? = null,
    var logoUrls: LogoUrls? = null,
    var cashback: ProductPageOffersDTO.Cashback? = null,
    var countOfCoupons: Int? = null,
    var disclaimers: List<String>? = null
)
