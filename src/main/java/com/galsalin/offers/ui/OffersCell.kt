/*
 * Shows the offers section of a product page: a list of offers, a sort control and a button that
 * opens the full offers screen. Setup stores the search and lead context, wires the sorter and
 * loads the page's offers into the presenter and a fresh adapter. The presenter is created lazily
 * with this cell as its OffersUpdater, and it writes back through updateOffers, clearOffers,
 * showLoading and retryOffers. Sorting goes from the sorter callback to the presenter, and the
 * results come back as adapter content.
 */
package com.galsalin.offers.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.lead.CustomTabsLeadLauncher
import offersres.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.galsalin.alloffers.ui.ProductAllOffersActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import app.offers2.OfferListPresenter
import app.offers2.OfferListCallback
import app.offers2.OffersUpdater
import model.pair.StringPair
import product.offers.ProductOffersAdapter

/**
 * Call setup before the other public methods, since they all use state that setup fills in.
 */
class OffersCell(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), OffersUpdater {

    private var rootView: View? = null
    private var productPage: ProductPageDTO? = null
    private var adapter: ProductOffersAdapter? = null
    private var searchIndex: String? = null
    private var searchId: String? = null
    private var searchHit: SearchHitDTO? = null
    private var leadSource: LeadSourceCaller? = null
    private var leadChannel: Int? = null
    private var sorter: SorterView? = null
    // Built on first use, so the request takes the product of the page set in setup
    private val presenter: OfferListCallback by lazy { OfferListPresenter(this, ProductOfferRequest(productId = productPage?.getProduct()?.id)) }
    /**
     * Holds only the hits from setup; updateOffers changes the adapter, not this list.
     */
    private var offers: MutableList<ProductPageOffersDTO.ProductPageHitsDTO> = ArrayList()
    private var offerSource: CustomTabsLeadLauncher? = null

    init {
        inflateCell()
        // Kept hidden until setup shows it.
        rootView?.makeGone()
    }

    private fun inflateCell() {
        rootView = inflate(context, LayoutIds.product_page_offers_cell, null)
        addView(rootView)
    }

    /**
     * Does nothing until setAdapter has created an adapter.
     */
    override fun updateOffers(offers: List<ProductPageOffersDTO.ProductPageHitsDTO>, autoEnrich: Boolean) {
        adapter?.let {
            it.clearOffers()
            it.addOffers(offers, autoEnrich)
        }
    }

    /**
     * A new adapter is built on every call, so it uses the fields as they are at that moment.
     */
    fun setAdapter() {
        val screen = getSourceScreen()
        val adapter = ProductOffersAdapter(screen, context, productPage, offerSource, searchIndex, searchId, searchHit, leadSource, leadChannel)
        this.adapter = adapter
        adapter.clearOffers()
        adapter.addOffers(offers)
        findViewById<RecyclerView>(ResourceIds.offers_recycler_view).let { recycler ->
            recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Nested scrolling is off so the list scrolls with the enclosing page instead of by
            // itself.
            recycler.isNestedScrollingEnabled = false
            recycler.adapter = adapter
        }

        bindSeeAllButton()
    }

    fun setup(productPageDTO: ProductPageDTO?,
              searchIndex: String?,
              searchId: String?,
              searchHit: SearchHitDTO?,
              offerSource: CustomTabsLeadLauncher?,
              leadSource: LeadSourceCaller?,
              leadChannel: Int?,
              currentSorter: SorterView,
              offersChanged: () -> Unit,
              onOffersEmpty: () -> Unit) {

        this.leadChannel = leadChannel
        this.offerSource = offerSource
        this.searchIndex = searchIndex
        this.searchId = searchId
        this.searchHit = searchHit
        this.leadSource = leadSource
        rootView?.showView()

        this.sorter = currentSorter
        this.sorter?.setSourceScreen(getSourceScreen())

        // Called with the chosen sort option: reloads the offers and tracks the choice
        this.sorter?.setup(productDTO = productPageDTO?.getProduct()) {
            offersChanged()

            // The first value of the chosen option goes to the presenter's onOfferError.
            presenter.onOfferError(it?.first)

            // Any exception from tracking, including missing option or category data hitting the
            // non-null assertions, is swallowed so that sorting still goes ahead.
            try {
                val category = productPageDTO?.getProduct()?.categoryName.takeIf { s -> !s.isNullOrEmpty() } ?: ""
                AnalyticsHelper.sendEvent(AnalyticsHelper.getProdEvents().sortOffersOptionClick(it?.second!!, category, productPageDTO?.getProduct()?.categoryId!!), context)
            } catch (ignored: Exception) {
            }
        }

        // This assignment comes before the first presenter access below, so the lazily built
        // request gets this page's product id; later setup calls reuse that first presenter.
        this.productPage = productPageDTO
        offers.clear()
        // Null hits leave the list empty without hiding the cell or calling onOffersEmpty; only an
        // empty, non-null list does both.
        productPageDTO?.getOffers()?.hits?.let {
            if (it.isNotEmpty()) {
                offers.addAll(it)
            } else {
                visibility = View.GONE
                onOffersEmpty()
            }
        }
        presenter.onOffersLoaded(offers)
        setAdapter()
    }

    private fun bindSeeAllButton() {
        findViewById<ButtonDS>(ResourceIds.see_all_offers).setOnClickListener {
            AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(), context.getString(StringIds.ga_event_action_see_more_click_button), productPage?.getProduct()?.name)
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            ProductAllOffersActivity.LAUNCHER.launch(context as Activity, productPage?.getProduct()?.id, searchIndex, searchId, searchHit, productPage, productPage?.getOffers(), leadSource, leadChannel)
        }
    }

    override fun clearOffers() {
        // Hides only the see-all button; the list and its adapter are left as they are.
        rootView?.findViewById<ButtonDS>(ResourceIds.see_all_offers)?.visibility = View.GONE
    }

    fun selectLowestPrice() {
        // Does nothing before setup, because no sorter has been set yet.
        sorter?.dispatchSortSelection(StringPair(SortOrderType.PRICE_ASC.name, "Menor Preço"))
    }

    fun refreshOffers() {
        // Re-sends the hits captured by setup, not whatever updateOffers last showed.
        presenter.onOffersLoaded(offers)
    }

    override fun showLoading() {
        rootView?.findViewById<LinearLayout>(ResourceIds.offers_cell_progress_bar)?.showView()
    }

    override fun retryOffers() {
        rootView?.findViewById<LinearLayout>(ResourceIds.offers_cell_progress_bar)?.makeGone()
    }
}
