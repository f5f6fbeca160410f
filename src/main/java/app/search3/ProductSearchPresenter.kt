/*
 * Runs a product search screen: it keeps the query, category, sort order and paging state, asks
 * SearchClient for result pages and hands them to SearchResultsView. It also sends click and
 * conversion analytics when a hit is chosen. At construction, route filter groups are turned into
 * SearchFiltersHelper refinements, the query is shown and either category or text mode is chosen.
 * Changing the query, sort or conversational step calls reset, which goes back to page 0 and runs
 * performSearch; refresh steps pageIndex forward and calls loadMore, which appends hits. The
 * listener callbacks write back loading, pageIndex, trackingId and sessionId, which selectHit
 * later sends with analytics, and they check view.isFinishing before updating the view.
 */
package app.search3

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsHit
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsType
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchCategorySuggestion
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteFilterGroupDTO
import com.galsalin.zoomnetwork.util.Defs
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search2.SearchClient
import search3.SearchPanel
import search3.SearchResultsView

/**
 * The constructor parameters are copied into same-named properties by the init block at the end of
 * the class. searchRepository defaults to a new SearchClient.
 */
internal class ProductSearchPresenter(
    val view: SearchResultsView,
    query: String?,
    categoryId: Int? = null,
    categoryName: String? = null,
    searchRepository: SearchClient = SearchClient(),
    filterGroups: List<RouteFilterGroupDTO>? = null,
    returnDeals: Boolean = false
) : SearchPanel {
    /**
     * Read only by applyInitialFilters during construction.
     */
    private var filterGroups: List<RouteFilterGroupDTO>?
    private var searchRepository: SearchClient
    /**
     * Taken from the index of each loaded page and sent with trackingId in every analytics request
     * from selectHit; it is null until a page has loaded.
     */
    private var sessionId: String? = null
    var categoryId: Int?
    var categoryName: String?
    private var firstPage = true
    /**
     * True from the start of a request until a listener answers; refresh does nothing while it is
     * true.
     */
    private var loading = false
    /**
     * Hits gathered across pages: reset clears it, a first page clears and refills it, and
     * loadMore appends to it; this same list instance goes to showHits each time.
     */
    private val results = ArrayList<SearchHitDTO>()
    /**
     * The getter of this property would compile to getQuery(), which clashes on the JVM with the
     * getQuery() override below, so the getter is renamed.
     */
    @get:JvmName("currentQuery") var query: String?
        private set
    private var sortOrder = SearchSortDTO.RELEVANCE
    /**
     * Chooses which pair of lead sources is reported; initializeMode sets it, and setQuery and
     * setConvSearchStep clear it.
     */
    private var categoryMode = false
    /**
     * The page to request next: 0 is the first page, refresh increments it and both failure
     * handlers decrement it.
     */
    var pageIndex = 0
    /**
     * Sent only with first-page requests from performSearch; loadMore does not pass it.
     */
    private var convSearchStep: Int? = 0
    /**
     * Set back to -1 by every performSearch; refresh compares it with pageIndex so the same page
     * is not requested twice in a row.
     */
    private var lastRequestedPage = -1
    private var trackingId: String? = null
    /**
     * Comes from the first page's pagination count; while it is 0, loadMore sends no request.
     */
    var totalResults = 0
    private var requestPending = false
    private var returnDeals: Boolean
    private val defaultPageSize = 15
    var resultCount = 15

    // Route filters become search refinements; a "price" group carries the two bounds of a range.
    private fun applyInitialFilters() {
        if (filterGroups != null) {
            for (group in filterGroups!!) {
                // Any group whose qualified name begins with "price" is treated as a range, so
                // longer names with that prefix match too.
                if (group.getQualifiedName() != null && group.getQualifiedName()!!.startsWith(
                        "price"
                    )
                ) {
                    val priceValues = ArrayList<Float>()
                    if (group.selectedOptions != null) {
                        for (`val` in group.selectedOptions!!) {
                            if (`val`.value != null) {
                                // A value that does not parse as a number is skipped with no
                                // error, so it simply does not count toward the two bounds.
                                try {
                                    priceValues.add(`val`.value!!.toFloat())
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    // Exactly two parsed values are needed, and their order does not matter:
                    // options "500" and "100" give min 100 and max 500. Any other count adds no
                    // price filter.
                    if (priceValues.size == 2) {
                        val max = priceValues.max()
                        val min = priceValues.min()
                        val priceLabel = FormatUtils
                            .formatCurrencyDefault(min, null) + " at\u00e9 " + FormatUtils
                            .formatCurrencyDefault(max, null)
                        val searchFilter = RefinementValueDTO()
                        searchFilter.categoryName = "Pre\u00e7os"
                        val range = RefinementRangeDTO()
                        searchFilter.label = priceLabel
                        range.max = max
                        range.min = min
                        searchFilter.range = range
                        // The range is registered under the plain "price" key, whatever the
                        // group's full qualified name is.
                        SearchFiltersHelper.addFilter(
                            "price",
                            searchFilter
                        )
                    }
                } else {
                    // Each selected option becomes its own refinement, with the raw value as both
                    // id and label. A group with a null qualified name also lands here and is
                    // added under a null key.
                    if (group.selectedOptions != null) {
                        for (p in group.selectedOptions!!) {
                            val filterValue = RefinementValueDTO()
                            filterValue.id = p.value
                            filterValue.label = p.value
                            SearchFiltersHelper.addFilter(
                                group.getQualifiedName(),
                                filterValue
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every refinement, including those from applyInitialFilters and any adopted category
     * filter, leaves category mode and restarts from page 0. categoryId is left as it is, so
     * performSearch still picks the source from it.
     */
    override fun setQuery(suggestion: String) {
        if (view.isFinishing) return
        this.query = suggestion
        SearchFiltersHelper.clearFilters()
        view.showSuggestion(suggestion)
        categoryMode = false
        view.hideEmptyState()
        view.scrollToTop()
        reset()
    }

    /**
     * Keeps the query and the filters and reruns the search from page 0 with the new order.
     */
    override fun setSort(sortOrder: SearchSortDTO) {
        if (view.isFinishing) return
        this.sortOrder = sortOrder
        view.applySort(sortOrder)
        reset()
    }

    /**
     * Unlike setQuery, this keeps the query and the current refinements.
     */
    override fun setConvSearchStep(convSearchStep: Int?) {
        if (view.isFinishing) return
        categoryMode = false
        view.hideEmptyState()
        view.scrollToTop()
        // The step is stored before reset, so it applies to the first page of the new
        // search.
        this.convSearchStep = convSearchStep
        reset()
    }

    /**
     * Category mode reports CAT_PROD and text mode reports PROD_PAGE; getFallbackLeadSource below
     * makes the matching pair with CAT_OFFER and SEARCH.
     */
    override fun getLeadSource(): LeadSourceCaller? {
        return if (categoryMode) LeadSourceCaller.CAT_PROD else LeadSourceCaller.PROD_PAGE
    }

    override fun getFallbackLeadSource(): LeadSourceCaller? {
        return if (categoryMode) LeadSourceCaller.CAT_OFFER else LeadSourceCaller.SEARCH
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Passing true empties the query before the restart; either value runs a new first-page search
     * and then shows the query again.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            query = ""
        }
        reset()
        showQuery()
    }

    private fun showQuery() {
        if (view.isFinishing) return
        // A null query shows nothing, but an empty string is still passed to the view.
        query?.let { view.showSuggestion(it) }
    }

    /**
     * Called once from init. A positive categoryId switches on category mode, with the name
     * defaulting to an empty string; 0, a negative id or null gives text mode.
     */
    private fun initializeMode() {
        if (categoryId != null && categoryId!! > 0) {
            categoryMode = true
            val catName = categoryName ?: ""
            view.showCategory(catName, categoryId!!)
            view.showFilters()
        } else {
            categoryMode = false
            view.hideEmptyState()
            view.scrollToTop()
        }
    }

    /**
     * Every restart goes through here, so results and pageIndex are always cleared before the next
     * first-page request.
     */
    override fun reset() {
        results.clear()
        pageIndex = 0
        performSearch()
    }

    /**
     * Loads the first page. It zeroes totalResults and lastRequestedPage before the request, so
     * loadMore and refresh work from the new search's numbers once it answers.
     */
    fun performSearch() {
        loading = true
        requestPending = true
        view.hideContent()
        view.showProgress()
        view.setRefreshing(false)
        view.hideSortOptions()
        view.hideError()
        totalResults = 0
        lastRequestedPage = -1
        // The source is CAT only for a positive categoryId; a category adopted from a suggestion
        // below makes later requests use CAT too.
        val source =
            if (categoryId != null && categoryId!! > 0) SearchSourceDTO.CAT else SearchSourceDTO.SERP
        // The second argument falls back to categoryName when there is no text query, so a pure
        // category search still sends a name.
        searchRepository.searchSerp(
            query ?: "",
            query ?: categoryName,
            categoryId,
            sortOrder,
            pageIndex,
            source,
            convSearchStep,
            returnDeals,
            object : SearchClient.SerpListener {
                override fun onSerpLoaded(serpResultDTO: SerpResultDTO?) {
                    loading = false
                    if (view.isFinishing) return
                    val result: SearchResultDTO? = serpResultDTO?.serp
                    if (result != null && !result.hits.isNullOrEmpty()) {
                        val category: SearchCategorySuggestion? = result.categorySuggestion
                        // A suggested category is adopted only when none is set (null or 0). A
                        // null suggestion id becomes 0, and any exception from the conversion or
                        // the filter calls is swallowed.
                        if (category != null && (categoryId == null || categoryId == 0)) {
                            try {
                                categoryId = category.id?.toInt() ?: 0
                                categoryName = category.name
                                SearchFiltersHelper.addCategoryFilter(
                                    SearchFiltersHelper.createCategoryFilter(categoryName, categoryId)
                                )
                            } catch (e: Exception) {
                            }
                        }
                        //clear the current list to update a new search
                        results.clear()
                        resultCount = results.size
                        // This count bounds the pages that loadMore will request.
                        totalResults = result.pagination.count
                        // In second-brand builds, each hit's sourceId is looked up in the review
                        // map and any review found is attached as buscape_enrichment; the hits are
                        // still added in order. Other builds add the hits unchanged.
                        if (Defs.isSecondBrandBuild()) {
                            result.hits?.forEach { searchHitDTO ->
                                val map = result.buscapeReviews
                                if (map != null) {
                                    var `as`: ProductPageProductDTO.ExpertReview? =
                                        map[searchHitDTO.sourceId]
                                    if (`as` != null) {
                                        searchHitDTO.buscape_enrichment = `as`
                                    }
                                }
                                results.add(searchHitDTO)
                            }
                        } else {
                            result.hits?.let { results.addAll(it) }
                        }
                        // Saved so that selectHit can tie its analytics to this result set.
                        trackingId = result.queryId
                        sessionId = result.index
                        // serpResultDTO cannot be null here, because result was read from it and
                        // is non-null.
                        view.showExpert(categoryId, categoryName, serpResultDTO!!.expert)
                        // The final true marks a first-page display that carries the full serp;
                        // loadMore passes null and false instead.
                        view.showHits(
                            query,
                            sortOrder,
                            results,
                            serpResultDTO,
                            categoryId,
                            categoryName,
                            true
                        )
                        view.scrollResultsToTop()
                        view.showResults(serpResultDTO, sortOrder, categoryName)
                        requestPending = false
                        view.showContent()
                        view.hideProgress()
                    } else {
                        // A null serp or an empty hit list ends here: on page 0 this shows the
                        // empty state and leaves pageIndex at -1 until the next reset.
                        handleSearchFailure()
                    }
                }

                // A request error on the first page shows the error view rather than the empty
                // state.
                override fun onError() {
                    handleLoadMoreFailure()
                }
            })
    }

    /**
     * Tracing from a fresh search, lastRequestedPage -1 and pageIndex 0 become 0 and 1, and page 1
     * is loaded. A second call before pageIndex changes finds 0 not below 1 and sends nothing.
     */
    override fun refresh() {
        val connected: Boolean = searchRepository.isNetworkAvailable()
        if (!connected && !loading) {
            if (lastRequestedPage < pageIndex) {
                if (pageIndex >= 2) {
                    if (firstPage) {
                        firstPage = false
                        view.showNoResults()
                    }
                }
                lastRequestedPage = pageIndex
                pageIndex = lastRequestedPage + 1
                loadMore()
            }
        }
    }

    /**
     * Appends the next page to results. When pageIndex has reached totalResults, no request is
     * sent and no listener is called.
     */
    private fun loadMore() {
        loading = true
        requestPending = true
        val source =
            if (categoryId != null && categoryId!! > 0) SearchSourceDTO.CAT else SearchSourceDTO.SERP
        if (pageIndex < totalResults) {
            searchRepository.searchResults(
                query ?: "",
                sortOrder,
                pageIndex,
                source,
                returnDeals = returnDeals,
                resultListener = object :
                    SearchClient.SearchResultListener {
                    override fun onResults(searchResultDTO: SearchResultDTO) {
                        handleSearchFailure()
                    }

                    // An empty hit list counts as a failure; a null hit list falls through to the
                    // else branch below.
                    override fun onFilteredResults(searchResultDTO: SearchResultDTO) {
                        loading = false
                        if (view.isFinishing) return
                        if (searchResultDTO.hits?.isEmpty() == true) {
                            handleSearchFailure()
                            return
                        }
                        if (!searchResultDTO.hits.isNullOrEmpty()) {
                            // The same review enrichment as on the first page, applied only to the
                            // new hits before they are appended.
                            if (Defs.isSecondBrandBuild()) {
                                searchResultDTO.hits?.forEach { searchHitDTO ->
                                    val map = searchResultDTO.buscapeReviews
                                    if (map != null) {
                                        var `as`: ProductPageProductDTO.ExpertReview? =
                                            map[searchHitDTO.sourceId]
                                        if (`as` != null) {
                                            searchHitDTO.buscape_enrichment = `as`
                                        }
                                    }
                                    results.add(searchHitDTO)
                                }
                            } else {
                                searchResultDTO.hits?.let { results.addAll(it) }
                            }
                            trackingId = searchResultDTO.queryId
                            sessionId = searchResultDTO.index
                            // The whole growing list is passed each time, with no serp and false,
                            // so the view treats this as a further page.
                            view.showHits(
                                query,
                                sortOrder,
                                results,
                                null,
                                categoryId,
                                categoryName,
                                false
                            )
                            // performSearch hid the sort options; they come back only after a
                            // further page has loaded.
                            view.showSortOptions()
                            requestPending = false
                            view.showContent()
                        } else {
                            // Reached only when hits is null: the page step from refresh is rolled
                            // back and progress is hidden.
                            pageIndex = pageIndex - 1
                        }
                        view.hideProgress()
                    }

                    override fun onError() {
                        handleLoadMoreFailure()
                    }
                })
        }
    }

    /**
     * Changes the view only on page 0, where it shows the empty state; on later pages it only
     * rolls back pageIndex and clears loading.
     */
    private fun handleSearchFailure() {
        if (!view.isFinishing) {
            if (pageIndex == 0) {
                view.hideProgress()
                view.showEmptyState()
            }
        }
        pageIndex = pageIndex - 1
        loading = false
    }

    /**
     * The same as handleSearchFailure, except that page 0 shows the error view, for request
     * errors.
     */
    private fun handleLoadMoreFailure() {
        if (!view.isFinishing) {
            if (pageIndex == 0) {
                view.hideProgress()
                view.showError()
            }
        }
        pageIndex = pageIndex - 1
        loading = false
    }

    override fun getSource(): String?
        = query

    /**
     * Reports the current page index, not the number of hits.
     */
    override fun getCount(): Int
        = pageIndex

    /**
     * A CLICK event is always sent first, with the session and tracking ids of the last loaded
     * page. The event label joins index and name: index 3 and name "Phone" give "3_Phone", and a
     * null index gives "null_Phone".
     */
    override fun selectHit(hit: SearchHitDTO, index: Int?) {
        if (view.isFinishing) return
        val request: SearchAnalyticsRequest = SearchAnalyticsRequest(sessionId, trackingId)
        request.type = SearchAnalyticsType.CLICK.name.lowercase()
        request.hits.add(
            SearchAnalyticsHit(
                hit.objectId,
                hit.position
            )
        )
        SearchAPI.sendAnalytics(request)
        if (hit.type == SearchItemTypeDTO.PRODUCT) {
            // A null or non-numeric sourceId throws inside this block and is swallowed, so no
            // product opens, although the click has already been sent.
            try {
                view.trackEvent("product_click_offer", "${index}" + "_" + hit.name)
                view.openProduct(
                    hit.sourceId!!.toInt(),
                    query,
                    sessionId,
                    trackingId,
                    hit
                )
            } catch (e: Exception) {
            }
        } else {
            // Marketplace hits are also shared before the lead opens; every non-product hit ends
            // with a CONVERSION event after the click.
            if (hit.marketplace) {
                view.trackEvent("product_click_mkp", "${index}" + "_" + hit.name)
                view.shareHit(hit)
            } else {
                view.trackEvent("product_click_lead", "${index}" + "_" + hit.name)
            }
            view.openLead(hit, query)
            val conversionRequest: SearchAnalyticsRequest =
                SearchAnalyticsRequest(sessionId, trackingId)
            conversionRequest.hits.add(
                SearchAnalyticsHit(
                    hit.objectId,
                    hit.position
                )
            )
            conversionRequest.type = SearchAnalyticsType.CONVERSION.name.lowercase()
            SearchAPI.sendAnalytics(conversionRequest)
        }
    }

    /**
     * Falls back to the category name when there is no text query.
     */
    override fun getQuery(): String?
        = query ?: categoryName

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block sees
     * the defaults above. It must assign filterGroups, searchRepository and returnDeals before
     * applyInitialFilters or performSearch reads them. Filters are registered first so the mode
     * set-up afterwards works with them in place.
     */
    init {
        this.query = query
        this.categoryId = categoryId
        this.categoryName = categoryName
        this.searchRepository = searchRepository
        this.filterGroups = filterGroups
        this.returnDeals = returnDeals
        applyInitialFilters()
        showQuery()
        // No search starts during construction; the first request comes from a later call such as
        // reset, setQuery or setSort.
        initializeMode()
    }
}
