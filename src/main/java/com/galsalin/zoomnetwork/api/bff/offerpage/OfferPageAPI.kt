/*
 * Routes offer-page loading and recalculation either to the BFF offer page service or to OfferAPI,
 * based on the ENABLE_NEW_OFFER_PAGE_API remote flag, which is read on every call.
 * getCommerceOffer first normalizes the request's zip code and then unwraps the nested BFF
 * response into an OfferCommerceInfoDTO. When the flag is on, getCommerceOfferRecalc reuses
 * getCommerceOffer and converts its result with copyToRecalc. getCommerceOffers fetches details
 * for a list of offer ids with an untyped callback.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel.OfferPageApiDTO
import com.galsalin.zoomnetwork.api.offer.OfferAPI
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferCommerceRequestDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceRecalcDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

object OfferPageAPI : ZoomBaseAPI() {

    /**
     * Built once, when the object first initializes, from the BFF base URL at that moment; later
     * changes to the configured URL do not reach this service.
     */
    private val service: OfferPageService = createRetrofit(RemoteConfig.getInstance().baseBffURL).create(
        OfferPageService::class.java)

    /**
     * Maps the fields the info and recalc DTOs share. Object-typed fields such as the payment
     * summaries are assigned by reference, so both DTOs point at the same instances.
     */
    private fun copyToRecalc(dto: OfferCommerceInfoDTO) : OfferCommerceRecalcDTO{
        val newObject = OfferCommerceRecalcDTO()
        newObject.offerId = dto.offerId
        newObject.offerStockAmount = dto.offerStockAmount
        newObject.offerPrice = dto.offerPrice
        newObject.amount = dto.amount
        newObject.total = dto.total
        newObject.paymentTypeSummaries = dto.paymentTypeSummaries
        newObject.creditCardConditions = dto.creditCardConditions
        newObject.creditCardInstallmentsDisclaimer = dto.creditCardInstallmentsDisclaimer
        newObject.quote = dto.quote
        newObject.shippingLabel = dto.shippingLabel
        newObject.cashback = dto.cashback

        return newObject;
    }

    /**
     * Loads the offer from the offer page service when ENABLE_NEW_OFFER_PAGE_API is on,
     * otherwise falls back to OfferAPI.
     */
    fun getCommerceOffer(request: OfferCommerceRequestDTO,
                         callback: ResponseCallback<OfferCommerceInfoDTO>): NetworkRequestInstance {

        // Mutates the caller's request: a blank zip code is replaced with the user's stored zip
        // code, and any other value is replaced with ZoomNetStringUtils.digitsOnly of itself.
        if(ZoomNetStringUtils.isBlank(request.zipCode)){
            request.zipCode = ZoomNetworkApplication.authPreferences.userZipCode
        } else {
            request.zipCode = ZoomNetStringUtils.digitsOnly(request.zipCode!!)
        }
        val call = service.getOfferPage(request.offerId, request.zipCode, request.amount)

        return if(RemoteConfig.getInstance().getBoolean("ENABLE_NEW_OFFER_PAGE_API")){
            RequestHandler.makeRequest(call , object : ResponseCallback<OfferPageApiDTO>{
                override fun onSuccess(dto: OfferPageApiDTO?) {
                    // Null if the body, its offerpage section or that section's result is missing.
                    val result = dto?.offerpage?.result

                    if(result != null){
                        // Cashback from the separate cashback section overrides the one inside the
                        // result only when present; otherwise the result keeps its own value.
                        dto?.cashback?.result?.also { result.cashback = it }
                        callback.onSuccess(result)
                    } else {
                        // A missing result is reported as a failure with code 500, so the caller
                        // never receives a null success.
                        callback.onFailure(HttpException(500, "ERROR PARSE"))
                    }
                }

                override fun onFailure(exception: HttpException) {
                    callback.onFailure(exception)
                }

                override fun onLoading() {
                    callback.onLoading()
                }
            })
        } else {
            // Returns OfferAPI's request handle, so the caller can still cancel or track the
            // request the same way.
            OfferAPI.getCommerceInfo(request, callback)
        }
    }

    /**
     * Recalculates the offer through the offer page service when ENABLE_NEW_OFFER_PAGE_API is on,
     * otherwise falls back to OfferAPI.
     */
    fun getCommerceOfferRecalc(request: OfferCommerceRequestDTO,
                               callback: ResponseCallback<OfferCommerceRecalcDTO>): NetworkRequestInstance {

        // With the flag on, recalculation has no endpoint of its own: the full offer is fetched
        // again and converted.
        return if(RemoteConfig.getInstance().getBoolean("ENABLE_NEW_OFFER_PAGE_API")){
            // Goes through getCommerceOffer, so the request's zip code is normalized here as well.
            getCommerceOffer(request, object : ResponseCallback<OfferCommerceInfoDTO> {
                    override fun onSuccess(response: OfferCommerceInfoDTO) {
                        val newdto = copyToRecalc(response)
                        callback.onSuccess(newdto)
                    }

                    override fun onFailure(exception: HttpException) {
                        callback.onFailure(exception)
                    }

                    override fun onLoading() {
                        callback.onLoading()
                    }

                })
        } else {
            OfferAPI.recalcCommerce(request, callback)
        }
    }

    /**
     * The id list, including null entries, is passed to the service unchanged.
     */
    fun getCommerceOffers(offers: List<Int?>?, callback: ResponseCallback<*>): NetworkRequestInstance {
        val call = service.getOffersDetail(offers)
        return RequestHandler.makeRequest(call , callback)
    }

}
