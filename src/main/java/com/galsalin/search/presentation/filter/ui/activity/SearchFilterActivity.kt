/*
 * Lets the user refine a search and returns the chosen refinements to the screen that opened it.
 * Query, category name, sort option and best-deals flag come in through the starting intent. Each
 * request sends the refinements held in SearchFiltersHelper, a store shared outside this class,
 * and the stamp, price, numeric and facet sections are rebuilt from the refinements that come
 * back. Every toggle writes to that store and then calls loadSearchResults, which redraws the
 * applied chips and the selected count before sending a new request. finish returns result code
 * 123 with a should_clear_query flag.
 */
package com.galsalin.search.presentation.filter.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.search.presentation.filter.ui.views.facet.FilterFacetsView
import com.galsalin.search.presentation.filter.ui.views.numeric.FilterNumericView
import com.galsalin.search.presentation.filter.ui.views.price.FilterPriceView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.Defs
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SealUtil
import com.galsalin.zoomnetwork.util.SearchFiltersHelper

import app.format.AppUtils
import app.format.ViewHelper
import app.resources3.AnimationRes
import app.ids5.AnimResources
import app.ids5.ColorRes
import app.ids5.LayoutIds
import app.ids5.StringIds
import app.ids5.ViewIds
import app.ui.makeGone
import app.ui.showView

import analytics2.AnalyticsHelper
import analytics.chat.ChatTracker

class SearchFilterActivity : BaseActivity() {

    private val logTag = "AlgoliaFilterFragment"
    /**
     * Filled from the query_start extra and emptied by clear-all, or when removing a chip leaves
     * the filter store empty; most reloads and analytics labels read it.
     */
    var query: String = ""
    /**
     * When non-null it overrides any query passed to loadSearchResults, because the request uses
     * pendingQuery ?: fallbackQuery.
     */
    private var pendingQuery: String? = null
    private var categoryId: String? = null
    private var categoryName: String? = null

    /**
     * Number of applied chips drawn while collapsed. With 7 applied values, 5 chips are drawn and
     * the "see all" link is shown.
     */
    private var visibleChipLimit = 5
    private var maxChipLimit = 20
    /**
     * Toggled by the "see all" link; while true, every applied value gets a chip regardless of
     * visibleChipLimit.
     */
    private var showAllApplied = false
    /**
     * Set only by clear-all and copied into the result intent by finish, so the caller can tell
     * that the query was cleared.
     */
    private var shouldClearQuery = false
    private val screenName = "search-filter"

    /**
     * Hit count from the last successful response, or null when it had no pagination. The price
     * section is set up only while this is non-null.
     */
    var totalResults: Int? = 0

    /**
     * Stays null until the first facet refinement is bound, so the clears that use ?. do nothing
     * before then.
     */
    private var filtersContainer: ViewGroup? = null

    /**
     * Writes the flag into this activity's own intent and returns that intent with code 123,
     * matching the request code used in start. Every close path comes through here, including
     * apply, close and "see more".
     */
    override fun finish() {
        intent.putExtra("should_clear_query", shouldClearQuery)
        setResult(123, intent)
        super.finish()
        overridePendingTransition(AnimResources.slide_in_left_200, AnimResources.slide_out_right)
    }

    companion object {
        /**
         * Opens the filter screen for a result with request code 123. The sort option is stored
         * only when non-null; loadSearchResults falls back to RELEVANCE when the extra is absent.
         */
        fun start(
            activity: Activity,
            query: String?,
            categoryName: String?,
            sortOption: SearchSortDTO?,
            isBestDeal: Boolean
        ) {
            val intent = Intent(
                activity,
                SearchFilterActivity::class.java
            ).apply {
                putExtra("query_start", query)
                sortOption?.apply { putExtra("sort_option", this) }
                putExtra("is_best_deals", isBestDeal)
                putExtra("category_name", categoryName)
            }
            activity.startActivityForResult(intent, 123)
            activity.overridePendingTransition(
                AnimResources.slide_in_right,
                AnimResources.slide_out_left
            )
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.neutral_high))
        setContentView(LayoutIds.fragment_search_algolia_filter)
        AnalyticsHelper.trackScreenView(screenName, this)
    }

    /**
     * Redraws chips and the count from the shared store each time the screen resumes, since the
     * store can be changed while another screen is in front.
     */
    override fun onResume() {
        super.onResume()
        renderAppliedChips()
        updateSelectedCount()
    }
    /**
     * setupListeners runs here and not in onCreate, so every return to the foreground re-reads the
     * extras, rebinds the click handlers and sends a new search request.
     */
    override fun onStart() {
        super.onStart()
        setupListeners()
        updateSelectedCount()
    }

    fun setupListeners() {

        findViewById<ConstraintLayout>(ViewIds.search_filter_close).setOnClickListener { onCloseClick(it) }

        // Only a non-empty extra overwrites the field; otherwise query keeps its current value.
        if (!intent.extras?.getString("query_start").isNullOrEmpty()) {
            query = intent.extras?.getString("query_start").toString()
        }

        if (!intent.extras?.getString("category_name").isNullOrEmpty()) {
            categoryName = intent.extras?.getString("category_name").toString()
        }

        // Starting value of the returned flag; finish replaces it with shouldClearQuery.
        intent.putExtra("should_clear_query", false)

        loadSearchResults(pendingQuery ?: query, true)

        findViewById<TextView>(ViewIds.search_filter_category_see_more).setOnClickListener { onCategorySeeMoreClick(it) }
        findViewById<LinearLayoutCompat>(ViewIds.apply_btn).setOnClickListener { onApplyClick(it) }
        findViewById<View>(ViewIds.search_filter_error).findViewById<AppCompatTextView>(ViewIds.search_error_result_try_again)
            .setOnClickListener { onRetryClick(it) }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onCategorySeeMoreClick(v: View) {
        finish()
    }

    /**
     * Refinements are written to the shared store as they are toggled, so apply only records
     * analytics and closes. Each price value is tracked twice, once under the min action and once
     * under the max action, with the same label.
     */
    private fun onApplyClick(v: View) {
        val priceFilters = SearchFiltersHelper.filters["price"]
        if (SearchFiltersHelper.filters.containsKey("price")) {
            priceFilters?.forEach {
                AnalyticsHelper.trackEventWithLabel(this, cat = screenName, action = "click-filter-min-price", label = it.label)
                AnalyticsHelper.trackEventWithLabel(this, cat = screenName, action = "click-filter-max-price", label = it.label)
            }
        }
        AnalyticsHelper.trackEventWithLabel(this, cat = screenName, action = "search-filter-apply", label = "$query-${SearchFiltersHelper.filters}")
        finish()
    }

    /**
     * The error view is hidden first so the progress bar from onLoading is not covered while the
     * request is retried.
     */
    private fun onRetryClick(v: View) {
        findViewById<View>(ViewIds.search_filter_error).visibility = View.GONE
        loadSearchResults(query, true)
    }

    /**
     * The five fixed sections are hidden first, and only those named in the response are shown
     * again, so a section missing from the latest response stays hidden. Facet views live in
     * filtersContainer and are reused across calls.
     */
    private fun bindFilters(filters: List<RefinementDTO>, reset: Boolean) {

        findViewById<View>(ViewIds.filter_numeric_content).visibility = View.GONE
        findViewById<View>(ViewIds.filter_stamps_content).visibility = View.GONE
        findViewById<View>(ViewIds.filter_facet_content).visibility = View.GONE
        findViewById<View>(ViewIds.filter_rating_content).visibility = View.GONE
        findViewById<View>(ViewIds.filter_price_content).visibility = View.GONE

        // Branch order matters: the id checks come before the type checks, so a refinement with id
        // "price" goes to the price view even when its type is "numeric".
        filters.forEach { filter ->
            when {
                filter.id == "stamps" -> {
                    // The stored value is tagged with its group's label as its categoryName. A
                    // switch turned on adds it to the store and a switch turned off removes it,
                    // and either way a reload follows.
                    bindStampsFilter(filter.values, filter.id) { value, isSelected ->
                        value.categoryName = filter.label
                        if (isSelected) {
                            applyFilter(filter.id, value)
                        } else {
                            removeFilter(filter.id, value)
                        }
                    }
                }

                filter.id == "rating" -> {
                    // Rating refinements are not shown on this screen
                }

                filter.id == "price" -> {
                    bindPriceFilter(filter)
                }

                filter.type == "numeric" -> {
                    bindNumericFilter(filter)
                }

                filter.type == "facet" -> {

                    // A categoryId facet is left out when categoryId is already a forced filter;
                    // every other facet id is always bound.
                    if (filter.id != "categoryId" || !SearchFiltersHelper.forcedFilters.containsKey("categoryId")) {
                        filtersContainer = findViewById<LinearLayout>(ViewIds.filters_container)
                        // One view per facet id, found by tag, so reloads reuse it. The title and
                        // the 20dp bottom margin are set only when the view is first created; at
                        // density 2.0 the margin is 40px.
                        var view = AppUtils.findChildByTag(filtersContainer!!, filter.id)
                        if (view == null) {
                            view = this.layoutInflater.inflate(LayoutIds.filter_facet_content_include, null)
                            view.tag = filter.id
                            filtersContainer!!.addView(view)

                            // The params exist only after addView, which supplies LinearLayout
                            // params because the view was inflated without a parent.
                            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                            val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
                            layoutParams.setMargins(0, 0, 0, bottomMargin.toInt())
                            view.findViewById<TextView>(ViewIds.search_filter_title).text = filter.label

                        }
                        // A facet with no values is hidden but kept in the container, so a later
                        // response that has values shows it again.
                        if (filter.values == null) {
                            view.visibility = View.GONE
                            return@forEach
                        }

                        view.showView()
                        val brandsList = view.findViewById<FilterFacetsView>(ViewIds.filter_brand_list)
                        // Any change made inside the facet list triggers a new request with the
                        // current query.
                        brandsList.setup(filter) {
                            loadSearchResults(query, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every numeric refinement binds the same single view, so when a response has several, the
     * last one in the list is the one left on screen.
     */
    private fun bindNumericFilter(filter: RefinementDTO?) {
        if (filter == null) {
            findViewById<View>(ViewIds.filter_numeric_content).visibility = View.GONE
            return
        }

        findViewById<View>(ViewIds.filter_numeric_content).showView()
        val apply = findViewById<View>(ViewIds.filter_numeric_content).findViewById<FilterNumericView>(ViewIds.filter_numeric_content_include)
        apply.setup(filter, totalResults) {
            loadSearchResults(query, true)
        }
    }

    /**
     * The section is shown even when totalResults is null, but setup is then skipped and the view
     * keeps whatever it was last given.
     */
    private fun bindPriceFilter(filter: RefinementDTO?) {
        if (filter == null) {
            findViewById<View>(ViewIds.filter_price_content).visibility = View.GONE
            return
        }

        findViewById<View>(ViewIds.filter_price_content).showView()
        val priceFilterView = findViewById<View>(ViewIds.filter_price_content).findViewById<FilterPriceView>(ViewIds.filter_price_content_include)
        totalResults?.let {
            priceFilterView.setup(filter, it) {
                loadSearchResults(query, true)
            }
        }
    }

    /**
     * Only the HighLoweringPercentual and EditorPick stamps have rows; other stamp ids are
     * ignored. Both rows are hidden first, so a stamp missing from this response leaves its row
     * hidden.
     */
    private fun bindStampsFilter(
        stamps: List<RefinementValueDTO>?,
        groupName: String,
        action: (RefinementValueDTO, Boolean) -> Unit
    ) {
        if (stamps.isNullOrEmpty()) {
            findViewById<View>(ViewIds.filter_stamps_content).visibility = View.GONE
            return
        }

        findViewById<View>(ViewIds.filter_stamps_content).visibility = View.VISIBLE

        findViewById<ConstraintLayout>(ViewIds.filter_highLowering_content).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.filter_editorpick_content).visibility = View.GONE

        stamps.forEach {

            when (it.id) {
                "HighLoweringPercentual" -> {
                    // In best-deals mode the deals row is hidden, yet it is still bound below, so
                    // its switch state still follows the store.
                    if (intent.extras?.getBoolean("is_best_deals", false) == true) {
                        findViewById<ConstraintLayout>(ViewIds.filter_highLowering_content).makeGone()
                    } else {
                        findViewById<ConstraintLayout>(ViewIds.filter_highLowering_content).showView()
                    }

                    // Caps the displayed count: 57 shows "57", 100 shows "100", 101 shows "+100".
                    // nbHits must be non-null here, or !! throws.
                    val formattedCounter = if (it.nbHits!! <= 100) "${it.nbHits}" else "+100"

                    findViewById<TextView>(ViewIds.filter_deals_highLowering_description).text =
                        if (RemoteConfig.getInstance().getBoolean("ENABLE_PROD_PRICE_SUGGESTION_6M")) {
                            AppUtils.fromHtml(getString(StringIds.search_filter_deals_description_6m, formattedCounter))
                        } else {
                            AppUtils.fromHtml(getString(StringIds.search_filter_deals_description, formattedCounter))
                        }

                    // The switch shows whether this value is already in the store, so a reopened
                    // screen shows earlier selections.
                    findViewById<SwitchCompat>(ViewIds.filter_deals_highLowering).isChecked =
                        SearchFiltersHelper.containsFilter(groupName, it)

                    SealUtil.loadSealIntoImageView(
                        this,
                        findViewById(ViewIds.filter_deals_highLowering_img),
                        it.id,
                        0
                    )

                    // The listener is replaced on every bind, so a click always passes the value
                    // from the latest response.
                    findViewById<ConstraintLayout>(ViewIds.filter_highLowering_content).setOnClickListener { view ->
                        onHighLoweringClick(action, it, view)
                    }
                }

                "EditorPick" -> {
                    findViewById<ConstraintLayout>(ViewIds.filter_editorpick_content).visibility = View.VISIBLE

                    findViewById<AppCompatTextView>(ViewIds.filter_deals_editorPick_description).text =
                        getString(StringIds.search_filter_editor_pick_description)

                    val formattedCounter =
                        if (it.nbHits!! <= 100) "${it.nbHits}" else "+100"

                    findViewById<AppCompatTextView>(ViewIds.filter_deals_editorPick_description).text =
                        AppUtils.fromHtml(getString(StringIds.search_filter_editor_pick_description, formattedCounter))

                    findViewById<SwitchCompat>(ViewIds.filter_deals_editorPick).isChecked =
                        SearchFiltersHelper.containsFilter(groupName, it)

                    SealUtil.loadSealIntoImageView(
                        this,
                        findViewById(ViewIds.filter_deals_editorPick_img),
                        it.id,
                        0
                    )

                    findViewById<ConstraintLayout>(ViewIds.filter_editorpick_content).setOnClickListener { view ->
                        onEditorPickClick(action, it, view)
                    }
                }

            }

        }
    }

    /**
     * Flips the switch and then reports its new state, so a switch that was off calls the callback
     * with true, which applies the filter.
     */
    private fun onHighLoweringClick(
        action: (RefinementValueDTO, Boolean) -> Unit,
        item: RefinementValueDTO,
        view: View
    ) {
        findViewById<SwitchCompat>(ViewIds.filter_deals_highLowering).isChecked = !findViewById<SwitchCompat>(ViewIds.filter_deals_highLowering).isChecked
        action.invoke(item, findViewById<SwitchCompat>(ViewIds.filter_deals_highLowering).isChecked)
    }

    private fun onEditorPickClick(
        action: (RefinementValueDTO, Boolean) -> Unit,
        item: RefinementValueDTO,
        view: View
    ) {
        findViewById<SwitchCompat>(ViewIds.filter_deals_editorPick).isChecked = !findViewById<SwitchCompat>(ViewIds.filter_deals_editorPick).isChecked
        action.invoke(item, findViewById<SwitchCompat>(ViewIds.filter_deals_editorPick).isChecked)
    }

    /**
     * Chips are redrawn from the store before the request is sent. The request always asks for
     * page 0 with the stored refinements, declined suggestions and refinement stats enabled.
     */
    private fun loadSearchResults(fallbackQuery: String, reset: Boolean) {
        renderAppliedChips()
        var sortOption = SearchSortDTO.RELEVANCE
        if (intent.extras != null && intent.extras!!.containsKey("sort_option")) {
            sortOption = intent.extras?.getSerializable("sort_option") as SearchSortDTO
        }
        val searchRequest = SearchRequest(
            query = pendingQuery ?: fallbackQuery,
            page = 0,
            sorting = sortOption,
            viewSource = SearchSourceDTO.SERP
        )
        searchRequest.refinements = SearchFiltersHelper.buildRefinementRequests()
        searchRequest.declinedRefinementSuggestions = SearchFiltersHelper.buildDeclinedRefinements()
        searchRequest.disableRefinementsStats = false

        // Each callback returns early once the activity is finishing, so a late response never
        // touches views of a closed screen.
        SearchAPI.getResult(searchRequest, callback = object : ResponseCallback<SearchResultDTO> {
            override fun onSuccess(response: SearchResultDTO?) {
                if (isFinishing) return
                totalResults = response?.pagination?.nbHits
                findViewById<ProgressBar>(ViewIds.filter_progress).visibility = View.GONE
                // Views are rebuilt only when the response carries refinements; a response without
                // them leaves the current sections as they are.
                response?.refinements?.let { bindFilters(it, reset) }
            }

            override fun onFailure(exception: HttpException) {
                if (isFinishing) return
                findViewById<ProgressBar>(ViewIds.filter_progress).visibility = View.GONE
                // This error view is hidden again only by onRetryClick.
                findViewById<View>(ViewIds.search_filter_error).visibility = View.VISIBLE
            }

            override fun onLoading() {
                if (isFinishing) return
                findViewById<ProgressBar>(ViewIds.filter_progress).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Closing a chip removes the value it was built from, using the group key of the store entry
     * it came from.
     */
    private fun onChipCloseClick(currentFilter: Map.Entry<String, HashSet<RefinementValueDTO>>, filter: RefinementValueDTO, view: View) {
        removeFilter(currentFilter.key, filter)
    }

    /**
     * Analytics fire only when a range exists with both ends 0f; a null range makes both
     * comparisons false, so nothing is tracked.
     */
    private fun applyFilter(groupName: String, filter: RefinementValueDTO) {
        if (filter.range?.min == 0f && filter.range?.max == 0f) {
            AnalyticsHelper.trackEventWithLabel(this, cat = screenName, "click-filter-" + groupName, filter.label)
        }
        SearchFiltersHelper.addFilter(groupName, filter)
        loadSearchResults(query, true)
    }

    /**
     * When the removal leaves the store empty, the facet views are dropped and the query is
     * cleared before reloading with an empty query. Otherwise it reloads with the current query.
     */
    private fun removeFilter(groupName: String, filter: RefinementValueDTO) {
        SearchFiltersHelper.removeFilter(groupName, filter)
        val filters = SearchFiltersHelper.filters
        if (filters.isNullOrEmpty()){
            filtersContainer?.removeAllViewsInLayout()
            query = ""
            loadSearchResults("", false)
        }else {
            loadSearchResults(query, true)
        }
    }

    /**
     * Rebuilds the applied-filter summary from the shared store on every call. Callers include
     * onResume, each loadSearchResults and the see-all toggle.
     */
    private fun renderAppliedChips() {
        val currentFilters = SearchFiltersHelper.filters

        if (currentFilters.isNullOrEmpty()) {
            findViewById<View>(ViewIds.search_filter_resume_applied).visibility = View.GONE
        }

        val chipGroup = findViewById<ChipGroup>(ViewIds.search_filters_clear_all)
        // Old chips are removed first so each call draws the full set fresh and none are
        // duplicated.
        chipGroup.removeAllViewsInLayout()

        findViewById<AppCompatTextView>(ViewIds.ll_speak_with).text =
            AppUtils.fromHtml(getString(StringIds.search_filter_doubt_experts))

        var filtersQuantity = 0
        var index = 0
        val isBestDeals = intent.extras?.getBoolean("is_best_deals", false) ?: false
        // Because && binds tighter than ||, a group is skipped when it is forced, is not stamps
        // and best-deals mode is off, or when its key is objectID. A forced stamps group is still
        // shown.
        SearchFiltersHelper.filters.forEach { currentFilter ->
            if (SearchFiltersHelper.forcedFilters.containsKey(currentFilter.key) && currentFilter.key != "stamps" && !isBestDeals || currentFilter.key == "objectID") return@forEach
            // Counts every value of a group that is not skipped, including values not drawn as
            // chips, and this total decides whether the "see all" link appears.
            filtersQuantity += currentFilter.value.size

            currentFilter.value.forEach { filter ->
                if ((showAllApplied || index < visibleChipLimit) && !(isBestDeals && filter.id == "HighLoweringPercentual")) {
                    index++
                    val itemCartChip: View = this.layoutInflater.inflate(LayoutIds.search_filter_resume_chip, null)

                    if (filter.range != null) {
                        // The label of the stored value itself is overwritten with its formatted
                        // range, with price formatting chosen for the price group. The store
                        // therefore keeps that label afterwards.
                        filter.label = filter.range?.formatRange(currentFilter.key == "price")
                    }
                    when (filter.label) {
                        "HighLoweringPercentual" -> {
                            // Uses the configured hotlink label when one is present and falls back
                            // to the string resource when it is null or empty.
                            var nameChip = AppConfigStorage.getAppConfig()?.style?.hotlinkLabel
                            if (nameChip.isNullOrEmpty()) {
                                nameChip = getString(StringIds.search_filter_deals_name)
                            }
                            itemCartChip.findViewById<Chip>(ViewIds.search_filter_chip).text = nameChip
                        }
                        "EditorPick" -> {
                            itemCartChip.findViewById<Chip>(ViewIds.search_filter_chip).text = if (Defs.isSecondBrandBuild()) "Beta Indica" else "Alfa Indica"
                        }
                        else -> {
                            itemCartChip.findViewById<Chip>(ViewIds.search_filter_chip).text = filter.label
                        }
                    }
                    itemCartChip.findViewById<Chip>(ViewIds.search_filter_chip).tag = filter.label

                    chipGroup.addView(itemCartChip.findViewById(ViewIds.search_filter_chip))

                    itemCartChip.findViewById<Chip>(ViewIds.search_filter_chip).setOnCloseIconClickListener { view ->
                        onChipCloseClick(currentFilter, filter, view)
                    }
                }
            }
        }

        // The link shows when more than visibleChipLimit values are counted, or while expanded: 6
        // values show it, 5 hide it unless expanded.
        if (filtersQuantity <= visibleChipLimit && !showAllApplied) {
            findViewById<TextView>(ViewIds.search_filter_see_all_applied_filters).visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.search_filter_see_all_applied_filters).visibility = View.VISIBLE
        }
        findViewById<TextView>(ViewIds.search_filter_see_all_applied_filters).setOnClickListener { seeAllAppliedFiltersView ->
            onSeeAllAppliedClick(
                seeAllAppliedFiltersView
            )
        }

        // The slide-down runs only when the summary changes from not visible to visible, not on
        // every redraw.
        if (filtersQuantity > 0 && findViewById<View>(ViewIds.search_filter_resume_applied).visibility != View.VISIBLE) {
            findViewById<View>(ViewIds.search_filter_resume_applied).visibility = View.VISIBLE
            val slideDown = AnimationUtils.loadAnimation(this, AnimationRes.slide_down)
            findViewById<View>(ViewIds.search_filter_resume_applied).startAnimation(slideDown)
        } else if (filtersQuantity <= 0) {
            findViewById<View>(ViewIds.search_filter_resume_applied).visibility = View.GONE
        }

        findViewById<LinearLayoutCompat>(ViewIds.clear_btn).setOnClickListener { onClearAllClick(it) }

        // A remote config flag decides whether the expert-chat row is shown.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")) {
            findViewById<LinearLayoutCompat>(ViewIds.expert_content).showView()
        } else {
            findViewById<LinearLayoutCompat>(ViewIds.expert_content).makeGone()
        }

        findViewById<LinearLayoutCompat>(ViewIds.expert_content).setOnClickListener { onExpertClick(it) }

        // Keeps the badge count in step with the chips after every redraw.
        updateSelectedCount()
    }

    /**
     * The label is updated after the redraw to name the action the next click will take.
     */
    private fun onSeeAllAppliedClick(seeAllAppliedFiltersView: View?) {
        showAllApplied = !showAllApplied
        renderAppliedChips()
        if (showAllApplied) {
            findViewById<TextView>(ViewIds.search_filter_see_all_applied_filters).text = getString(StringIds.search_filter_hide_applied_filters)
        } else {
            findViewById<TextView>(ViewIds.search_filter_see_all_applied_filters).text = getString(StringIds.search_filter_see_more_applied_filters)
        }
    }

    /**
     * Empties the shared store and marks the query as cleared for the caller, then reloads with an
     * empty query.
     */
    private fun onClearAllClick(it: View?) {
        query = ""
        shouldClearQuery = true
        SearchFiltersHelper.clearFilters()
        findViewById<ChipGroup>(ViewIds.search_filters_clear_all).removeAllViewsInLayout()
        filtersContainer?.removeAllViewsInLayout()
        loadSearchResults(query, false)
    }

    private fun onExpertClick(it: View?) {
        ChatTracker.trackSearch(this, categoryId.toString(), categoryName, query, SearchFiltersHelper.getFiltersQuery())
    }

    /**
     * Counts every value of each group that SearchFiltersHelper.shouldIncludeGroup accepts. Other
     * groups add nothing, except stamps, which counts only values whose id is not
     * LOWERING_PERCENTUAL. A stamps group with two values, one of them that id, adds 1. The
     * include check runs first, so stamps accepted by it are counted in full.
     */
    fun updateSelectedCount() {
        val currentFilters = SearchFiltersHelper.filters

        var selectedCount = 0
        if (!currentFilters.isNullOrEmpty()) {
            currentFilters.entries.forEach { entry ->
                when {
                    SearchFiltersHelper.shouldIncludeGroup(entry.key) -> {
                        selectedCount += entry.value.size
                    }
                    entry.key == "stamps" -> {
                        val clearedByHighLowering = entry.value.filter { it.id != SearchStampDTO.LOWERING_PERCENTUAL.value }
                        selectedCount += clearedByHighLowering.size
                    }
                }
            }
        }

        if (selectedCount <= 0) {
            // The safe calls mean nothing happens when the layout lacks the badge views.
            findViewById<LinearLayout>(ViewIds.filter_selected_qtd_content_include)?.makeGone()
        } else {
            findViewById<LinearLayout>(ViewIds.filter_selected_qtd_content_include)?.showView()
            findViewById<AppCompatTextView>(ViewIds.filter_selected_qtd_text_include)?.text = "$selectedCount"
        }
    }

}
