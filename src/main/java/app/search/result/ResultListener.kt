package app.search.result

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO

/**
 * What the best-deals list (search.result.adapter.ResultsAdapter) reports to its screen: a hit
 * tapped with its index in the hit list, a featured offer of the hero rail tapped.
 */
interface ResultListener {
    fun onHitClick(obj: SearchHitDTO, position: Int?)

    fun onOfferClick(offer: OfferApiDTO?, position: Int?)
}
