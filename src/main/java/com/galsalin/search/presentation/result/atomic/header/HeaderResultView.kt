/*
 * Builds the search-results header: a filter button with a badge counting selected filters, a sort
 * button, a comparator toggle, an adult-content notice, an editor-pick stamp switch, and a row of
 * quick-filter pills built from the result's refinements. Call bind first. It stores the screen
 * name, query and result, wires the click handlers, registers with SearchFilterBus while the
 * activity is resumed, then calls refreshFilters and bindFilters. Selected filters live in
 * SearchFiltersHelper's shared map, keyed by refinement id. Pills, the badge and the stamp switch
 * read that map on each refresh, and the stamp switch writes to it. The header slides in and out
 * through show and hide, which are guarded by isAnimating.
 */
package com.galsalin.search.presentation.result.atomic.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.search.presentation.filter.ui.activity.SearchFilterActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementType
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.util.SealUtil
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import comparator.FavoritesCache
import app.resources3.AnalyticsStrings
import app.resources3.AnimationRes
import search.filter.SearchFilterBus
import app.format.ViewHelper
import app.format.fromHtml
import java.util.Locale
import search.quickfilter.QuickFilterNumericDialog
import app.quickfilter.QuickFilterPriceDialog
import app.search.QuickFilterDialog
import ui.dialog.AdultContentDialog
import ui.dialog.FilterOrderDialog
import searchres.ColorIds
import searchres.LayoutIds
import app.ids5.StringIds
import app.ids5.ViewIds
import app.ui.getSourceScreen
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

/**
 * Receives SearchFilterBus callbacks only between the activity's ON_RESUME and ON_PAUSE, through
 * the observer that bind registers.
 */
class HeaderResultView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), SearchFilterBus.SearchFilterListener {

    /**
     * Inflated once in setupView. Every child view is looked up by id through it, so all members
     * use safe calls on it.
     */
    private var headerView: View? = null
    /**
     * Current sort order, starting at RELEVANCE. The sort button, the adult-content click event
     * and SearchFilterActivity read it when clicked. The order dialog's callback and
     * onFilterChanged change it.
     */
    private var sortOrder = SearchSortDTO.RELEVANCE
    /**
     * True from an animation's start until its end. While it is set, show and hide start no new
     * animated transition.
     */
    private var isAnimating = false
    /**
     * screenName, query and serpResult stay null until bind sets them. Click handlers and show
     * read them at the time they run, not when they are wired.
     */
    private var screenName: String? = null
    private var query: String? = null
    private var serpResult: SerpResultDTO? = null

    init {
        setupView()
    }

    private fun setupView() {
        // Inflated with no parent and hidden before it is added, so the header starts GONE until
        // show is called.
        headerView = View.inflate(context, LayoutIds.header_content, null)
        hide()
        addView(headerView)
    }

    /**
     * Shows the editor-pick stamp row, loads its seal image, and wires the switch so that checking
     * it adds the stamp to the shared "stamps" filter and unchecking it removes it.
     */
    private fun bindStampFilter(
        activity: AppCompatActivity,
        value: RefinementValueDTO
    ) {

        // The row's visibility serves as an "already bound" marker. The row is only made visible
        // below, so the seal image loads on the first bind only.
        val stampFilterContentExists = headerView?.findViewById<LinearLayoutCompat>(ViewIds.stamp_filter_content)?.visibility == View.VISIBLE

        if (!stampFilterContentExists) {
            val image = headerView?.findViewById<View>(ViewIds.filter_stamp)
            SealUtil.loadSealIntoImageView(
                activity,
                image,
                SearchStampDTO.EDITOR_PICK.value,
                ViewHelper.getDensityBucket(activity)
            )
        }
        // Sets the switch from the shared filter map before the row is shown, so it matches
        // filters chosen elsewhere.
        syncStampSwitch()

        headerView?.findViewById<LinearLayoutCompat>(ViewIds.stamp_filter_content)?.showView()

        headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.setOnClickListener {
            // The switch toggles itself before this click listener runs, so isChecked here is the
            // new state the user asked for.
            if (headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.isChecked == true) {
                addStampFilter(value)
            } else {
                removeStampFilter(value)
            }
            headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.isChecked = !(headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.isChecked ?: false)
        }
    }

    /**
     * Unchecks the switch first. Any path that finds no editor-pick stamp, including the exception
     * thrown by first, then leaves it off. The switch is checked only when the "stamps" list holds
     * the editor-pick id.
     */
    private fun syncStampSwitch() {
        try {
            headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.isChecked = false
            val currentMapContainsStamp =
                (SearchFiltersHelper.getFilters()["stamps"] as Collection<*>?)?.isNotEmpty() == true
            if (currentMapContainsStamp) {
                val stampIds =
                    SearchFiltersHelper.getFilters()["stamps"]
                val stampId = stampIds?.first { it.id == SearchStampDTO.EDITOR_PICK.value }
                if (stampId != null) {
                    headerView?.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter)?.isChecked = true
                }
            }
        } catch (e: Exception) {
            // no editor-pick stamp among the selected stamps
        }
    }

    /**
     * Adding and removing both change the shared map and then call SearchFilterBus.notifyOpen, so
     * bus listeners can react to the new selection.
     */
    private fun addStampFilter(value: RefinementValueDTO) {
        SearchFiltersHelper.addFilter("stamps", value)
        SearchFilterBus.notifyOpen()
    }

    private fun removeStampFilter(value: RefinementValueDTO) {
        SearchFiltersHelper.removeFilter("stamps", value)
        SearchFilterBus.notifyOpen()
    }

    /**
     * Sets the filter label and both sort labels back to the neutral_low_dark color.
     */
    private fun resetFilterTextColors() {
        headerView?.findViewById<AppCompatTextView>(ViewIds.filter_selected_text)?.setTextColor(
            context.resources.getColor(
                ColorIds.neutral_low_dark
            )
        )

        headerView?.findViewById<AppCompatTextView>(ViewIds.order_filter_selected_text)
            ?.setTextColor(
                context.resources.getColor(
                    ColorIds.neutral_low_dark
                )
            )
        headerView?.findViewById<AppCompatTextView>(ViewIds.order_filter_selected_text_best_deals)
            ?.setTextColor(
                context.resources.getColor(
                    ColorIds.neutral_low_dark
                )
            )
    }

    /**
     * This when is used as a value over the enum, so it must cover every case. A new SearchSortDTO
     * constant will not compile until it gets a label here.
     */
    private fun getSortLabelRes(sort: SearchSortDTO): Int =
        when (sort) {
            SearchSortDTO.RELEVANCE -> StringIds.order_relevant
            SearchSortDTO.PRICE_ASC -> StringIds.order_lower_price
            SearchSortDTO.PRICE_DESC -> StringIds.order_higher_price
            SearchSortDTO.RATING_DESC -> StringIds.order_higher_rating
        }

    fun hideResultTitle() {
        headerView?.findViewById<AppCompatTextView>(ViewIds.result_title)?.makeGone()
        resetFilterTextColors()
    }

    /**
     * Returns this so the call can be chained. Each call adds another lifecycle observer and
     * replaces the click listeners.
     */
    fun bind(
        activity: AppCompatActivity,
        categoryId: String? = null,
        isBestDeal: Boolean = false,
        screenName: String?,
        query: String?,
        serpResult: SerpResultDTO?
    ): HeaderResultView {

        // Exactly one sort-button variant is shown, each with its own separator. setOnClickFilter
        // wires only the one made visible here.
        if (isBestDeal) {
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn_best_deals)
                ?.showView()
            headerView?.findViewById<View>(ViewIds.separator_1)?.showView()
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn)?.makeGone()
            headerView?.findViewById<View>(ViewIds.separator_2)?.makeGone()
        } else {
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn)?.showView()
            headerView?.findViewById<View>(ViewIds.separator_2)?.showView()
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn_best_deals)
                ?.makeGone()
            headerView?.findViewById<View>(ViewIds.separator_1)?.makeGone()
        }

        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        SearchFilterBus.addListener(this@HeaderResultView)
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        SearchFilterBus.removeListener(this@HeaderResultView)
                    }
                    else -> {
                        // Skip
                    }
                }
            }
        })

        // These are stored before the handlers are wired because the sort, adult-content and
        // comparator handlers read the fields, not these parameters.
        this.screenName = screenName
        this.query = query
        this.serpResult = serpResult

        setOnClickFilter(activity, isBestDeal)
        setAdultContentDialog(activity)

        headerView?.findViewById<AppCompatTextView>(ViewIds.result_count)?.apply {
            // When pagination or nbHits is missing, the text reads "+ 0 resultados".
            text = "+ ${serpResult?.serp?.pagination?.nbHits ?: 0} resultados"
        }

        // The comparator button appears only when the remote flag is on and the screen is not
        // best-deal.
        if (RemoteConfig.getInstance()
                .getBoolean("ENABLE_PROD_COMPARATOR") && !isBestDeal
        ) {
            headerView?.findViewById<LinearLayout>(ViewIds.result_comparator_button)?.showView()
            headerView?.findViewById<SwitchCompat>(ViewIds.comparator_switch)
                ?.setOnCheckedChangeListener { _, isChecked ->
                    if (FavoritesCache.isComparatorEnabled() != isChecked) {
                        onComparatorChanged(activity, categoryId)
                    }
                }
            headerView?.findViewById<LinearLayout>(ViewIds.result_comparator_button)?.setOnClickListener {
                onComparatorChanged(activity, categoryId)
            }
        } else {
            headerView?.findViewById<LinearLayout>(ViewIds.result_comparator_button)?.makeGone()
        }

        headerView?.findViewById<LinearLayout>(ViewIds.result_filter_btn)?.setOnClickListener {
            AnalyticsHelper.serp.filterButtonClick(query).also {
                AnalyticsHelper.sendEvent(it, context)
            }
            AnalyticsHelper.trackEventWithLabel(
                activity, screenName,
                activity.getString(StringIds.ga_search_filter_click), categoryId
            )
            // Passes the sort order current at click time, so a sort picked after bind is carried
            // to the filter screen.
            SearchFilterActivity.start(activity, query, categoryId, sortOrder, isBestDeal)
        }
        serpResult?.serp?.refinements?.forEach {
            it.type
        }
        // refreshFilters empties the pill row, so bindFilters must run after it to fill the row
        // again.
        refreshFilters(categoryId, isBestDeal)
        serpResult?.serp?.refinements?.let { list ->
            bindFilters(isBestDeal, list, activity, serpResult?.serp?.pagination?.nbHits ?: 0, categoryId)
        }

        return this
    }

    /**
     * Calls FavoritesCache.refresh, then picks the on/off events by isComparatorEnabled as read
     * after that refresh, and sets the switch to match. The label joins category and query in
     * lower case: category "12" and query "TV" give "12_tv", and a null category gives "_tv".
     */
    private fun onComparatorChanged(activity: AppCompatActivity, categoryId: String?) {
        FavoritesCache.refresh()
        AnalyticsHelper.trackEventWithLabel(
            activity, screenName,
            activity.getString(StringIds.ga_search_comparator_click), categoryId
        )
        if (FavoritesCache.isComparatorEnabled()) {
            AnalyticsHelper.trackEventWithLabel(
                activity, getSourceScreen(),
                activity.getString(StringIds.ga_search_comparator_click_off),
                "${categoryId.orEmpty()}_$query".lowercase()
            )
        } else {
            AnalyticsHelper.trackEventWithLabel(
                activity, getSourceScreen(),
                activity.getString(StringIds.ga_search_comparator_click_on),
                "${categoryId.orEmpty()}_$query".lowercase()
            )
        }
        headerView?.findViewById<SwitchCompat>(ViewIds.comparator_switch)?.isChecked =
            FavoritesCache.isComparatorEnabled()

        if(FavoritesCache.isComparatorEnabled()) {
            AnalyticsHelper.serp.comparatorButtonClick(AppEvents.Serp.ComparatorStateEnum.on, query).also {
                AnalyticsHelper.sendEvent(it, context)
            }
        } else {
            AnalyticsHelper.serp.comparatorButtonClick(AppEvents.Serp.ComparatorStateEnum.off, query).also {
                AnalyticsHelper.sendEvent(it, context)
            }
        }
    }

    /**
     * Picks which refinements become pills and in what order, then rebuilds the pill row. Price
     * and numeric refinements get their own dialogs. Rating gets no pill. In best-deal mode, the
     * editor-pick stamp goes to the switch instead of a pill.
     */
    private fun bindFilters(
        isBestDeal: Boolean,
        refinements: List<RefinementDTO>,
        activity: AppCompatActivity,
        totalHits: Int,
        categoryId: String?
    ) {
        // Each slot keeps the last refinement that matched its id and is pinned to the front of
        // the list afterwards.
        var brand: RefinementDTO? = null
        var price: RefinementDTO? = null
        var category: RefinementDTO? = null
        var merchant: RefinementDTO? = null
        var rating: RefinementDTO? = null
        var lowering: RefinementDTO? = null

        val optionsFiltersMutable = mutableListOf<RefinementDTO>()

        val loweringFilters = SearchFiltersHelper.getFilters()["loweringPercentual"] as Collection<*>?
        val hasLoweringFilter = loweringFilters?.isNotEmpty() == true

        // sortedWith is stable, so refinements with a selected value come first in their original
        // order. This means the four-facet cap below keeps selected facets over unselected ones.
        refinements.sortedWith(SelectedFirstComparator())
            .forEach { refinementDTO ->
                when {
                    (isBestDeal && refinementDTO.id == "stamps") -> {
                        refinementDTO.values
                            ?.find { it.id == SearchStampDTO.EDITOR_PICK.value }?.let {
                                bindStampFilter(activity, it)
                            }
                    }
                    (refinementDTO.id == "price") -> {
                        price = refinementDTO
                    }
                    (refinementDTO.id == "rating") -> {
                        rating = refinementDTO
                    }
                    ((isBestDeal && refinementDTO.id == "bestSellingMerchantName")) -> {
                        optionsFiltersMutable.add(refinementDTO)
                    }

                    (refinementDTO.id == "filterFacets.Marca") -> {
                        brand = refinementDTO
                    }
                    ((refinementDTO.id == "loweringPercentual") && (hasLoweringFilter || isBestDeal)) -> {
                        if (hasLoweringFilter) {
                            // While the lowering filter is selected, its values are replaced by
                            // one selected placeholder. The comparators then treat it as selected,
                            // and createRefinementView shows a count of 1.
                            val values = arrayListOf<RefinementValueDTO>()
                            val value = RefinementValueDTO()
                            value.selected = hasLoweringFilter
                            values.add(value)
                            refinementDTO.values = values
                        }
                        lowering = refinementDTO
                    }
                    (optionsFiltersMutable.size < 4 && refinementDTO.id?.contains("filterFacets") == true) -> {
                        optionsFiltersMutable.add(refinementDTO)
                    }
                    (isBestDeal && refinementDTO.id == "merchants.name") -> {
                        merchant = refinementDTO
                    }
                    (isBestDeal && refinementDTO.id == "categoryId") -> {
                        category = refinementDTO
                    }
                }
            }
        // Each insert goes to index 0, so the final front order is category, merchant, price,
        // brand, rating, lowering. With only price and brand present, the list is [price, brand,
        // facet1, facet2].
        lowering?.let { optionsFiltersMutable.add(0, it) }
        rating?.let { optionsFiltersMutable.add(0, it) }
        brand?.let { optionsFiltersMutable.add(0, it) }
        price?.let { optionsFiltersMutable.add(0, it) }
        merchant?.let { optionsFiltersMutable.add(0, it) }
        category?.let { optionsFiltersMutable.add(0, it) }

        val optionsFilters = optionsFiltersMutable.toList()

        headerView?.findViewById<LinearLayout>(ViewIds.header_filters_content)?.removeAllViews()
        // This stable sort moves selected entries ahead of unselected ones and keeps the pinned
        // order within each group. The index passed to analytics is the position after this sort.
        optionsFilters.sortedWith(SelectedFirstOrderComparator()).forEachIndexed { index, refinementDTO ->
            when {
                refinementDTO.id == "price" -> {
                    headerView?.findViewById<LinearLayout>(ViewIds.header_filters_content)
                        ?.addView(createPriceFilterView(refinementDTO, activity, totalHits, index, categoryId))
                }
                // Rating is collected above but gets no pill.
                refinementDTO.id == "rating" -> { }
                refinementDTO.type == RefinementType.NUMERIC.value -> {
                    headerView?.findViewById<LinearLayout>(ViewIds.header_filters_content)
                        ?.addView(createNumericFilterView(refinementDTO, activity, totalHits, index, categoryId))
                }
                else -> {
                    headerView?.findViewById<LinearLayout>(ViewIds.header_filters_content)
                        ?.addView(createRefinementView(refinementDTO, activity, index, categoryId))
                }
            }
        }
    }

    /**
     * A non-animated show only makes the header visible and returns, without refreshing filters.
     * The animated path slides in only from GONE while not animating, but it always refreshes and
     * rebuilds the pills.
     */
    fun show(animated: Boolean = false, categoryId: String?, isBestDeal: Boolean = false) {
        if (!animated) {
            headerView?.visibility = View.VISIBLE
            return
        }

        if (headerView?.visibility == View.GONE && !isAnimating) {
            val slide = AnimationUtils.loadAnimation(
                context,
                AnimationRes.abc_slide_in_top
            )
            slide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            // The view is made visible before the animation starts, so the slide-in is drawn.
            headerView?.visibility = View.VISIBLE
            headerView?.startAnimation(slide)
        }

        refreshFilters(categoryId, isBestDeal)

        // Pills are rebuilt only when the context is an AppCompatActivity. Otherwise the row stays
        // empty after refreshFilters cleared it.
        serpResult?.serp?.refinements?.let {
            (context as? AppCompatActivity)?.let { activity
                ->
                bindFilters(isBestDeal, it, activity, serpResult?.serp?.pagination?.nbHits ?: 0, categoryId)
            }
        }
    }

    /**
     * A non-animated hide sets GONE at once. The animated path sets GONE only in onAnimationEnd,
     * so the slide-out stays visible while it runs.
     */
    fun hide(animated: Boolean = false) {
        if (!animated) {
            headerView?.visibility = View.GONE
            return
        }
        // Nothing happens if the header is already GONE or another slide is running.
        if (headerView?.visibility != View.GONE && !isAnimating
        ) {
            val slide = AnimationUtils.loadAnimation(
                context,
                AnimationRes.abc_slide_out_top
            )
            slide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimating = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    headerView?.visibility = View.GONE
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            headerView?.startAnimation(slide)
        }
    }

    override fun onOpen() {
    }

    override fun onReset() {
        // Shows the adult-content warning, with the string resource rendered as HTML.
        headerView?.findViewById<AppCompatTextView>(ViewIds.result_adult_content)?.text =
            context.getString(StringIds.header_content_adult_content_warning).fromHtml()

        headerView?.findViewById<AppCompatTextView>(ViewIds.result_adult_content)?.visibility =
            View.VISIBLE
    }

    override fun onDismiss() {
    }

    override fun onClear() {
    }

    /**
     * Updates the selected-filter badge and syncs the comparator and stamp switches from shared
     * state. Groups accepted by shouldIncludeGroup count every value. In best-deal mode, "stamps"
     * counts all values except the lowering stamp. For example, if brand is accepted and stamps is
     * not, brand [a, b] plus stamps [editor-pick, lowering] gives 3.
     */
    fun refreshFilters(categoryId: String?, isBesDeal: Boolean) {
        var totalSelected: Int
        // This clears the pill row, so anything calling refreshFilters needs to run bindFilters
        // afterwards to show pills again.
        headerView?.findViewById<LinearLayout>(ViewIds.header_filters_content)?.removeAllViews()
        val filterSelectedList = SearchFiltersHelper.getFilters()

        if (!filterSelectedList.isNullOrEmpty()) {
            totalSelected = 0
            filterSelectedList.entries.forEach { key ->
                if (SearchFiltersHelper.shouldIncludeGroup(key.key)) {
                    totalSelected += key.value.size
                } else if (isBesDeal && key.key == "stamps") {
                    val list = (key.value as Iterable<RefinementValueDTO>)
                        .filter { it.id != SearchStampDTO.LOWERING_PERCENTUAL.value }
                    totalSelected += list.size
                }

            }
        } else {
            totalSelected = 0
        }

        // Setting isChecked here fires the comparator listener, but its cache comparison stops it
        // from toggling again.
        headerView?.findViewById<SwitchCompat>(ViewIds.comparator_switch)?.isChecked = FavoritesCache.isComparatorEnabled()

        syncStampSwitch()

        // A count of zero hides the badge and shows the plain filter icon.
        if (totalSelected > 0) {
            headerView?.findViewById<LinearLayout>(ViewIds.filter_selected_qtd_content)?.showView()
            headerView?.findViewById<AppCompatTextView>(ViewIds.filter_selected_qtd_text)?.text =
                totalSelected.toString()
        } else {
            headerView?.findViewById<AppCompatImageView>(ViewIds.search_filter_icon)?.showView()
            headerView?.findViewById<LinearLayout>(ViewIds.filter_selected_qtd_content)?.makeGone()
        }

    }

    fun setAdultContentDialog(activity: AppCompatActivity) {
        // Tapping the warning logs the current sort order as the event label and opens the
        // adult-content dialog.
        headerView?.findViewById<AppCompatTextView>(ViewIds.result_adult_content)?.setOnClickListener {
            AnalyticsHelper.trackEventWithLabel(
                activity, screenName,
                activity.getString(StringIds.ga_search_adult_content_confirm_click), sortOrder.value
            )
            AdultContentDialog.create(activity).showDialog()
        }
    }

    /**
     * Sets both sort labels whichever variant is visible, so switching variants in a later bind
     * already shows the right text.
     */
    fun setFilterSelect(filterOrder: SearchSortDTO) {
        sortOrder = filterOrder
        headerView?.findViewById<AppCompatTextView>(ViewIds.order_filter_selected_text)
            ?.text = context.getString(getSortLabelRes(filterOrder))
        headerView?.findViewById<AppCompatTextView>(ViewIds.order_filter_selected_text_best_deals)
            ?.text = context.getString(getSortLabelRes(filterOrder))
    }

    /**
     * Wires only the sort button for the current mode. The dialog callback stores the chosen sort
     * and publishes it on SearchFilterBus. The labels are updated in onFilterChanged, not here.
     */
    fun setOnClickFilter(activity: AppCompatActivity, isBestDeal: Boolean) {
        if (isBestDeal) {
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn_best_deals)
                ?.setOnClickListener {
                    AnalyticsHelper.trackEventWithLabel(
                        activity, screenName,
                        activity.getString(StringIds.ga_search_sort_click), sortOrder.value
                    )

                    FilterOrderDialog.create(activity).setSortOrder(sortOrder)
                        .showFor(query) { selectedFilterOrder ->
                            sortOrder = selectedFilterOrder
                            SearchFilterBus.publishFilter(selectedFilterOrder)
                        }
                }
        } else {
            headerView?.findViewById<LinearLayout>(ViewIds.result_order_filter_btn)
                ?.setOnClickListener {
                    AnalyticsHelper.trackEventWithLabel(
                        activity, screenName,
                        activity.getString(StringIds.ga_search_sort_click),
                        sortOrder.value
                    )

                    FilterOrderDialog.create(activity).setSortOrder(sortOrder)
                        .showFor(query) { selectedFilterOrder ->
                            sortOrder = selectedFilterOrder
                            SearchFilterBus.publishFilter(selectedFilterOrder)
                        }
                }
        }

    }

    /**
     * Bus callback for a published sort. It updates sortOrder and both labels.
     */
    override fun onFilterChanged(filter: SearchSortDTO) {
        setFilterSelect(filter)
    }

    /**
     * Uses the selected pill layout when at least one value is selected and shows that number. For
     * example, five values with two selected show "2". Null values or none selected give the plain
     * pill.
     */
    private fun createRefinementView(
            refinementDTO: RefinementDTO?,
            activity: AppCompatActivity,
            index: Int,
            categoryId: String?
        ): View {
            val filterValuesSelectedSize = refinementDTO?.values
                ?.filter { it.selected }?.size

            val filterView: View = if (filterValuesSelectedSize != null && filterValuesSelectedSize > 0) {
                inflateView(LayoutIds.quick_filter_pill_selected, context).apply {
                    findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
                    findViewById<AppCompatTextView>(ViewIds.selected_count).text = filterValuesSelectedSize.toString()
                }
            } else {
                inflateView(LayoutIds.quick_filter_pill, context).apply {
                    findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
                }
            }
            filterView.setOnClickListener {
                AnalyticsHelper.trackEventWithValue(
                    context, context.getString(AnalyticsStrings.ga_category_filters_search),
                    context.getString(
                        AnalyticsStrings.ga_event_action_filter_horizontal,
                        refinementDTO?.id?.replace("filterFacets.", "")?.lowercase(Locale.ROOT) ?: ""
                    ),
                    refinementDTO?.label ?: "", 0
                )

                AnalyticsHelper.serp.filterHorizontal(
                    categoryId.orEmpty(),
                    "click_${refinementDTO?.id?.replace("filterFacets.", "")?.lowercase(Locale.ROOT) ?: ""}",
                    index,
                    query
                ).also {
                    AnalyticsHelper.sendEvent(it, context)
                }

                QuickFilterDialog.newInstance(activity).showDialog(refinementDTO)
            }
            return filterView
        }

    /**
     * The price pill counts as selected when the shared map's "price" list is non-empty, whatever
     * the refinement's own values say. Its count is always "1".
     */
    private fun createPriceFilterView(
        refinementDTO: RefinementDTO?,
        activity: AppCompatActivity,
        totalHits: Int,
        index: Int,
        categoryId: String?
    ): View {

        val isPriceSelected = (SearchFiltersHelper.getFilters()["price"] as Collection<*>?)?.isNotEmpty() ?: false

        val priceView: View = if (isPriceSelected) {
            inflateView(LayoutIds.quick_filter_pill_selected, context).apply {
                findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
                findViewById<AppCompatTextView>(ViewIds.selected_count).text = "1"
            }
        } else {
            inflateView(LayoutIds.quick_filter_pill, context).apply {
                findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
            }
        }

        priceView.setOnClickListener {
            AnalyticsHelper.trackEventWithValue(
                context, context.getString(AnalyticsStrings.ga_category_filters_search),
                context.getString(AnalyticsStrings.ga_event_action_filter_price_horizontal), refinementDTO?.label.toString(), 0
            )

            AnalyticsHelper.serp.filterHorizontal(
                categoryId.orEmpty(),
                "click_price",
                index,
                query
            ).also {
                AnalyticsHelper.sendEvent(it, context)
            }

            QuickFilterPriceDialog.create(activity).showPriceFilter(refinementDTO, totalHits)
        }
        return priceView
    }


    /**
     * The shared map is looked up by the refinement's id, with "" used for a null id. A non-empty
     * list there shows a selected pill with count "1". Clicking opens the numeric dialog and sends
     * no analytics.
     */
    private fun createNumericFilterView(
            refinementDTO: RefinementDTO?,
            activity: AppCompatActivity,
            totalHits: Int,
            index: Int,
            categoryId: String?
    ): View {

        val isNumericSelected = (SearchFiltersHelper.getFilters()[refinementDTO?.id ?: ""] as Collection<*>?)?.isNotEmpty() ?: false

        val priceView: View = if (isNumericSelected) {
            inflateView(LayoutIds.quick_filter_pill_selected, context).apply {
                findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
                findViewById<AppCompatTextView>(ViewIds.selected_count).text = "1"
            }
        } else {
            inflateView(LayoutIds.quick_filter_pill, context).apply {
                findViewById<AppCompatTextView>(ViewIds.label).text = refinementDTO?.label
            }
        }

        priceView.setOnClickListener {

            QuickFilterNumericDialog.create(activity).showRefinement(refinementDTO, totalHits)
        }
        return priceView
    }

}
