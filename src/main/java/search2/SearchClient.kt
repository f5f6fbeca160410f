/*
 * Wraps three search calls: a SERP search, a plain result search and a suggestion lookup. It
 * builds their request models and turns their network callbacks into listener calls. Every call
 * stores its returned NetworkRequestInstance in one shared field, so isNetworkAvailable reflects
 * only the most recent request. Both search requests take refinements and declined refinements
 * from SearchFiltersHelper. Their callbacks add each suggested refinement value from a response
 * back into that helper, so filters suggested by one response feed the next request.
 */
package search2

import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionAlgoliaResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionHits
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.gson.Gson
import okhttp3.ResponseBody

class SearchClient {

    /**
     * Null until the first call, then overwritten by each call. Earlier requests are not cancelled
     * here.
     */
    private var networkInstance: NetworkRequestInstance?=null

    fun searchSerp(
        searchText: String,
        term: String?,
        fallbackCatId: Int?,
        filterOrder: SearchSortDTO,
        page: Int,
        viewSource: SearchSourceDTO,
        convSearchStep: Int?,
        returnDeals: Boolean,
        serpListener: SerpListener?
    ) {
        // The SERP request takes its refinements only from SearchFiltersHelper, whereas
        // searchResults also appends refinements from the caller.
        val requestModel = SearchRequest(searchText, page, filterOrder, viewSource)
        requestModel.refinements = SearchFiltersHelper.buildRefinementRequests()
        requestModel.declinedRefinementSuggestions = SearchFiltersHelper.buildDeclinedRefinements()

        networkInstance = SearchAPI.executeSearch(
            requestModel,
            term,
            fallbackCatId,
            convSearchStep,
            returnDeals,
            SerpCallback(serpListener)
        )
    }

    fun searchResults(
        searchText: String = "",
        filterOrder: SearchSortDTO = SearchSortDTO.RELEVANCE,
        page: Int = 0,
        viewSource: SearchSourceDTO,
        refinements: List<SearchRequestRefinementDTO>? = null,
        returnDeals: Boolean = false,
        resultListener: SearchResultListener?
    ) {
        val requestModel = SearchRequest(searchText, page, filterOrder, viewSource)
        requestModel.declinedRefinementSuggestions = SearchFiltersHelper.buildDeclinedRefinements()
        // The caller's refinements are appended after the helper's, and duplicates are not
        // removed. For example, one helper filter plus two passed in gives three entries.
        val selectedRefinements: MutableList<SearchRequestRefinementDTO> =
            SearchFiltersHelper.buildRefinementRequests()
        if (refinements != null) {
            selectedRefinements.addAll(refinements)
        }
        requestModel.refinements = selectedRefinements

        networkInstance = SearchAPI.getResult(
            requestModel,
            returnDeals,
            SearchResultCallback(resultListener)
        )
    }

    fun loadSuggestions(
        searchText: String,
        notifyError: () -> Unit,
        notifySuggestionView: (Collection<SuggestionAlgoliaResultDTO>) -> Unit
    ) {
        // Suggestions are requested with the bare text and no refinements. Whether the outcome
        // counts as an error is decided entirely by SuggestionCallback.
        networkInstance = SearchAPI.suggest(
            searchText,
            SuggestionCallback(notifyError, notifySuggestionView)
        )
    }



    /**
     * Reports on whichever request was started last, as judged by NetworkUtils. Before any call
     * the instance is null.
     */
    fun isNetworkAvailable() = NetworkUtils.isInstanceActive(networkInstance)

    /**
     * onSerpLoaded can receive null when the body parses to no object, for example an empty body.
     */
    interface SerpListener {
        fun onSerpLoaded(result: SerpResultDTO?)
        fun onError()
    }

    /**
     * In SearchResultCallback, onResults receives responses without hits, onFilteredResults
     * receives responses with hits, and onError handles failures and null results.
     */
    interface SearchResultListener {
        fun onResults(result: SearchResultDTO)
        fun onFilteredResults(result: SearchResultDTO)
        fun onError()
    }


    /**
     * Receives the raw body and parses it with Gson itself, so a malformed body is caught here and
     * reported through onError.
     */
    private class SerpCallback(private val serpListener: SerpListener?) : ResponseCallback<ResponseBody> {
        override fun onLoading() {}

        override fun onSuccess(result: ResponseBody?) {
            // A null payload is passed on, and parseSerp reports it as an error.
            parseSerp(result)
        }

        override fun onFailure(exception: HttpException) {
            serpListener?.onError()
        }

        private fun parseSerp(response: ResponseBody?) {
            if (response != null) {
                try {
                    val result: SerpResultDTO? =
                        Gson().fromJson(response.string(), SerpResultDTO::class.java)
                    result?.run {
                        // Each suggested value with a non-empty id is registered under its
                        // refinement's id before the listener runs, so the listener and later
                        // requests both see it.
                        this.serp?.refinementSuggestion?.forEach { suggested ->
                            suggested.values?.forEach {
                                if (!it.id.isNullOrEmpty()) {
                                    SearchFiltersHelper.addFilter(suggested.id, it)
                                }
                            }
                        }
                    }

                    serpListener?.onSerpLoaded(result)
                } catch (e: Exception) {
                    serpListener?.onError()
                }
            } else {
                serpListener?.onError()
            }
        }
    }

    private class SearchResultCallback(private val resultListener: SearchResultListener?) :
        ResponseCallback<SearchResultDTO> {
        override fun onLoading() {}

        override fun onSuccess(result: SearchResultDTO?) {
            handleResults(result)
        }

        override fun onFailure(exception: HttpException) {
            resultListener?.onError()
        }

        private fun handleResults(searchResult: SearchResultDTO?) {
            searchResult?.run {
                // A response with null or no hits goes to onResults, and its refinement
                // suggestions are not registered. A response with at least one hit registers them
                // and goes to onFilteredResults. A null response reaches onError through the elvis
                // operator.
                if (this.hits.isNullOrEmpty()) {
                    resultListener?.onResults(this)
                } else {
                    // register the suggested refinements as filters
                    this.refinementSuggestion?.forEach { suggested ->
                        suggested.values?.forEach {
                            if (!it.id.isNullOrEmpty()) {
                                SearchFiltersHelper.addFilter(suggested.id, it)
                            }
                        }
                    }

                    resultListener?.onFilteredResults(this)
                }
            } ?: resultListener?.onError()
        }
    }

    private class SuggestionCallback(
        private val networkErrorListener: () -> Unit,
        private val suggestionReadyListener: (Collection<SuggestionAlgoliaResultDTO>) -> Unit
    ) : ResponseCallback<ResponseBody> {
        override fun onLoading() {
        }

        override fun onSuccess(result: ResponseBody?) {
            // A null body passes null to handleSuggestions, which reports it as an error.
            handleSuggestions(result?.let { Gson().fromJson(it.string(), SuggestionHits::class.java) })
        }

        override fun onFailure(exception: HttpException) {
            networkErrorListener.invoke()
        }

        private fun handleSuggestions(result: SuggestionHits?) {
            val suggestions = result?.hits
            // Null hits, an empty hit list and a failed request all call the same error callback.
            if (suggestions == null) {
                networkErrorListener.invoke()
            } else if (suggestions.isEmpty()) {
                networkErrorListener.invoke()
            } else {
                suggestionReadyListener.invoke(suggestions)
            }
        }
    }


}
