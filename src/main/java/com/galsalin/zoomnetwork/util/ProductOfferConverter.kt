/*
 * Maps product-page responses into the shared product and offer models. convertToBasicDTO copies
 * id, name, store count and best-offer price into a ProductApiDTO and wraps it in a
 * ProductApiBasicDTO. convertHitToOffer builds one OfferApiDTO from a single offer hit, parsing
 * text ids to Int and building a lead URL from the parsed offer id. The two methods share no
 * state.
 */
package com.galsalin.zoomnetwork.util

import android.content.Context
import com.galsalin.zoomnetwork.R
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import app.format.FormatUtils
import app.config2.ErrorReporter

object ProductOfferConverter {
    fun convertToBasicDTO(productPageDto: ProductPageDTO?): ProductApiBasicDTO {
        val productApiDTO = ProductApiDTO()
        // Any exception is reported and swallowed. Fields assigned before the failure keep their
        // values and later ones are left unset, so the caller still gets a partly filled product.
        try {
            productPageDto?.product?.id?.let { productApiDTO.id = it.toInt() }
            productApiDTO.name = productPageDto?.product?.name
            productPageDto?.offers?.getTotalCounts()?.let { productApiDTO.setStores(it) }
            productPageDto?.offers?.bestOffer?.salesCondition?.price?.let { productApiDTO.minPrice = it.toDouble() }
        } catch (e: Exception) {
            ErrorReporter.instance.report(e)
        }
        // A null productPageDto still yields a non-null wrapper around an empty ProductApiDTO.
        return ProductApiBasicDTO().apply { product = productApiDTO }
    }

    fun convertHitToOffer(
        context: Context,
        productHit: ProductPageOffersDTO.ProductPageHitsDTO?
    ): OfferApiDTO? {
        // Any exception, such as "12a".toInt() throwing NumberFormatException, makes the whole
        // method return null rather than a partly filled offer.
        try {
            val offerDTO = OfferApiDTO()
            // The isBlank check keeps empty ids away from toInt. The null check lets productHit be
            // used without safe calls inside the block.
            if (FormatUtils.instance.isBlank(productHit?.getCategoryId()).not() && productHit != null) {
                productHit.getCategoryId()?.let { offerDTO.categoryId = it.toInt() }
            }
            if (FormatUtils.instance.isBlank(productHit?.offerId).not() && productHit != null) {
                productHit.offerId?.let { offerDTO.id = it.toInt() }
            }
            if (FormatUtils.instance.isBlank(productHit?.getProductId()).not() && productHit != null) {
                productHit.getProductId()?.let { offerDTO.productId = it.toInt() }
            }
            // The URL is built from offerDTO.id as set above, so this step must stay after the
            // offer-id parsing.
            offerDTO.url = context.getString(R.string.formated_lead_url, "www.pricecompare.example", offerDTO.id)
            offerDTO.name = productHit?.name
            offerDTO.mkp = productHit?.seller?.isMarketplace()
            offerDTO.imageUrl = productHit?.getThumbUrl()
            offerDTO.cashback = productHit?.cashback
            if (FormatUtils.instance.isBlank(productHit?.seller?.id).not() && productHit != null) {
                productHit.seller?.id?.let { offerDTO.merchantId = it.toInt() }
            }
            offerDTO.directUrl = null
            productHit?.salesCondition?.price?.let { offerDTO.price = it.toDouble() }
            offerDTO.storeName = productHit?.seller?.name
            return offerDTO
        } catch (ex: Exception) {
            return null
        }
    }
}
