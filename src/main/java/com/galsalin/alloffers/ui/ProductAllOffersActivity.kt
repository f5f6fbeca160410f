/*
 * Shows the offers for one product as a paged list, driven by a presenter that loads offers and
 * reports back through the OfferListener callbacks. The companion's launch packs product, offers,
 * search context and lead data into intent extras. onCreate reads them back, then wires the
 * sorter, the list and the presenter in that order, because adapter and presenter are lazy and
 * capture field values when first touched. A sort choice reloads from page 1, scrolling near the
 * end asks the presenter for more, and errors show a retry view.
 */
package com.galsalin.alloffers.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.EndlessScrollListener
import app.format.ViewHelper
import app.lead.CustomTabsLeadLauncher
import app.offer.OfferListener
import app.offer.OffersPresenter
import app.offer.ProductOfferApi
import app.ui.setSourceScreen
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO as OfferDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageOffersResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.StyleUtil
import product.offers.ProductOffersAdapter
import resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds

class ProductAllOffersActivity : BaseActivity(), OfferListener {

    /**
     * Overwritten in readIntentExtras: Bundle.getInt yields 0 when the key is absent, and the
     * result is null only when the intent has no extras.
     */
    private var productId: Int? = 0
    private var productCode: String? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Created and bound in initLoader, then handed to the adapter when the adapter is first built.
     */
    private var loader: CustomTabsLeadLauncher? = null

    private fun setupSorter() {
        sorter.setSourceScreen(getScreenName())
        // The first element of the chosen pair goes to the offers API with page 1, which restarts
        // the list; the second is used only as the analytics label.
        sorter.setup(productDTO = productPage?.product) { pair ->
            presenter.callProductOfferApi(pair?.first, 1)

            // The !! on the label and category id throw when either is null; the catch keeps a
            // missing analytics value from breaking a sort that was already requested above.
            try {
                var categoryName = productPage?.product?.categoryName
                if (categoryName.isNullOrEmpty())
                    categoryName = ""
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.prod.sortOffersOptionClick(
                        pair?.second!!, categoryName, productPage?.product?.categoryId!!
                    ), this
                )

            } catch (ignored: Exception) {
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.product_all_offers_toolbar)
        initActionBar(toolbar, StringIds.all_offers_title)
        StyleUtil.applyThemeColor(this, toolbar)
        // Null when no app config is stored; it is passed on unchanged.
        val color = AppConfigStorage.appConfig?.style?.homeToolbarColor
        ViewHelper.tintToolbarChildren(toolbar, color)
    }

    private fun readIntentExtras() {
        productId = intent?.extras?.getInt("product_id")
        // The nullable casts turn a missing extra into null instead of throwing.
        productPage = intent?.extras?.getSerializable("product") as ProductPageDTO?
        offersResult = intent?.extras?.getSerializable("OFFERS") as ProductPageOffersResultDTO?

        sourceCaller = intent.getStringExtra("source_caller")?.let {
            // A name that matches no LeadSourceCaller constant gives null instead of crashing the
            // screen.
            try {
                LeadSourceCaller.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        // -1 marks an absent extra, since launch writes the extra only for a non-null channel; a
        // real channel value of -1 would therefore read as absent.
        leadChannel = intent.getIntExtra("lead_channel", -1).takeIf { it != -1 }

        searchIndex = intent.getStringExtra("search_index")
        searchId = intent.getStringExtra("search_id")
        // The hit arrives as a JSON string written by launch through NetworkUtils.toJson.
        searchHit = NetworkUtils.fromJson(
            intent.getStringExtra("search_hit_str"),
            SearchHitDTO::class.java
        )

        // Safe to look up here only because setContentView ran earlier in onCreate.
        progressBar = findViewById(ResourceIds.all_offers_progress_bar)
        recyclerView = findViewById(ResourceIds.all_offers_recycler_view)
        // The loader must exist before setupList first touches the lazy adapter, which captures
        // the loader reference when it is built.
        initLoader()
    }

    private fun initLoader() {
        loader = CustomTabsLeadLauncher(this)
        loader?.bindCustomTabsService()
    }

    /** Adds the scroll listener to RecyclerView.  */
    private fun addScrollListener() {
        // Non-null only because setupRecyclerView ran first in setupList; the listener casts it to
        // LinearLayoutManager.
        val layoutManager = recyclerView?.layoutManager
        recyclerView?.addOnScrollListener(OffersScrollListener(layoutManager).apply {
            setVisibleThreshold(visibleThreshold)
        })
    }

    private fun setupRecyclerView() {
        // The first access here builds the lazy adapter from the fields set in readIntentExtras.
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    /**
     * The view argument is unused; this shows the full-screen progress bar and restarts the
     * presenter.
     */
    private fun onRetryClick(view: View) {
        onOfferCleared()
        presenter.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_all_offers)
        setupToolbar()
        readIntentExtras()
        setupSorter()
        setupList()
        initPresenter()
    }

    private fun setupList() {
        setupRecyclerView()
        addScrollListener()
    }

    /**
     * Each call replaces the button's click listener, so repeated errors do not stack retry
     * handlers.
     */
    override fun onCancel() {
        val errorView = findViewById<View>(ResourceIds.all_offers_error_view)
        errorView.visibility = View.VISIBLE
        val cta = findViewById<AppCompatTextView>(ResourceIds.generic_error_view_button)
        cta.setOnClickListener {
            onRetryClick(it)
        }
    }

    /**
     * The bottom bar tracks page loads, while progressBar covers full reloads.
     */
    override fun onOfferReady() {
        findViewById<ProgressBar>(ResourceIds.all_offers_bottom_progress_bar).visibility = View.VISIBLE
    }

    override fun onOfferCleared() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onRetry() {
        findViewById<View>(ResourceIds.all_offers_error_view).visibility = View.GONE
    }

    /**
     * Empties the list so that the offers delivered next replace the old ones instead of being
     * appended.
     */
    override fun onRefresh() {
        adapter.clearOffers()
    }

    override fun onComplete() {
        findViewById<ProgressBar>(ResourceIds.all_offers_bottom_progress_bar).visibility = View.GONE
    }

    override fun onOfferUpdated() {
        progressBar?.visibility = View.GONE
    }

    override fun onOffersUpdated(offers: MutableList<OfferDTO>) {
        adapter.addOffers(offers)
    }

    private fun initPresenter() {
        presenter.init()
    }

    override fun getScreenName(): String = "product-all-offers"

    // Sorter
    private val sorter by lazy { findViewById<SorterView>(ResourceIds.all_offers_sorter) }
    private var productPage: ProductPageDTO? = null
    private var offersResult: ProductPageOffersResultDTO? = null
    private var progressBar: ProgressBar? = null
    private var searchIndex: String? = null
    private var searchId: String? = null
    private var searchHit: SearchHitDTO? = null
    private var sourceCaller: LeadSourceCaller? = null
    private var leadChannel: Int? = null

    /**
     * Built on first access in initPresenter, so it sees the extras already read. productCode is
     * never assigned in this class, so the request carries null for it. Refinements come from the
     * offers result passed at launch.
     */
    private val presenter: ProductOfferApi by lazy {
        OffersPresenter(
            this,
            ProductOfferRequest(productCode, productId = productId),
            productPage?.product,
            offersResult?.refinements
        )
    }
    private val adapter: ProductOffersAdapter by lazy {
        ProductOffersAdapter(
            getScreenName(),
            this,
            productPage,
            loader,
            searchIndex,
            searchId,
            searchHit,
            sourceCaller,
            leadChannel,
            true
        )
    }
    /**
     * Read in addScrollListener; property initializers run at construction, so it is set before
     * onCreate uses it.
     */
    private val visibleThreshold = 5

    /** An implementation class for EndlessScrollListener.  */
    private inner class OffersScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        EndlessScrollListener(layoutManager as LinearLayoutManager?) {
        /**
         * The page argument is unused; only presenter.reset() is called.
         */
        override fun onLoadMore(page: Int) {
            presenter.reset()
        }

        override fun onScrolledUpdate(recyclerView: RecyclerView, deltaX: Int, deltaY: Int) {}
    }

    companion object LAUNCHER {

        fun launch(
            activity: Activity,
            productId: Int?,
            searchIndex: String?,
            searchId: String?,
            searchHit: SearchHitDTO?,
            product: ProductPageDTO?,
            offers: ProductPageOffersResultDTO?,
            sourceCaller: LeadSourceCaller?,
            leadChannel: Int?
        ) {
            // Each extra is written only when non-null, so readIntentExtras sees absent keys: null
            // for strings and serializables, 0 for product_id and -1 for lead_channel.
            // sourceCaller travels as its enum name and is parsed back with valueOf.
            val intent = Intent(activity, ProductAllOffersActivity::class.java)
            productId?.let { intent.putExtra("product_id", it) }
            offers?.let { intent.putExtra("OFFERS", it) }
            searchIndex?.let { intent.putExtra("search_index", it) }
            searchId?.let { intent.putExtra("search_id", it) }
            searchHit?.let { intent.putExtra("search_hit_str", NetworkUtils.toJson(it)) }
            product?.let { intent.putExtra("product", it) }
            sourceCaller?.let { intent.putExtra("source_caller", it.name) }
            leadChannel?.let { intent.putExtra("lead_channel", it) }
            activity.startActivity(intent)
        }
    }
}
