/*
 * Sends a stamp request through StampsAPI only when the request is non-null and has at least one
 * offer. It relays the API callback's success, failure and loading signals to the given Callback.
 * A null request or one with no offers makes no call and reports nothing to the listener.
 */
package com.galsalin.zoomnetwork.api.zstamps.enrichment

import app.format.Callback
import com.galsalin.zoomnetwork.api.zstamps.StampsAPI
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class OfferEnrichmentRepositoryImpl : OfferEnrichmentRepository {
    private fun loadRequest(
        stampRequestDTO: StampRequestDTO?,
        listener: Callback
    ) {
        // A missing or empty offers list means the flag was off or the location did not match, so
        // the call is skipped.
        if (stampRequestDTO != null && stampRequestDTO.offers?.isNotEmpty() == true) {
            StampsAPI.sendStampRequest(
                stampRequestDTO,
                object : ResponseCallback<StampsResponseDTO> {
                    override fun onSuccess(response: StampsResponseDTO) {
                        listener.onValue(response)
                    }

                    override fun onFailure(exception: HttpException) {
                        // The failure reaches the listener only as the exception's string form.
                        listener.onMessage(exception.toString())
                    }

                    // The loading signal is forwarded as onLoading, before any outcome.
                    override fun onLoading() {
                        listener.onLoading()
                    }
                })
        }
    }

    override fun enrichOffers(
        stampRequestDTO: StampRequestDTO?,
        listener: Callback
    ) {
        loadRequest(stampRequestDTO, listener)
    }
}
