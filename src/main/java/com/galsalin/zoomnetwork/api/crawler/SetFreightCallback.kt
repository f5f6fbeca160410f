/*
 * Receives raw-body results and forwards failure and loading events to a callback typed on the
 * freight request DTO, while the success handler passes nothing to that callback.
 */
package com.galsalin.zoomnetwork.api.crawler

import com.galsalin.zoomnetwork.api.crawler.requestmodel.OfferFreghtPriceRequestDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.ResponseBody

class SetFreightCallback(private val callback: ResponseCallback<OfferFreghtPriceRequestDTO>) : ResponseCallback<ResponseBody> {

    override fun onFailure(exception: HttpException) {
        callback.onFailure(exception)
    }

    override fun onSuccess(response: ResponseBody) {
    }

    override fun onLoading() {
        callback.onLoading()
    }
}
