/*
 * Builds a ProductSearchPresenter from the launch extras and answers its calls by showing or
 * hiding the progress, content, error and empty views and by creating or updating the result
 * adapter. A new intent replaces the presenter and drops the adapter, so the next hits start a
 * fresh list. Taps on rows, suggestions and conversation steps go back to the presenter; sort
 * changes arrive through the filter bus. A result from the filter screen, the retry button and the
 * bus's open and dismiss events all rerun the search with reset.
 */
package com.galsalin.search.presentation.result.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import analytics2.AnalyticsHelper
import app.config.LeadHelper
import app.routing.IntentNavigator
import app.search.result.SearchResultAdapter
import app.search.result.SearchResultListener
import app.search3.ProductSearchPresenter
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.search.R
import com.galsalin.search.presentation.widget.SearchRecyclerView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteFilterGroupDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.util.AlgoliaDataHelper
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import search.filter.SearchFilterBus
import search3.SearchPanel
import search3.SearchResultsView

/**
 * The search result list: the view the search presenter drives (query, category, route filters
 * from the extras), with the result rows of SearchResultAdapter. It listens on the filter bus while
 * resumed, so sort, quick filters and the filter screen rerun the search.
 */
class SearchResultActivity : BaseActivity(), SearchResultsView, SearchFilterBus.SearchFilterListener,
    SearchResultListener {

    /**
     * Null until the first hits arrive and again after each new search; showHits takes null as the
     * sign to build a new adapter.
     */
    private var adapter: SearchResultAdapter? = null
    /**
     * Set on each startSearch; handlers reach it through ?. and do nothing while it is null.
     */
    private var presenter: SearchPanel? = null

    /**
     * Used as the screen label in trackEvent and passed to the adapter.
     */
    override fun getScreenName(): String = "search-result"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        findViewById<AppCompatImageView>(R.id.search_bar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.search_result_query).setOnClickListener {
            IntentNavigator.openAlgoliaSearchSuggestion(this, null)
        }
        findViewById<View>(R.id.search_error_result_try_again).setOnClickListener { presenter?.reset() }
        // Runs the search for the intent that started the screen; onNewIntent repeats this for
        // later ones.
        startSearch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored first so a later getIntent reads the new extras rather than those the screen was
        // created with.
        setIntent(intent)
        startSearch(intent)
    }

    /**
     * Query (query_start), category (category_id, category_name) and route filters (query_filter)
     * come from the extras; the presenter registers the filters and runs the first search.
     */
    private fun startSearch(intent: Intent?) {
        val extras = intent?.extras
        val query = extras?.getString("query_start")
        // getInt gives 0 for a missing key, so a missing or non-positive id becomes null, meaning
        // no category.
        val categoryId = extras?.getInt("category_id")?.takeIf { it > 0 }
        val categoryName = extras?.getString("category_name")
        // The safe cast gives null for a missing extra or one that is not a List; the element type
        // is not checked.
        @Suppress("UNCHECKED_CAST")
        val filters = extras?.getSerializable("query_filter") as? List<RouteFilterGroupDTO>
        // Dropping the old adapter makes the next showHits build a new list instead of adding to
        // the previous search's.
        adapter = null
        val searchPresenter = ProductSearchPresenter(this, query, categoryId, categoryName, filterGroups = filters)
        presenter = searchPresenter
        searchPresenter.reset()
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so the bus reaches this screen only while it is in
        // front.
        SearchFilterBus.addListener(this)
    }

    override fun onPause() {
        super.onPause()
        SearchFilterBus.removeListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen answers 123 once its selections are stored.
        if (requestCode == 123) {
            presenter?.reset()
        }
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val list: SearchRecyclerView get() = findViewById(R.id.search_view_list)

    // -- SearchResultsView, under the names the presenter calls them by

    override fun showContent() {
        findViewById<View>(R.id.algolia_result_content).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.algolia_result_progress).visibility = View.GONE
    }

    override fun showNoResults() {
    }

    override fun showResults(result: SerpResultDTO?, sort: SearchSortDTO?, source: String?) {
        setRefreshing(false)
    }

    override fun showSuggestion(suggestion: String?) {
        findViewById<TextView>(R.id.search_result_query).text = suggestion
    }

    override fun hideContent() {
        findViewById<View>(R.id.algolia_result_content).visibility = View.GONE
    }

    override fun hideError() {
        findViewById<View>(R.id.search_result_error).visibility = View.GONE
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.algolia_result_progress).visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // Shows the presenter's query, or an empty string when there is no presenter or no query.
        findViewById<TextView>(R.id.search_result_empty_text).text =
            getString(R.string.search2_no_results, presenter?.query ?: "")
        findViewById<View>(R.id.search_result_empty).visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        findViewById<View>(R.id.search_result_empty).visibility = View.GONE
    }

    override fun scrollResultsToTop() {
        list.scrollToPosition(0)
    }

    override fun setRefreshing(refreshing: Boolean) {
    }

    override fun showFilters() {
    }

    override fun showSortOptions() {
    }

    override fun hideSortOptions() {
        hideError()
    }

    override fun applySort(sort: SearchSortDTO) {
        // Before the first hits there is no adapter, so the sort is not applied here.
        adapter?.setSortOrder(sort)
    }

    override fun scrollToTop() {
        list.scrollToPosition(0)
    }

    override fun showCategory(categoryName: String?, categoryId: Int) {
        // The category name takes the place of the query in the header text.
        findViewById<TextView>(R.id.search_result_query).text = categoryName
    }

    /**
     * Lead hits open the partner store through the lead flow.
     */
    override fun openLead(hit: SearchHitDTO, query: String?) {
        // A null query is sent as an empty string.
        LeadHelper.startLeadWithCategory(
            this, null, AlgoliaDataHelper.fromSearchHit(this, hit), hit.categoryName,
            LeadSourceCaller.SEARCH, query ?: "", null
        )
    }

    /**
     * The first page (or a new search) builds the list; later pages refresh it with the grown hit
     * list.
     */
    override fun showHits(
        query: String?, sort: SearchSortDTO, hits: ArrayList<*>, serp: SerpResultDTO?, categoryId: Int?,
        categoryName: String?, firstPage: Boolean
    ) {
        // The cast assumes every element is a SearchHitDTO; the copy gives the adapter its own
        // list object.
        @Suppress("UNCHECKED_CAST")
        val items = ArrayList(hits as ArrayList<SearchHitDTO>)
        val current = adapter
        // A new adapter is built when there is none yet or the presenter marks the first page; for
        // example page 1 builds, while page 2 with an adapter in place calls updateData.
        if (current == null || firstPage) {
            val newAdapter = SearchResultAdapter(
                this, getScreenName(), query, presenter?.getCount(), query ?: categoryName, sort, items, serp,
                this, null
            )
            adapter = newAdapter
            list.adapter = newAdapter
            list.setVerticalScrollListener(1, {}, {})
            // Set only when the list is built, using the item count less five at that time, for
            // example 15 for 20 items; its callback asks the presenter to refresh.
            list.setLoadMoreListener(newAdapter.itemCount - 5) { presenter?.refresh() }
        } else {
            // Later pages keep the same adapter and hand it the full list so far.
            current.updateData(query, presenter?.getCount(), items, serp)
        }
    }

    override fun openProduct(productId: Int, query: String?, sessionId: String?, trackingId: String?, hit: SearchHitDTO?) {
        // The hit goes to the product page as JSON, along with its session and tracking ids.
        IntentNavigator.openProductPageFromSearch(
            this, productId, NetworkUtils.toJson(hit), sessionId, trackingId, LeadSourceCaller.SEARCH.name, null
        )
    }

    override fun shareHit(hit: SearchHitDTO) {
    }

    override fun showExpert(categoryId: Int?, categoryName: String?, expert: ExpertDTO?) {
    }

    override fun trackEvent(action: String?, label: String?) {
        // Events are labelled with this screen's name, search-result.
        AnalyticsHelper.trackEventWithLabel(this, getScreenName(), action, label)
    }

    override fun showError() {
        findViewById<View>(R.id.search_result_error).visibility = View.VISIBLE
    }

    // -- SearchResultListener

    override fun onItemClick(item: SearchHitDTO, position: Int) {
        // The row tap goes to the presenter with its position in the list.
        presenter?.selectHit(item, position)
    }

    override fun onEvaluate(nextStep: Int?) {
        presenter?.setConvSearchStep(nextStep)
    }

    override fun onSuggestionClick(suggestion: String) {
        presenter?.setQuery(suggestion)
    }

    // -- SearchFilterBus

    override fun onFilterChanged(filterSort: SearchSortDTO) {
        // A screen that is already closing ignores bus events, so no search starts on its way out.
        if (isFinishing) return
        presenter?.setSort(filterSort)
    }

    override fun onClear() {
        if (isFinishing) return
        // Redraws the rows without running a new search.
        adapter?.notifyDataSetChanged()
    }

    override fun onReset() {
    }

    override fun onOpen() {
        // Opening and closing the filter panel both rerun the search from the start.
        presenter?.reset()
    }

    override fun onDismiss() {
        presenter?.reset()
    }

    /**
     * Started by the search box with the typed query.
     */
    object LAUNCHER {
        /**
         * The query goes under query_start, the key startSearch reads.
         */
        fun start(activity: Activity, query: String?) {
            activity.startActivity(
                IntentNavigator.algoliaSearchIntent(activity, Bundle().apply { putString("query_start", query) })
            )
        }
    }
}
