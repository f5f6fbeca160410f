/*
 * Shows a search results screen limited to deals. It forces a selected "stamps" filter, builds a
 * ProductSearchPresenter from the query and filter groups in the intent extras, and starts the
 * search. The presenter then drives this activity through the SearchResultsView callbacks:
 * progress, content, error, the header, and pages of hits for the ResultsAdapter. Header and
 * status-bar colours come from the stored app config each time they are applied. Hits and offers
 * open as leads through a custom-tabs launcher, or a logged-out user is sent to login first when
 * the offer carries a cashback percent.
 */
package com.galsalin.search.bestdeals

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.search.R
import com.galsalin.base.R as BaseR
import com.galsalin.search.presentation.result.atomic.header.HeaderResultView
import com.galsalin.search.presentation.widget.SearchRecyclerView
import com.galsalin.zoomnetwork.api.appconfig.AppConfigAPI
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteFilterGroupDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.CashbackFormula.ModalityCashbackType
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.AlgoliaDataHelper
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.galsalin.zoomnetwork.util.UserUtil

import analytics2.AnalyticsHelper
import app.lead.CustomTabsLeadLauncher
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ShareUtils
import app.format.ViewHelper
import app.config.LeadHelper
import app.routing.IntentNavigator
import search.result.adapter.ResultsAdapter
import app.search.result.ResultListener
import search.filter.SearchFilterBus
import search.filter.SearchFilterBus.SearchFilterListener
import app.search3.ProductSearchPresenter
import search3.SearchPanel
import search3.SearchResultsView
import app.ui.setSourceScreen

import java.util.UUID

/**
 * Acts as both the presenter's view and a SearchFilterBus listener, so sort changes can come from
 * the bus or from the presenter.
 */
class BestDealsSearchActivity : BaseActivity(), SearchResultsView, SearchFilterListener {
    /**
     * Null until the first page of hits arrives; later pages reuse it instead of building a new
     * one.
     */
    private var adapter: ResultsAdapter? = null
    /**
     * Set by setupViews, which a result for request code 123 calls again, replacing the previous
     * presenter.
     */
    private var presenter: SearchPanel? = null
    /**
     * Created and bound in onCreate and unbound in onDestroy; every lead started by openOffer
     * reuses it.
     */
    private var searchTracker: CustomTabsLeadLauncher? = null
    override fun getScreenName(): String = "best_deals-search-result"

    /**
     * Read from storage on each use.
     */
    private val appConfigStyle get() = AppConfigStorage.getAppConfig()?.style

    override fun showExpert(categoryId: Int?, categoryName: String?, expert: ExpertDTO?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom-tabs service is bound before the layout is set, so the launcher exists before
        // any callback can open a lead.
        searchTracker = CustomTabsLeadLauncher(this)
        (searchTracker as CustomTabsLeadLauncher).bindCustomTabsService()
        setContentView(R.layout.best_deals_search)
        // Must run after setContentView because it looks up the header view. setupSearchFilter
        // runs before setupViews, so the forced filter is registered before the search starts.
        applyHeaderStyle()
        setupSearchFilter()
        setupViews()
        setupRecyclerScroll()
    }

    override fun onDestroy() {
        searchTracker?.unbindCustomTabsService()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed on pause and added back on resume, so bus events only reach a
        // visible screen.
        SearchFilterBus.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        SearchFilterBus.addListener(this)
        // Called on every resume; it returns at once unless storage reports that the config should
        // be refreshed.
        loadAppConfig()
    }

    override fun showFilters() {
    }

    override fun applySort(filterOrder: SearchSortDTO) {
        // Updates the header's selected sort and the adapter's order only; the presenter is not
        // asked to search again here.
        findViewById<HeaderResultView>(R.id.search_header_view).setFilterSelect(filterOrder)
        adapter?.updateOrder(filterOrder)
    }

    private fun setupSearchFilter() {
        val resultForcedFilter = RefinementValueDTO()
        // Builds a pre-selected refinement under the "stamps" key. Its label falls back to the
        // string resource when hotlinkLabel is null or empty, e.g. "" gives
        // search_filter_deals_name.
        resultForcedFilter.id = "HighLoweringPercentual"
        val hotlinkLabel = AppConfigStorage.getAppConfig()?.style?.hotlinkLabel
        val filterName: String? = if (hotlinkLabel.isNullOrEmpty()) {
            getString(R.string.search_filter_deals_name)
        } else {
            hotlinkLabel
        }
        resultForcedFilter.label = filterName
        resultForcedFilter.selected = true
        SearchFiltersHelper.addForcedFilter("stamps", resultForcedFilter)
    }

    private fun setupViews() {
        // The header stays hidden until showResults binds and shows it.
        findViewById<HeaderResultView>(R.id.search_header_view).hide()
        findViewById<TextView>(R.id.best_deals_title).text = appConfigStyle?.hotlinkLabel
        val query: String? = intent?.extras?.getString("query_start")
        @Suppress("UNCHECKED_CAST")
        val filters = intent?.extras?.getSerializable("query_filter") as? List<RouteFilterGroupDTO>
        val searchPresenter = ProductSearchPresenter(this, query, filterGroups = filters, returnDeals = true)
        presenter = searchPresenter
        // Starts the search whose results come back through showProgress, showHits, showResults
        // and the other view callbacks.
        searchPresenter.performSearch()
        findViewById<AppCompatImageView>(R.id.search_bar_back).setOnClickListener { v -> onSearchBackClick(v) }
        findViewById<View>(R.id.bestdeals_search_result)
            .findViewById<AppCompatTextView>(R.id.search_error_result_try_again)
            .setOnClickListener { v -> onRetryClick(v) }
        // Only a non-blank label from the config replaces the title text.
        if (!appConfigStyle?.hotlinkLabel.isNullOrBlank()) {
            findViewById<TextView>(R.id.best_deals_title).text = appConfigStyle?.hotlinkLabel
        }
        // Dark header backgrounds get dark toolbar icons and title
        if (appConfigStyle?.dealsBgColor != null &&
            AppUtils.isDarkColor(Color.parseColor(appConfigStyle?.dealsBgColor))
        ) {
            // Each dark-colour tint in this block applies only when dealsBgColor is set.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            findViewById<AppCompatImageView>(R.id.search_bar_back).setColorFilter(
                ContextCompat.getColor(
                    this,
                    BaseR.color.app_toolbar_icon_color_dark
                ), PorterDuff.Mode.SRC_IN
            )
            findViewById<ImageView>(R.id.iv_share).setColorFilter(
                ContextCompat.getColor(
                    this,
                    BaseR.color.app_toolbar_icon_color_dark
                ), PorterDuff.Mode.SRC_IN
            )
            findViewById<TextView>(R.id.best_deals_title).setTextColor(resources.getColor(BaseR.color.app_toolbar_icon_color_dark))
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { v -> onShareClick(v) }
    }

    private fun loadAppConfig() {
        // Skips the network call while the stored config is still considered fresh.
        if (!AppConfigStorage.shouldRefreshAppConfig()) return
        AppConfigAPI.fetchAppConfig(object : ResponseCallback<AppConfigDTO> {
            override fun onSuccess(response: AppConfigDTO) {
                // The callback can arrive after the user has left. applyHeaderStyle reads
                // appConfigStyle again, so it uses whatever storage holds at that moment.
                if (!isFinishing) {
                    applyHeaderStyle()
                }
            }

            override fun onLoading() {
            }

            override fun onFailure(exception: HttpException) {
            }
        })
    }

    private fun applyHeaderStyle() {
        val bgColor: Int
        // Only the configured colour changes the header background. Without it the status bar gets
        // neutral_high, and the header keeps its layout background.
        if (appConfigStyle?.dealsBgColor != null) {
            bgColor = Color.parseColor(appConfigStyle?.dealsBgColor)
            ViewHelper.setStatusBarColor(this, bgColor)
            val header = findViewById<ConstraintLayout>(R.id.generic_search_header)
            header.setBackground(ColorDrawable(bgColor))
        } else {
            bgColor = ContextCompat.getColor(this, R.color.neutral_high)
            ViewHelper.setStatusBarColor(this, bgColor)
        }
    }

    private fun setupRecyclerScroll() {
        findViewById<SearchRecyclerView>(R.id.search_view_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Offer the back-to-top button once the list has scrolled past a few items
                if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 6) {
                    findViewById<FrameLayout>(R.id.backToTopButtonContainer).setVisibility(View.VISIBLE)
                } else {
                    findViewById<FrameLayout>(R.id.backToTopButtonContainer).setVisibility(View.GONE)
                }
            }
        })
        // The back-to-top button reuses scrollResultsToTop.
        findViewById<AppCompatImageView>(R.id.backToTopButton).setOnClickListener { scrollResultsToTop() }
    }

    /**
     * Every event from the presenter is filed under the best-deals analytics category.
     */
    override fun trackEvent(action: String, label: String?) {
        AnalyticsHelper.trackEventWithLabel(
            this,
            getString(R.string.ga_category_best_deals),
            action,
            label
        )
    }

    override fun finish() {
        super.finish()
        // The slide animation is set after super.finish, so it replaces the default exit
        // transition on every path that finishes this screen.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-runs setupViews, which creates a new presenter, starts a new search and re-attaches
        // the click listeners.
        if (requestCode == 123) {
            setupViews()
        }
    }

    override fun openLead(obj: SearchHitDTO, query: String?) {
        // A logged-in user gets the hit converted by AlgoliaDataHelper. openOffer receives a null
        // percent, so it goes straight to the lead.
        if (UserUtil.isLoggedIn()) {
            openOffer(
                AlgoliaDataHelper.fromSearchHit(this, obj),
                query,
                null,
                null
            )
        } else {
            val offerApiDTO = OfferApiDTO()
            // Each id is parsed in its own try, so one bad value does not stop the others. For
            // example, sourceId "12a" leaves id unset, but categoryId is still parsed.
            try {
                obj.sourceId?.let { offerApiDTO.id = it.toInt() }
            } catch (e: Exception) {
            }
            try {
                obj.categoryId?.let { offerApiDTO.categoryId = it.toInt() }
            } catch (e: Exception) {
            }
            try {
                obj.merchantId?.let { offerApiDTO.merchantId = it.toInt() }
            } catch (e: Exception) {
            }
            offerApiDTO.storeName = obj.merchantName
            offerApiDTO.url = "https://www.shop.example" + obj.url
            val type: ModalityCashbackType =
                obj.cashback?.formula?.modalityCashbackType ?: ModalityCashbackType.ALL_MERCHANT
            // This percent decides, inside openOffer, whether login is required before the lead.
            openOffer(offerApiDTO, query, type, FormatUtils.formatPercent(obj.cashback?.formula?.cashbackRate))
        }
    }

    override fun showSuggestion(query: String?) {
    }

    override fun showContent() {
        findViewById<RelativeLayout>(R.id.algolia_result_content).setVisibility(View.VISIBLE)
    }

    override fun showCategory(categoryName: String, categoryId: Int) {
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.algolia_result_progress).setVisibility(View.VISIBLE)
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.algolia_result_progress).setVisibility(View.GONE)
    }

    override fun showResults(result: SerpResultDTO?, filterOrder: SearchSortDTO, label: String?) {
        findViewById<HeaderResultView>(R.id.search_header_view).setSourceScreen(getScreenName())
        // Binds the header in best-deal mode with the label as its query, then shows it with the
        // presenter's source. Refreshing is cleared afterwards so the header is not left hidden.
        findViewById<HeaderResultView>(R.id.search_header_view).bind(
            this,
            isBestDeal = true,
            screenName = getString(R.string.ga_category_best_deals),
            query = label,
            serpResult = result
        ).show(false, presenter?.source, true)
        setRefreshing(false)
    }

    override fun showHits(
        query: String?,
        filterOrder: SearchSortDTO,
        hits: ArrayList<*>,
        result: SerpResultDTO?,
        categoryId: Int?,
        categoryName: String?,
        isFirstPage: Boolean
    ) {
        // The cast is unchecked. A list of another element type only fails when an element is read
        // as SearchHitDTO.
        @Suppress("UNCHECKED_CAST")
        val resultList = hits as ArrayList<SearchHitDTO>
        // Further pages are appended to the existing adapter
        if (!isFirstPage && adapter != null) {
            // For a later page, the existing adapter is updated and redrawn. positionToLoad is set
            // to the size of the new page, e.g. 20 for a 20-hit page. The method returns before
            // any adapter is rebuilt.
            adapter?.updateItems(resultList, result)
            adapter?.notifyDataSetChanged()
            findViewById<SearchRecyclerView>(R.id.search_view_list).positionToLoad = resultList.size
            ViewHelper.hideKeyboard(this)
            return
        }
        val gaCategory = getString(R.string.ga_category_best_deals)
        // A first page, or a page arriving with no adapter yet, replaces the adapter. Hit clicks
        // go back to the presenter, and offer clicks open the offer with the page's query as lead
        // source.
        adapter = ResultsAdapter(this, gaCategory, filterOrder, resultList, result, object : ResultListener {
            override fun onHitClick(obj: SearchHitDTO, position: Int?) {
                presenter?.selectHit(obj, position)
            }

            override fun onOfferClick(offer: OfferApiDTO?, position: Int?) {
                val type: ModalityCashbackType =
                    offer?.cashback?.formula?.modalityCashbackType ?: ModalityCashbackType.ALL_MERCHANT
                openOffer(offer, query, type, FormatUtils.formatPercent(offer?.cashback?.formula?.cashbackRate))
            }
        })
        findViewById<SearchRecyclerView>(R.id.search_view_list).adapter = adapter
        // The load-more threshold is fixed when the adapter is created, e.g. 40 items give 30.
        // Reaching it asks the presenter to refresh, which may deliver the next page through
        // showHits.
        findViewById<SearchRecyclerView>(R.id.search_view_list).setLoadMoreListener(adapter!!.itemCount - 10) {
            presenter?.refresh()
        }
        // Past ResultsAdapter.headerOffset, scrolling toggles the header through refreshHeader and
        // the refreshing state through setRefreshing.
        findViewById<SearchRecyclerView>(R.id.search_view_list).setVerticalScrollListener(
            ResultsAdapter.headerOffset,
            { isScrolled -> refreshHeader(isScrolled) },
            { isRefreshing -> setRefreshing(isRefreshing) }
        )
    }

    /**
     * Public so the scroll listener and other callers can show or hide the header with the current
     * source.
     */
    fun refreshHeader(visible: Boolean) {
        findViewById<HeaderResultView>(R.id.search_header_view).show(
            visible,
            presenter?.source,
            true
        )
    }

    override fun showNoResults() {
    }

    /**
     * Opening and dismissing the search panel both reset the presenter; onReset itself does
     * nothing.
     */
    override fun onOpen() {
        presenter?.reset()
    }

    override fun onReset() {
    }

    override fun onDismiss() {
        presenter?.reset()
    }

    override fun onClear() {
        // Only redraws the adapter; the items are left as they are.
        if (isFinishing) return
        adapter?.notifyDataSetChanged()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // The refreshing flag is handed to the header's hide, so the header follows the list's
        // refresh state.
        findViewById<HeaderResultView>(R.id.search_header_view).hide(isRefreshing)
    }

    override fun scrollResultsToTop() {
        findViewById<SearchRecyclerView>(R.id.search_view_list).scrollToPosition(0)
    }

    override fun onFilterChanged(filter: SearchSortDTO) {
        if (isFinishing) return
        // The adapter's order is updated and the click is tracked before the presenter is told the
        // new sort.
        adapter?.updateOrder(filter)
        AnalyticsHelper.trackEventWithLabel(
            this,
            getString(
                R.string.ga_category_best_deals
            ),
            getString(
                R.string.ga_search_search_bar_click
            ),
            presenter?.source
        )
        presenter?.setSort(filter)
    }

    override fun scrollToTop() {
    }

    override fun showError() {
        // The same error view serves showError, showEmptyState, the retry button and
        // hideSortOptions.
        findViewById<View>(R.id.bestdeals_search_result).setVisibility(View.VISIBLE)
    }

    override fun hideContent() {
        findViewById<RelativeLayout>(R.id.algolia_result_content).setVisibility(View.GONE)
    }

    override fun hideError() {
        findViewById<View>(R.id.bestdeals_search_result).setVisibility(View.GONE)
    }

    override fun showEmptyState() {
        // An empty result is shown with the error view and its retry button.
        showError()
    }

    override fun hideEmptyState() {
    }

    override fun showSortOptions() {
        // Rebuilds the header's filter options from the presenter's current source.
        findViewById<HeaderResultView>(R.id.search_header_view).refreshFilters(
            presenter?.source,
            true
        )
    }

    override fun hideSortOptions() {
        // Hiding the sort options only hides the error view.
        hideError()
    }

    private fun onSearchBackClick(v: View) {
        AnalyticsHelper.trackEventWithLabel(
            this,
            getString(
                R.string.ga_category_best_deals
            ),
            getString(
                R.string.ga_search_back_click
            ),
            presenter?.source
        )
        // Marks the result as cancelled before finish, which then applies the slide-out animation.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onRetryClick(v: View) {
        AnalyticsHelper.trackEventWithLabel(
            this,
            getString(
                R.string.ga_category_best_deals
            ),
            getString(
                R.string.ga_search_retry_click
            ),
            presenter?.source
        )
        // Hides the error view, then resets the presenter, which starts over.
        findViewById<View>(R.id.bestdeals_search_result).setVisibility(View.GONE)
        presenter?.reset()
    }

    private fun onShareClick(v: View) {
        // Shares the share_url string; the last argument is an empty string.
        ShareUtils.shareText(
            this,
            "compartilhar",
            getString(R.string.share_url),
            ""
        )
    }

    /**
     * A user must be logged out and the percent must be non-empty for the login path. For example,
     * a logged-out user with percent null goes straight to startLeadWithCategory.
     */
    private fun openOffer(
        offerApi: OfferApiDTO?,
        leadSource: String?,
        modalityType: ModalityCashbackType?,
        percent: String?
    ) {
        // Logged-out users on an offer with cashback are sent to login first
        if (!UserUtil.isLoggedIn() && percent != null && percent != "") {
            // A new random session id is made for each call, and the lead URL is handed to the
            // login screen with the modality name and percent.
            val url: String =
                LeadHelper.makeLeadUrl(
                    offerApi,
                    this,
                    LeadSourceCaller.BEST_DEALS_PAGE,
                    leadSource ?: "",
                    UUID.randomUUID().toString(),
                    null
                )
            IntentNavigator.openLogin(
                this,
                url,
                getScreenName(),
                modalityType?.name,
                percent
            )
        } else LeadHelper.startLeadWithCategory(
            this,
            searchTracker,
            offerApi,
            offerApi?.categoryName,
            LeadSourceCaller.BEST_DEALS_PAGE,
            leadSource ?: "",
            null
        )
    }

    /**
     * The hit travels to the product page as JSON, together with the session and tracking ids and
     * the BEST_DEALS_PAGE source name.
     */
    override fun openProduct(productId: Int, query: String?, sessionId: String?, trackingId: String?, hit: SearchHitDTO?) {
        startActivity(
            IntentNavigator.buildProductPageIntent(
                this,
                productId,
                query,
                NetworkUtils.toJson(hit),
                sessionId,
                trackingId,
                LeadSourceCaller.BEST_DEALS_PAGE.name
            )
        )
    }

    override fun shareHit(obj: SearchHitDTO) {
    }

    companion object
}
