/*
 * Shows a product page: it reads the product and search context from the launching intent, then
 * lets a presenter load the data and call back through the ProductPageView methods. Each callback
 * passes the same ProductPageDTO to many layout cells. showProductDetails wires every cell, shows
 * the share item and installs the scroll listeners, and showProduct fills the price history chart.
 * Menu bus selections and overview shortcuts scroll the NestedScrollView to a section. Listeners
 * are paired across the lifecycle: the menu bus is joined in onCreate and left in onDestroy, and
 * the cell registrations made in onResume are undone in onStop.
 */
package com.galsalin.productpage.presentation.activity

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import analytics2.AnalyticsHelper
import analytics2.FirebaseEventLogger

import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.atoms.icons.search.SearchIcon
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.user.LastSeenRepository
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryItemDTO
import com.galsalin.zoomnetwork.sharedmodels.createOneYearChart
import com.galsalin.zoomnetwork.sharedmodels.createSixMonthChart
import com.galsalin.zoomnetwork.sharedmodels.createThreeMonthChart
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.StyleUtil
import com.galsalin.zoomnetwork.util.UserUtil

import design.R as DesignR

import abtest.AbTestNames

import app.events2.ListenerRegistry

import app.format.ShareUtils
import app.format.ViewHelper
import app.format.isDarkColor

import kotlinx.android.synthetic.main.activity_product_page.*

import app.lead.CustomTabsLeadLauncher

import lifecycle.LifecycleUtil

import app.listeners.ViewListenerRegistry
import app.listeners.ViewListenerRegistry.ViewListener

import app.menunav.MenuEventBus
import app.menunav.MenuEventBus.MenuListener
import app.menunav.ProductMenuItem

import app.productpage.ProductPagePresenter

import app.product3.ApiCallbacks
import app.product3.ProductPageView

import productpage.R

import app.resources9.ColorRes

import app.routing.IntentNavigator

import app.theme.ProductPageCellRegistry

import app.tracking.AppsFlyerTracker
import app.tracking.ProductTrackingEvent

import app.ui.getScreenLocation
import app.ui.makeGone
import app.ui.makeVisible
import app.ui.setSourceScreen

/**
 * Acts as the presenter's view, as a receiver of view events that open tooltips, and as a menu bus
 * listener that scrolls to the chosen section.
 */
class ProductPageActivity : BaseActivity(), ProductPageView, ViewListener, MenuListener {
    /**
     * Created and bound in onCreate and unbound in onDestroy; the offers and overview cells both
     * receive this same instance.
     */
    private var productPagePresenter: CustomTabsLeadLauncher? = null
    /**
     * Holds the ProductPagePresenter built in onCreate; overview refinements and the error retry
     * button reload data through its callApi.
     */
    private var filterPresenter: ApiCallbacks? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so setupFavorite has no effect if product details
     * arrive before the menu is inflated.
     */
    private var favoriteIcon: FavoriteIcon? = null
    /**
     * Hidden when the menu is inflated and shown only once product details have been bound.
     */
    private var shareMenuItem: MenuItem? = null
    /**
     * Read from the "product_id" extra, which defaults to -1 when absent.
     */
    private var productId: Int? = null
    private var searchTerm: String? = null
    private var searchIndex: String? = null
    private var searchId: String? = null
    /**
     * Parsed from a JSON extra; its category name fills in when the product DTO has none, and it
     * is passed on to the offers cell.
     */
    private var searchHit: SearchHitDTO? = null
    private var leadSourceCaller: LeadSourceCaller? = null
    /**
     * Null when the "lead_channel" extra is missing, because onCreate turns the -1 default into
     * null.
     */
    private var leadChannel: Int? = null
    private var questionId: String? = null
    /**
     * Cached with imageUrl in showProductDetails so that onRetry can open the answers screen with
     * them.
     */
    private var productName: String? = null
    private var imageUrl: String? = null
    /**
     * When set by the "product.analysis" extra, the full expert review opens as soon as details
     * are shown.
     */
    private var analysisEnabled = false
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; hideLoading uses it for the delayed hide.
     */
    private val handler = Handler()

    /**
     * Each section case scrolls so that the section's top sits just under the floating menu:
     * target = top - menu height, over 500 ms. For example, top 1200 with a 150 px menu scrolls to
     * 1050. Items with no case, or sections missing from the layout, do nothing.
     */
    override fun onMenuSelected(selectedMenu: ProductMenuItem) {
        when (selectedMenu) {
            ProductMenuItem.OFFERS -> {
                val offersHeaderView = product_offers_header
                offersHeaderView?.let {
                    product_page_scrollview.smoothScrollTo(0, offersHeaderView.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.HISTORY -> {
                val priceHistoryCell = price_history_cell
                priceHistoryCell?.let {
                    product_page_scrollview.smoothScrollTo(0, priceHistoryCell.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.SPECIFICATIONS -> {
                val productDetailsView = product_page_product_details
                productDetailsView?.let {
                    product_page_scrollview.smoothScrollTo(0, productDetailsView.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.EXPERT_REVIEW -> {
                val expertReviewCell = product_page_expert_review_cell
                expertReviewCell?.let {
                    product_page_scrollview.smoothScrollTo(0, expertReviewCell.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.EXPERT -> {
                val expertCell = product_page_expert_cell
                expertCell?.let {
                    product_page_scrollview.smoothScrollTo(0, expertCell.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.USER_REVIEW -> {
                val ratingCell = rating_cell
                ratingCell?.let {
                    product_page_scrollview.smoothScrollTo(0, ratingCell.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.QA -> {
                val qaCell = product_page_questions_and_answers
                qaCell?.let {
                    product_page_scrollview.smoothScrollTo(0, qaCell.top - product_menu_float.height, 500)
                }
            }
            ProductMenuItem.ARTICLES -> {
                val articleCell = article_cell
                articleCell?.let {
                    product_page_scrollview.smoothScrollTo(0, articleCell.top - product_menu_float.height, 500)
                }
            }
            else -> {
            }
        }
    }

    // Nothing to do on this screen
    override fun onMenuChanged(selectedMenu: ProductMenuItem) {
    }

    /**
     * Runs the base back handling first, then logs the header back click with an empty label.
     */
    public override fun onClickBack() {
        super.onClickBack()
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEventWithLabel(this, getString(R.string.ga_category_header), getString(R.string.ga_event_action_click_back), "")
    }

    /**
     * setContentView must come before any synthetic view access. The menu listener added here is
     * removed in onDestroy, and the custom tabs service bound here is unbound there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_page)
        MenuEventBus.addMenuListener(this)
        productPagePresenter = CustomTabsLeadLauncher(this)
        productPagePresenter!!.bindCustomTabsService()

        initActionBar(productpage_toolbar, DesignR.string.empty)
        StyleUtil.applyThemeColor(this, productpage_toolbar)
        // The toolbar's child views are tinted with the configured home toolbar color; if there is
        // no app config, null is passed.
        ViewHelper.tintToolbarChildren(productpage_toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        ProductPageCellRegistry.notifyCells()

        intent.let {
            val query = it.getStringExtra("search_shortcut_query")

            // The product id is stored and recorded as last seen before the presenter is built,
            // because the presenter takes productId and questionId.
            val prodId = it.getIntExtra("product_id", -1)
            productId = prodId
            LastSeenRepository.addProduct(this, prodId)
            questionId = it.getStringExtra("question_id")
            filterPresenter = ProductPagePresenter(this, productId, query, questionId)
            searchTerm = it.getStringExtra("search_term")
            searchIndex = it.getStringExtra("search_index")
            searchId = it.getStringExtra("search_id")
            searchHit = NetworkUtils.fromJson(it.getStringExtra("search_hit_str"), SearchHitDTO::class.java)
            analysisEnabled = it.getBooleanExtra("product.analysis", false)
            // An unknown caller name turns into null instead of throwing: "FOO" makes valueOf
            // throw IllegalArgumentException, which is caught here.
            leadSourceCaller = it.getStringExtra("source_caller")?.let { name ->
                try {
                    LeadSourceCaller.valueOf(name)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            // -1 is the absent-value default, so a missing extra leaves leadChannel null.
            leadChannel = it.getIntExtra("lead_channel", -1)
            if (leadChannel == -1) leadChannel = null
        }
    }

    /**
     * categoryName comes from the product, or from the search hit when the product has none.
     */
    private fun setupArticleCell(searchTerm: String?, categoryName: String?, productName: String?) {
        // The cell is only shown when there is something to search articles for
        if (!searchTerm.isNullOrBlank() || !categoryName.isNullOrBlank() || !productName.isNullOrBlank()) {
            article_cell.setSourceScreen(getScreenName())
            article_cell.setup(searchTerm, categoryName, productName, SearchSourceDTO.PROD)
        }
    }

    /**
     * Shows the progress bar, then binds the header with the total offer count (0 when the DTO or
     * its offers are null) and binds the offers cell with the full lead context. The first
     * callback hides the offer tooltip and the second hides the header.
     */
    private fun setupOffers(dto: ProductPageDTO?) {
        showLoading()

        product_offers_header.setup(dto?.offers?.getTotalCounts() ?: 0, dto?.product?.name)

        // A zip code change in the freight banner reloads the offers.
        prod_freight_banner.setOnZipChangedListener {
            offers_cell.refreshOffers()
        }

        offers_cell.setSourceScreen(getScreenName())
        // The sorter sits inside the header view, so the header must already be inflated for this
        // lookup to work.
        val sorter = product_offers_header.findViewById<SorterView>(R.id.offers_header_sorter)
        offers_cell.setup(dto, searchIndex,
                searchId, searchHit, productPagePresenter, leadSourceCaller, leadChannel,
                sorter,
                {
                    tooltip_offer.makeGone()
                },
                {
                    product_offers_header.visibility = View.GONE
                })
        // The header and the list stay hidden until showProductDetails makes them visible, after
        // the remaining cells are set up.
        offers_cell.makeGone()

        product_offers_header.makeGone()
    }

    /**
     * The product details cell is set up here, so showProductDetails reaches it only through this
     * method.
     */
    private fun setupExpertReview(dto: ProductPageDTO?) {
        setupProductDetails(dto)
        product_page_expert_review_cell.let {
            it.setSourceScreen(getScreenName())
            it.setup(dto)
        }
    }

    /**
     * Binds the overview cell. The first callback selects the lowest price and scrolls to the
     * offers header; the next two scroll to the rating and price history cells. Each scroll
     * targets the cell's top minus 80 over 1000 ms. Refinements trigger a new presenter call.
     */
    private fun setupModularOverview(dto: ProductPageDTO?) {
        dto?.let {
            // Writes the search hit's category into the DTO when the product has none.
            // showProductDetails calls this before setupFavorite, so the favorite icon already
            // sees the filled value.
            it.product?.categoryName = dto.product?.categoryName ?: searchHit?.categoryName
        }
        product_overview_modular_cell?.setup(getScreenName(), dto, searchHit?.stamps, productPagePresenter, leadSourceCaller, leadChannel, {
            offers_cell.selectLowestPrice()
            product_page_scrollview.smoothScrollTo(0, product_offers_header.top - 80, 1000)
        }, {
            product_page_scrollview.smoothScrollTo(0, rating_cell.top - 80, 1000)
        }, {
            product_page_scrollview.smoothScrollTo(0, price_history_cell.top - 80, 1000)
        }) { refinements ->
            filterPresenter?.callApi(refinements)
        }
    }

    /**
     * Without a specification the details cell is left unbound.
     */
    private fun setupProductDetails(dto: ProductPageDTO?) {
        if (dto?.productSpecification != null) {
            //Product details
            product_page_product_details.setSourceScreen(getScreenName())
            product_page_product_details.setup(dto)
        }
    }

    private fun setupQuestionsAndAnswers(prodId: Int, product: ProductPageProductDTO.ProductPageProdDTO?, prodImageUrl: String?, catId: Int?) {
        product_page_questions_and_answers.setup(prodId, product, prodImageUrl, catId)
        product_page_questions_and_answers.setSourceScreen(getScreenName())
    }

    /**
     * Called from showProductDetails each time it runs; setOnScrollChangeListener replaces the
     * previous scroll listener.
     */
    private fun setupScrollListeners() {
        // Resets the scroll position once, right before the next draw
        product_page_scrollview.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first so it runs only once, and returning false
                // skips this frame's draw, so the first visible frame is drawn at the top.
                product_page_scrollview.viewTreeObserver.removeOnPreDrawListener(this)
                product_page_scrollview.scrollY = 0
                return false
            }
        })

        // Every scroll event loads the price history graph once its cell is on screen and not
        // already loading, then updates the floating menu and notifies the registered cells.
        product_page_scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (price_history_cell.isShown && !price_history_cell.alreadyLoading) {
                price_history_cell.loadGraph()
            }
            // Shows the floating menu once the menu cell reaches the toolbar
            val (toolbarY) = pdp_toolbar_extension.getScreenLocation()
            // The floating menu appears when the menu cell's screen y reaches the bottom of the
            // toolbar extension. For example, an extension at y 200 that is 56 px tall gives 256:
            // a menu cell at 250 shows the float, and one at 300 hides it. If either location is
            // null, nothing changes.
            if (toolbarY != null) {
                val (menuY) = product_menu_cell.getScreenLocation()
                if (menuY != null) {
                    if (menuY <= toolbarY + pdp_toolbar_extension.height) {
                        product_menu_float.makeVisible()
                    } else {
                        product_menu_float.makeGone()
                    }
                }
            }
            ProductPageCellRegistry.notifyCells()
        })
    }

    /**
     * The ENABLE_EXPERT_CONTACT remote flag decides whether the expert cell is bound or hidden.
     */
    private fun setupExpertCell(dto: ProductPageDTO?) {
        val isExpertActive = RemoteConfig.getInstance().getBoolean("ENABLE_EXPERT_CONTACT")
        if (isExpertActive) {
            product_page_expert_cell.setSourceScreen(getScreenName())
            product_page_expert_cell.bindExpertHelp(this, dto)
        } else {
            product_page_expert_cell.visibility = View.GONE
        }
    }

    /**
     * Missing values fall back as follows: price to 0.0, category name to the search hit's, and
     * category id to 0.
     */
    private fun setupFavorite(dto: ProductPageDTO?) {
        favoriteIcon?.setup(this, dto?.product?.id, dto?.product?.name.toString(),
                dto?.offers?.bestOffer?.salesCondition?.price
                ?: 0.0, dto?.product?.categoryName
                ?: searchHit?.categoryName, dto?.product?.categoryId ?: 0, null, null,
                requiresActivity = true,
                pageType = AppEvents.Favorites.PageTypeEnum.product,
                area = AppEvents.Favorites.AreaEnum.productToolbar)
        favoriteIcon?.setSourceScreen(getScreenName())
    }

    private fun setupProductMenu(dto: ProductPageDTO?) {
        product_menu_cell.setup(dto)
        product_menu_float.setup(dto)
    }

    /**
     * Binds the price history cell. The three-month, six-month and one-year series are each turned
     * into a chart with the best offer price; when the six-month series is absent,
     * priceHistoryMonths is used instead.
     */
    public override fun showProduct(dto: ProductPageDTO?) {
        //Price History
        val cell = price_history_cell.also { it.setSourceScreen(getScreenName()) }
        cell.setup(this, dto?.product?.id, dto?.priceHistoryDays, dto?.priceHistoryThreeMonths?.let { (it as List<PriceHistoryItemDTO>).createThreeMonthChart(dto.offers?.bestOffer?.salesCondition?.price) }, dto?.priceHistorySixMonths?.let { (it as List<PriceHistoryItemDTO>).createSixMonthChart(dto.offers?.bestOffer?.salesCondition?.price) }
                ?: dto?.priceHistoryMonths, dto?.priceHistoryYear?.let { (it as List<PriceHistoryItemDTO>).createOneYearChart(dto.offers?.bestOffer?.salesCondition?.price) }, dto?.offers?.bestOffer?.salesCondition?.price, dto?.offers?.getTotalCounts(), dto?.product)
    }

    /**
     * Logs share analytics, then builds the share link from the friendly URL and the product id.
     * When ENABLE_ROUTE_SHARE is off, the link is wrapped in the sharing service URL and the offer
     * id is appended. The result is handed to ShareUtils.
     */
    public override fun showOffer(productTitle: String?, productId: Int, offerId: String?, friendlyUrl: String?, dto: ProductPageDTO?) {
        val analyticsHelper = AnalyticsHelper
        val prod = analyticsHelper.prod
        val productName = dto?.product?.name.toString()
        analyticsHelper.sendEvent(prod.shareProductClick(dto?.product?.categoryName, dto?.product?.categoryId ?: 0, productName, dto?.offers?.bestOffer?.salesCondition?.price ?: 0.0), this)
        analyticsHelper.trackEventWithValue(this,
                getString(R.string.ga_zoom_base_category, getScreenName()),
                getString(R.string.ga_zoom_prod_share_action),
                getString(R.string.ga_zoom_prod_share_action),
                null)

        val prodDynamicLink = "https://www.shop.example" + friendlyUrl
        val isRouteActive = RemoteConfig.getInstance().getBoolean("ENABLE_ROUTE_SHARE")
        val dynamicLinkString = if (isRouteActive)
            prodDynamicLink + "?prodId=$productId" + "&apn=ANDROID_APP_ID&isi=IOS_APP_STORE_ID&ibi=IOS_BUNDLE_ID&utm_campaign=user_share&utm_source=share&utm_medium=share_app&og=19142"
        else
            "https://share.shop.example/?link=" + prodDynamicLink + "?prodId=$productId" + "&apn=ANDROID_APP_ID&isi=IOS_APP_STORE_ID&ibi=IOS_BUNDLE_ID&utm_campaign=user_share&utm_source=share&utm_medium=share_app&og=19142&si=" + offerId

        ShareUtils.shareText(this, productTitle, dynamicLinkString, offerId)
    }

    override fun finish() {
        super.finish()
        // The slide transition is set after super.finish so that it applies to this exit.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    /**
     * Event names are matched case-insensitively by substring; a null event is ignored. The
     * cash-back key is tested first, so only its tooltip opens when it matches.
     */
    override fun onViewEvent(view: View?, event: String?) {
        event?.let {
            when {
                event.contains("zoom.cashback.coach.mark", true) -> {
                    tooltip_offer.setSourceScreen(getString(R.string.ga_tooltip_cashback))
                    tooltip_offer.setupView(view, "zoom.cashback.coach.mark")
                }
                event.contains("zoom.cashback..filter.coach.mark", true) -> {
                    tooltip_filter.setSourceScreen(getString(R.string.ga_tooltip_cashback_filter))
                    tooltip_filter.setupView(view, "zoom.cashback..filter.coach.mark")
                }
            }
        }
    }

    override fun showLoading() {
        product_page_progress.visibility = View.VISIBLE
    }

    /**
     * Replaces the page with the error view; its button retries the API call with no refinements.
     */
    override fun showError() {
        product_page_scrollview.visibility = View.GONE
        product_page_error_view.visibility = View.VISIBLE

        findViewById<AppCompatTextView>(R.id.generic_error_view_button).setOnClickListener {
            filterPresenter?.callApi(null)
        }
    }

    /**
     * Binds the whole page in a set order: offers, which also shows the progress bar, then
     * overview, menu, favorite, share, expert, rating, scroll listeners and expert review. After
     * that it reveals the offers, binds Q&A when there is a product id and binds articles, then
     * tracks the view and hides the progress bar.
     */
    override fun showProductDetails(dto: ProductPageDTO?) {
        productName = dto?.product?.name
        imageUrl = dto?.images?.embedded?.images?.firstOrNull()?.originalImage

        product_page_error_view.visibility = View.GONE
        product_page_scrollview.visibility = View.VISIBLE

        //Offers
        setupOffers(dto)

        //Overview
        setupModularOverview(dto)

        //Product Menu
        setupProductMenu(dto)

        //Favorite
        setupFavorite(dto)
        // The share item appears only now, after being hidden at menu inflation; while
        // shareMenuItem is still null this line does nothing.
        shareMenuItem?.isVisible = true

        //Expert Help
        setupExpertCell(dto)

        rating_cell.setSourceScreen(getScreenName())
        rating_cell.setup(dto)

        setupScrollListeners()

        setupExpertReview(dto)

        product_offers_header.makeVisible()
        offers_cell.makeVisible()

        //Questions and answers
        dto?.product?.id?.let {
            // Q&A is bound only when the product has an id, which it receives as a non-null Int.
            setupQuestionsAndAnswers(it, dto.product, dto.images?.embedded?.images?.firstOrNull()?.originalImage, dto.product?.categoryId)
        }

        //Articles
        setupArticleCell(searchTerm, dto?.product?.categoryName
                ?: searchHit?.categoryName, dto?.product?.name)

        //Product view tracking
        dto?.product?.let {
            // The product view is tracked only when the DTO carries a product.
            AppsFlyerTracker.trackProductView(this, ProductTrackingEvent.PRODUCT_VIEW, it.id, it.categoryId,
                    UserUtil.getUserId(), dto.offers?.bestOffer?.salesCondition?.price)
        }

        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEventWithIndex(
                this,
                getString(R.string.ga_category_product_specifications),
                getString(R.string.ga_event_action_prod_page_initialized),
                "",
                null,
                AbTestNames.PRODUCT_ID,
                dto?.product?.id.toString()
        )

        // Hiding is delayed by hideLoading, so the progress bar stays up for another 500 ms after
        // binding.
        hideLoading()

        // Runs after every cell is bound so that the expert review cell is set up before its full
        // review opens.
        if (analysisEnabled) {
            product_page_expert_review_cell.openFullReview()
        }
    }

    /**
     * Clearing first keeps items from being duplicated when the menu is rebuilt.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) return true
        menu.clear()
        menuInflater.inflate(R.menu.productpage_menu, menu)

        shareMenuItem = menu.findItem(R.id.action_share)
        shareMenuItem?.isVisible = false

        val defaultColor = ContextCompat.getColor(this, DesignR.color.app_toolbar_color)
        val style = AppConfigStorage.getAppConfig()?.style
        // The share icon is tinted for contrast only when the configured toolbar color, or the
        // default when none is set, counts as dark.
        val toolbarBackgroundColor = style?.homeToolbarColor?.let { Color.parseColor(it) } ?: defaultColor
        if (toolbarBackgroundColor.isDarkColor()) {
            shareMenuItem?.let { StyleUtil.tintMenuIcon(it, ContextCompat.getColor(this, ColorRes.app_toolbar_icon_color_dark)) }
        }

        // The favorite icon is captured here for setupFavorite, which therefore depends on the
        // menu already existing.
        favoriteIcon = menu.findItem(R.id.action_save).actionView as FavoriteIcon?

        val searchIcon = menu.findItem(R.id.action_search_prod).actionView as SearchIcon?
        searchIcon?.setScreen(getScreenName())
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        product_menu_float.registerListeners()
        product_menu_cell.registerListeners()
        // Removes the menu bus listener added in onCreate and unbinds the service bound there.
        MenuEventBus.removeMenuListener(this)
        productPagePresenter?.unbindCustomTabsService()
        // The view listener added in onResume is removed only here, so it stays registered while
        // the activity is stopped.
        ViewListenerRegistry.removeListener(this)
    }

    /**
     * A share tap first calls the presenter's onFinish, then falls through to the default
     * handling, which also covers every other item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_share) {
            filterPresenter?.onFinish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tooltips are hidden on pause so they do not stay anchored to views that are no longer in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        tooltip_offer.makeGone()
        tooltip_filter.makeGone()
    }

    /**
     * Only this request code with a non-empty result is handled; the first grant result picks the
     * allow or deny events.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 34545 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FirebaseEventLogger.logEvent(this, AnalyticsHelper.onboarding.notification(AppEvents.Onboarding.NotificationOptionClick.allow))
                AnalyticsHelper.trackEventWithLabel(this, "alert_notifications", "alert_click_button", "permitir")
            } else {
                FirebaseEventLogger.logEvent(this, AppEvents.Onboarding.notification(AppEvents.Onboarding.NotificationOptionClick.deny))
                AnalyticsHelper.trackEventWithLabel(this, "alert_notifications", "alert_click_button", "nao-permitir")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume re-registers this view listener and resets the overview alerts before the
        // overview cell is registered.
        ViewListenerRegistry.addListener(this)
        product_overview_modular_cell.resetAlerts()

        val listenerRegistry = ListenerRegistry
        listenerRegistry.register(product_overview_modular_cell)
        // Custom dimensions are sent only under the CUSTOM_DIMEN_TRACKING flag, and the user id
        // only when it is positive.
        val isCustomDimensionActive = RemoteConfig.getInstance().getBoolean("CUSTOM_DIMEN_TRACKING")
        if (isCustomDimensionActive) {
            val analyticsHelper = AnalyticsHelper
            analyticsHelper.trackCustomDimension(this, AbTestNames.IS_LOGGED, AuthPreferences(this).isLoggedIn.toString())
            val userId = UserUtil.getUserId()
            if (userId > 0) {
                analyticsHelper.trackCustomDimension(this, AbTestNames.USER_ID, userId.toString())
            }
        }

        price_history_cell.refreshAlert()
        prod_freight_banner.refreshZipCode()
        // This registration and the overview cell's one are undone in onStop.
        listenerRegistry.register(price_history_cell)

        RemoteConfig.getInstance().fetchConfiguration()
        home_cashback_banner.refreshVisibility()
    }

    override fun onStop() {
        super.onStop()
        ListenerRegistry.let {
            // Unregisters the two cells registered in onResume, keeping the registrations balanced
            // across stop and resume.
            it.unregister(price_history_cell)
            it.unregister(product_overview_modular_cell)
        }
        filterPresenter?.onStart()
    }

    /**
     * Always returns "product"; cells, icons and analytics categories use it as their source
     * screen.
     */
    override fun getScreenName(): String {
            AnalyticsHelper.prod
            return "product"
        }

    /**
     * Posts the hide 500 ms later and applies it only if LifecycleUtil.scope is still active at
     * that time.
     */
    override fun hideLoading() {
        handler.postDelayed({
            if (LifecycleUtil.scope.isActive) {
                product_page_progress.visibility = View.GONE
            }
        }, 500L)
    }

    /**
     * Uses the name and image cached in showProductDetails; before that runs, both are null.
     */
    override fun onRetry() {
        IntentNavigator.openAnswers(this, productId, questionId, productName, imageUrl)
    }
}
