package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

/**
 * It stands for a set of featured offers
 */
data class FeaturedOffersDTO(

    /**
     * The title of the featured offers
     */
    var title: String? = null,

    /**
     * The subtitle of the featured offers
     */
    var subtitle: String? = null,

    /**
     * The cards of the featured offers
     */
    var cards: List<FeaturedOfferCard>? = null
)
