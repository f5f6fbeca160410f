package com.galsalin.zoomnetwork.api.zstamps.responsemodel

import java.io.Serializable

/**
 * The stamps of each offer (keyed by offer id) for the zip code the request carried.
 */
class StampsResponseDTO : Serializable {
    var zipCode: String? = null
    var forOffers: HashMap<String, List<Stamp>>? = null
}
