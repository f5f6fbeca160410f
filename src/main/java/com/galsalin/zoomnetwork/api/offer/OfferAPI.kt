/*
 * Wraps an OfferService, created once from the inherited retrofit(), for three offer endpoints.
 * getCommerceInfo and recalcCommerce clean the zip code first: a blank value becomes null, and any
 * other value goes through ZoomNetStringUtils.digitsOnly. Both return the handle from
 * RequestHandler.makeRequest. getCommerceInfo reads the zip from the stored auth preferences.
 * recalcCommerce takes it from the request and writes the cleaned value back. getOfferByID returns
 * nothing and reports back only through the Callback interface.
 */
package com.galsalin.zoomnetwork.api.offer

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferByIdentifierDTO
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferCommerceRequestDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceRecalcDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferRPLDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

object OfferAPI : ZoomBaseAPI() {

    /**
     * Receives only the debugInfo and url of a successful, non-null response; there is no method
     * for failures.
     */
    interface Callback {
        fun onOfferReceived(debuginfo: String, url: String)
    }

    /**
     * Built once, on first access to the object, and shared by all three requests.
     */
    private val service: OfferService = retrofit().create(OfferService::class.java)

    fun getCommerceInfo(
        request: OfferCommerceRequestDTO,
        callback: ResponseCallback<OfferCommerceInfoDTO>
    ): NetworkRequestInstance {
        // The zip comes from the saved preferences, so any zip carried by the request is not used
        // here.
        val zipCode = ZoomNetworkApplication.getAuthPreferences().userZipCode
        val zip =
            if (!ZoomNetStringUtils.isBlank(zipCode)) {
                ZoomNetStringUtils.digitsOnly(zipCode!!)
            } else {
                null
            }
        val call =
            service.getOfferInfo(
                request.offerId,
                zip,
                request.amount,
                request.optionsAlreadySelected
            )
        return RequestHandler.makeRequest(call, callback)
    }

    fun recalcCommerce(request: OfferCommerceRequestDTO, callback: ResponseCallback<OfferCommerceRecalcDTO>): NetworkRequestInstance {
        // Mutates the caller's request, so afterwards request.zipCode holds the cleaned value or
        // null.
        request.zipCode =
            if (ZoomNetStringUtils.isBlank(request.zipCode)) {
                null
            } else {
                ZoomNetStringUtils.digitsOnly(request.zipCode!!)
            }

        val call =
            service.getOfferRecalc(request.offerId, request.zipCode, request.amount)
        return RequestHandler.makeRequest(call, callback)
    }

    /**
     * The handle from makeRequest is dropped, so the caller gets no NetworkRequestInstance.
     */
    fun getOfferByID(request: OfferByIdentifierDTO, callback: Callback) {
        val call = service.getRplInfo(request.offerId, request.zipcode, request.channelId)
        RequestHandler.makeRequest(call, object : ResponseCallback<OfferRPLDTO> {
            override fun onLoading() {
                //nothing
            }

            override fun onSuccess(result: OfferRPLDTO?) {
                // A null result ends the request without calling callback.
                result?.let {
                    callback.onOfferReceived(it.debugInfo, it.url)
                }
            }

            // Failures are ignored, so the Callback hears nothing when the request fails.
            override fun onFailure(exception: HttpException) {
            }
        })
    }

}
