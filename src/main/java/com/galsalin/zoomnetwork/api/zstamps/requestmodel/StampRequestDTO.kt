/*
 * Builds a serializable stamp request that names one offer, with its category and merchant, plus
 * the user's city, state and zip code taken from UserUtil. The no-argument constructor leaves the
 * location fields empty and offers null.
 */
package com.galsalin.zoomnetwork.api.zstamps.requestmodel

import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FormatUtils
import java.io.Serializable

class StampRequestDTO : Serializable {

    var zipCode = ""
    var city = ""
    var state = ""

    /**
     * Stays null with the no-argument constructor; the three-argument constructor sets it to a
     * list holding exactly one offer.
     */
    var offers: List<StampRequestOfferDTO>? = null

    constructor()

    constructor(offerId: Int, offerCategoryId: Int, merchantId: Int) {
        val util = UserUtil
        this.city = util.city
        this.state = util.state
        // The postal code goes through FormatUtils.digitsOnly before it is stored.
        zipCode = FormatUtils.instance.digitsOnly(util.postalCode)

        val offers = ArrayList<StampRequestOfferDTO>()
        val offer = StampRequestOfferDTO()
        offer.id = offerId
        offer.mkp = true

        val category = StampRequestCategoryDTO()
        category.id = offerCategoryId
        offer.category = category

        val merchant = StampRequestMerchantDTO()
        merchant.id = merchantId
        offer.merchant = merchant

        offers.add(offer)
        this.offers = offers
    }
}
