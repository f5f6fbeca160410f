/*
 * Converts three search response shapes into OfferApiDTO objects. Each method fills a fresh DTO
 * and builds its url from a string resource, a fixed host and the offer id. The whole body is
 * wrapped in a try block, so a failed null assertion or a failed id conversion returns null
 * instead of throwing. Callers must therefore handle a null result for any unusable item.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import com.galsalin.zoomnetwork.R
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.FeaturedOfferCard
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO

object AlgoliaDataHelper {

    fun fromSearchHit(context: Context, item: SearchHitDTO): OfferApiDTO? {
        return try {

            val dto = OfferApiDTO()
            // The id is set first because the url on the next line is formatted from it. A null
            // sourceId throws here, and the method then returns null.
            dto.id = item.sourceId!!.toInt()
            dto.url = context.getString(R.string.formated_lead_url, "www.shop.example", dto.id)
            dto.name = item.name
            dto.mkp = item.marketplace
            dto.imageUrl = item.image
            dto.price = item.price
            dto.storeName = item.merchantName
            item.categoryId?.let { dto.categoryId = it.toInt() }
            dto.categoryName = item.categoryName
            dto

        } catch (e: Exception) {
            null
        }

    }

    fun fromFeaturedCard(context: Context?, card: FeaturedOfferCard?): OfferApiDTO? {

        return try {
            val dto = OfferApiDTO()
            dto.id = card?.offer?.id!!.toInt()
            // A null context leaves the url null while the remaining fields are still filled.
            dto.url = context?.getString(R.string.formated_lead_url, "www.shop.example", dto.id)
            dto.name = card.offer!!.name
            dto.mkp = card.offer!!.isMarketplace
            dto.imageUrl = card.getImageUrl()
            // A missing sales condition or base price gives a price of 0.0 rather than null.
            dto.price = card.salesCondition?.getBasePrice()?.toDouble() ?: 0.0
            dto.storeName = card.seller?.name
            dto.cashback = card.cashback
            card.offer!!.categoryId?.let { dto.categoryId = it.toInt() }
            dto

        } catch (e: Exception) {
            null
        }

    }

    fun fromSponsoredHit(context: Context?, dto: SponsoredHitsDTO?): OfferApiDTO? {

        return try {
            val offerId = dto!!.sponsoredOffer!!.offerID
            // A null offer id returns null directly. A null dto or sponsoredOffer throws on the
            // assertions above and reaches the catch block, which also returns null.
            if (offerId == null)
                null
            else {
                val offerApiDTO = OfferApiDTO()
                offerApiDTO.id = offerId.toInt()
                offerApiDTO.url = context?.getString(R.string.formated_lead_url, "www.shop.example", offerApiDTO.id)
                offerApiDTO.name = dto.name
                offerApiDTO.mkp = dto.marketplace
                offerApiDTO.imageUrl = dto.image
                offerApiDTO.price = dto.price
                offerApiDTO.storeName = dto.sponsoredOffer?.sellerName
                offerApiDTO
            }
        } catch (e: Exception) {
            null
        }
    }
}
