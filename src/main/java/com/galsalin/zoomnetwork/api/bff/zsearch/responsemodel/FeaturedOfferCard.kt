package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

/**
 * A featured offer card
 *
 * It is just like a cashback, but with an additional offer context
 */
data class FeaturedOfferCard(

    /**
     * The cashback information
     */
    var cashback: ProductPageOffersDTO.Cashback? = null,

    /**
     * The expiration date of the offer
     */
    private var expirationDate: String? = null,

    /**
     *  The expiration timestamp of the offer
     */
    var expirationTimestamp: Long? = null,

    /**
     * Images depicting visually the offer
     */
    private var images: List<ProductPageImageDTO.ProductPageImageResultDTO>? = null,

    /**
     * The details of the offer
     */
    var offer: FeatureOfferDetail,

    /**
     * The id of the offer
     */
    private var offerId: String? = null,

    /**
     * The condition of the offer
     */
    var salesCondition: ProductPageOffersDTO.ProductPageSalesConditionDTO? = null,

    /**
     * The seller of the offer
     */
    var seller: ProductPageOffersDTO.ProductPageSellerDTO? = null

    ) {

    /**
     * Retrieves the first image url from the array of images
     */
    fun getImageUrl(): String? {
        // Takes the first image entry, then the first nested image inside it. A null or empty list
        // at any step yields null instead of throwing. Only the original-size url is read, never
        // other sizes.
        return images?.firstOrNull()?.embedded?.images?.firstOrNull()?.urls?.originalImage
    }

}
