package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.galsalin.zoomnetwork.api.bff.cashback.RoundedLogos
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import java.io.Serializable

/**
 * The seller of a coupon
 */
data class SearchCouponSeller(

    /**
     * The cashback of the seller
     */
    var cashback: ProductPageOffersDTO.Cashback?,

    /**
     *  The path of the seller logo
     */
    var logo_url: String?,

    /**
     *  The path of the seller logo with rounded image format
     */
    var rounded_logo_urls: RoundedLogos?
) : Serializable
