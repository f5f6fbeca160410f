/*
 * Wraps another freight-price callback and forwards each success, failure and loading event to it
 * unchanged, with the same DTO type on both sides.
 */
package com.galsalin.zoomnetwork.api.crawler

import com.galsalin.zoomnetwork.api.crawler.responsemodel.OfferFreightPriceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class FreightPriceCallback(private val callback: ResponseCallback<OfferFreightPriceDTO>) : ResponseCallback<OfferFreightPriceDTO> {

    override fun onSuccess(response: OfferFreightPriceDTO) {
        // Passes the same response instance on.
        callback.onSuccess(response)
    }

    override fun onFailure(exception: HttpException) {
        callback.onFailure(exception)
    }

    override fun onLoading() {
        callback.onLoading()
    }
}
