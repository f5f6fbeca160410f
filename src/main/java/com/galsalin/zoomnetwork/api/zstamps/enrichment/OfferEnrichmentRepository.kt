package com.galsalin.zoomnetwork.api.zstamps.enrichment

import app.format.Callback
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO

/**
 * Sends a stamps request and reports the answer (onValue) or the error (onMessage).
 */
interface OfferEnrichmentRepository {
    fun enrichOffers(stampRequestDTO: StampRequestDTO?, listener: Callback)
}
