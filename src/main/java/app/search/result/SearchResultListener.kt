package app.search.result

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO

/**
 * What the result list (SearchResultAdapter) reports to its screen: a hit tapped with its adapter
 * position, a conversational step chosen, a suggested query tapped.
 */
interface SearchResultListener {
    fun onItemClick(item: SearchHitDTO, position: Int)

    fun onEvaluate(nextStep: Int?)

    fun onSuggestionClick(suggestion: String)
}
