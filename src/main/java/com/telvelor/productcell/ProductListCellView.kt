/*
 * Shows a horizontal list of search hits in a RecyclerView, with a shimmer placeholder stacked in
 * the same RelativeLayout. setup builds a ProductListCellAdapter over the given list, attaches it,
 * and then asks EnrichmentHandler for shipping and coupon labels. On success, the labels are
 * written onto the same SearchHitDTO objects the adapter holds, and the adapter is refreshed. The
 * isLoadingStamps flag stops a second enrichment from starting while one is pending, and the
 * stored activity decides whether the results are applied or the whole cell is hidden.
 */
package com.telvelor.productcell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.lead.CustomTabsLeadLauncher
import app.ui.getSourceScreen
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentHandler
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentListener
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO

class ProductListCellView : CustomView {

    /**
     * Set by setup. When enrichment returns, it tells whether the screen is still alive.
     */
    private var activity: AppCompatActivity? = null
    /**
     * True from the start of an enrichment until it fails or succeeds with a live activity; while
     * it is true, further enrichment calls return at once.
     */
    private var isLoadingStamps: Boolean = false

    private val contentView = RelativeLayout(context)
    private val recyclerView = RecyclerView(context)
    private val loadingView = inflateView(R.layout.product_list_loading, context)

    /**
     * The loading view is added after the list, so it draws above it, and it starts hidden with
     * its shimmer stopped.
     */
    constructor (context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        contentView.addView(recyclerView)
        contentView.addView(loadingView)
        hideLoading()
        addView(contentView)
    }

    /**
     * Changes the products in place, so the adapter, which holds the same list, shows the new
     * labels once notifyDataSetChanged runs.
     */
    private fun enrichmentProd(productsArray: ArrayList<SearchHitDTO>, productAdapter: ProductListCellAdapter) {
        if (isLoadingStamps) {
            return
        }
        isLoadingStamps = true

        EnrichmentHandler().enrich(productsArray,
                object : EnrichmentListener {
                    // Shipping labels are looked up by each product's offer id and by its source
                    // id; coupons are looked up only by source id.
                    override fun onEnrichmentSuccess(labels: HashMap<Int, ShippingLabelDTO>,
                                                     promotions: java.util.HashMap<Int, List<AppliedPromotionDTO>>,
                                                     coupons: HashMap<Int, CouponLabelDTO>) {
                        // If the activity is missing or finishing, no labels are applied and the
                        // cell itself is made gone.
                        if ((activity != null) && activity?.isFinishing != true) {
                            for (product in productsArray) {

                                var shippingLabel: ShippingLabelDTO?
                                var couponLabel: CouponLabelDTO?
                                product.bestOffer?.id?.toInt()?.let { offerId ->
                                    if (labels.containsKey(offerId)) {
                                        shippingLabel = labels[offerId]
                                        product.shippingLabel = shippingLabel
                                    }
                                }
                                // This check runs after the offer id check, so a label keyed by
                                // source id replaces one found by offer id. Example: with offer id
                                // 12, source id 34 and both keys present, the product keeps the
                                // label stored under 34. A null source id matches only a null key.
                                if (labels.containsKey(product.sourceId?.toInt())) {
                                    shippingLabel = labels[product.sourceId?.toInt()]
                                    product.shippingLabel = shippingLabel
                                }
                                if (coupons.containsKey(product.sourceId?.toInt())) {
                                    couponLabel = coupons[product.sourceId?.toInt()]
                                    product.couponLabel = couponLabel
                                }
                            }
                            // One full refresh after every product has been updated, instead of
                            // one notification per item.
                            productAdapter.notifyDataSetChanged()
                            isLoadingStamps = false
                        } else {
                            makeGone(this@ProductListCellView)
                        }
                    }

                    // Only clears the flag, so a later setup can try again; products keep whatever
                    // labels they had.
                    override fun onEnrichmentFailure() {
                        isLoadingStamps = false
                    }
                })
    }

    fun hideLoading() {
        // Each of the three placeholder cards holds its own ShimmerFrameLayout under the same id,
        // so each lookup is first scoped to its card.
        loadingView.findViewById<View>(R.id.product_card_loading_view_1).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).stopShimmer()
        loadingView.findViewById<View>(R.id.product_card_loading_view_2).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).stopShimmer()
        loadingView.findViewById<View>(R.id.product_card_loading_view_3).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).stopShimmer()
        makeGone(loadingView)
    }

    /**
     * Starts all three shimmers and makes the placeholder visible; setup hides it again.
     */
    fun showLoading() {
        loadingView.findViewById<View>(R.id.product_card_loading_view_1).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).startShimmer()
        loadingView.findViewById<View>(R.id.product_card_loading_view_2).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).startShimmer()
        loadingView.findViewById<View>(R.id.product_card_loading_view_3).findViewById<ShimmerFrameLayout>(R.id.product_card_loading).startShimmer()
        showView(loadingView)
    }

    fun setup(activity: AppCompatActivity,
              topOffset: String?,
              bottomOffset: String?,
              launcher: CustomTabsLeadLauncher?,
              listId: Int?,
              navigationSource: String?,
              listType: String?,
              productsArray: ArrayList<SearchHitDTO>?) {
        // Clears any visible placeholder before content is bound. A null productsArray leaves the
        // list as it was and starts no enrichment.
        hideLoading()
        this.activity = activity
        productsArray?.let {
            // Arguments are passed under the adapter's own parameter names, for example topOffset
            // as title and listId as leadChannel.
            val productAdapter = ProductListCellAdapter(
                    activity = activity,
                    screenName = getSourceScreen(this),
                    title = topOffset,
                    actionForGa = bottomOffset,
                    list = it,
                    mLeadChromeTabs = launcher,
                    queryIndexName = navigationSource,
                    queryId = listType,
                    leadChannel = listId
            )
            // A new horizontal, non-reversed layout manager and a new adapter replace any set by
            // an earlier setup.
            recyclerView.layoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.HORIZONTAL,
                    false)
            recyclerView.adapter = productAdapter
            // Skipped if an earlier enrichment is still pending; in that case the pending result
            // updates the earlier list, not this one.
            enrichmentProd(it, productAdapter)
        }
    }
}
