/*
 * Shows one highlighted product in a carousel. The publication body given to bindItems supplies a
 * product id, which is looked up once through a search filtered on objectID. The first hit of the
 * filtered results fills the image, rating, name, price, installments, stamps, store link and
 * cashback views. After that, the hit goes to one enrichment request, whose callback may reveal
 * the free shipping seal. The flags dataRequested and enrichmentStarted stop the search, and a
 * pending enrichment, from starting again.
 */
package app.highlight

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentHandler
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentListener
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.SealUtil
import app.format.FormatUtils
import app.image.ImageLoader
import kotlinx.android.synthetic.main.product_hightlight_fragment.*
import resources.LayoutIds
import app.resources12.ResourceIds
import app.resources12.StringRes
import app.routing.IntentNavigator
import search2.SearchClient
import app.resources3.AnalyticsStrings
import app.resources3.IdRes
import app.ui.makeGone
import app.ui.showView
import java.util.ArrayList

class ProductHighlightFragment : CarouselFragment<PublicationBody>() {
    /**
     * Set in bindItems from the id and title, e.g. id 7 and title "Deals" give "7-Deals". A null
     * item gives "null-null".
     */
    private var itemKey: String? = null
    /**
     * Becomes true after the first bindItems, so later rebinds never start another search.
     */
    private var dataRequested = false
    /**
     * True while an enrichment request is pending. Both callback methods clear it.
     */
    private var enrichmentStarted = false

    override fun getLayoutResId(): Int =
        LayoutIds.product_hightlight_fragment

    /**
     * Returns the key built from id and title, not a display title. It is null until bindItems has
     * run.
     */
    override fun getSectionTitle(): String? {
        return itemKey
    }

    /**
     * A null url hides the image view. Otherwise the view is shown with a rounded background of
     * radius 4 and filled by ImageLoader.
     */
    private fun setHighlightImage(url: String?) {
        if (url == null) {
            val image = highlight_item_image
            makeGone(image)
        } else {
            showView(highlight_item_image)
            val drawable = GradientDrawable()
            drawable.cornerRadius = 4F
            highlight_item_image.background = drawable
            ImageLoader.loadImage(activity, url, highlight_item_image)
        }
    }

    /**
     * A blank id hides the whole root view and returns without any search. Otherwise one
     * refinement matches objectID against "product" plus the id, so "42" gives "product42". The
     * request uses an empty query, relevance sort, page 0 and the home source.
     */
    private fun loadHighlightProduct(productId: String?, leadChannel: String?) {
        if (FormatUtils.isBlank(productId)) {
            val rootView = view
            if (rootView != null) {
                makeGone(rootView)
            }
            return
        }
        val refinements = ArrayList<SearchRequestRefinementDTO>()
        val refinement = SearchRequestRefinementDTO()
        refinement.id = "objectID"
        val values = ArrayList<String>()
        values.add("product$productId")
        refinement.values = values
        refinements.add(refinement)
        val searchClient = SearchClient()
        searchClient.searchResults(
            "",
            SearchSortDTO.RELEVANCE,
            0,
            SearchSourceDTO.HOME,
            refinements,
            resultListener = object : SearchClient.SearchResultListener {
                // Only filtered results are used. Plain results and errors leave the views as the
                // layout defines them.
                override fun onResults(results: SearchResultDTO) {}
                override fun onError() {}
                override fun onFilteredResults(results: SearchResultDTO) {
                    val hits = results.hits
                    // isAdded skips binding when the response arrives after the fragment has left
                    // its activity. Only the first hit is shown.
                    if (hits != null && isAdded && !hits.isEmpty()) {
                        bindHitDetails(hits[0], results, leadChannel)
                    }
                }
            })
    }

    /**
     * Sets the stamp label text first. The percentage seal is then shown with the formatted rate
     * when a rate exists, and hidden otherwise.
     */
    private fun showCashbackSeal(cashback: ProductPageOffersDTO.Cashback?) {
        val cashbackStamp = highlight_item_cashback_stamp
        val sealTextView = cashbackStamp?.findViewById<TextView>(IdRes.seal_text)
        sealTextView?.text = activity?.getString(AnalyticsStrings.zoom_cashback_seal_prod)

        val cashbackRate = cashback?.formula?.cashbackRate
        if (cashbackRate != null) {
            // The rate is converted to a float before FormatUtils formats it as a percent.
            val cashbackPercent = cashbackRate.toFloat()
            val cashbackSeal = seal_cashback
            if (cashbackSeal != null) {
                showView(cashbackSeal)
            }
            val formatedCashbackPercent = FormatUtils.formatPercent(cashbackPercent)
            val cashbackTextView = seal_cashback
                ?.findViewById<TextView>(ResourceIds.seal_cashback_value_text)
            cashbackTextView?.text = activity?.getString(
                AnalyticsStrings.zoom_cashback_seal_value, formatedCashbackPercent)
        } else {
            val cashbackSeal = seal_cashback
            if (cashbackSeal != null) {
                makeGone(cashbackSeal)
            }
        }
    }

    /**
     * Both cashbackValue and the formula rate are required. If either is null, the stamp and the
     * seal are hidden. When this branch calls showCashbackSeal, the rate is non-null, so the seal
     * is always shown there.
     */
    private fun updateCashback(cashback: ProductPageOffersDTO.Cashback?) {
        if (cashback?.cashbackValue != null && cashback.formula?.cashbackRate != null) {
            val cashbackStamp = highlight_item_cashback_stamp
            if (cashbackStamp != null) {
                showView(cashbackStamp)
            }
            showCashbackSeal(cashback)
        } else {
            val cashbackStamp = highlight_item_cashback_stamp
            if (cashbackStamp != null) {
                makeGone(cashbackStamp)
            }
            val cashbackSeal = seal_cashback
            if (cashbackSeal != null) {
                makeGone(cashbackSeal)
            }
        }
    }

    /**
     * Views are bound first, and enrichment starts last, so the enrichment callback acts on views
     * already filled from this hit. bindReviewCount writes the same text view as bindRating and
     * runs after it.
     */
    private fun bindHitDetails(hit: SearchHitDTO?, result: SearchResultDTO, leadChannel: String?) {
        setHighlightImage(hit?.image)
        bindRating(hit?.rating)
        highlight_item_name.text = hit?.name
        bindPrice(hit)
        bindReviewCount(hit)
        bindStamps(hit)
        bindStores(hit, result, leadChannel)
        updateCashback(hit?.cashback)
        enrichHit(hit)
    }

    /**
     * The price stays 0 for a null hit, and a price of 0 or less clears the price text. The
     * installments line changes only when amountMonths is non-null.
     */
    private fun bindPrice(hit: SearchHitDTO?) {
        var price = 0.0
        if (hit != null) {
            price = hit.price
        }
        if (price > 0) {
            val priceTextView = highlight_item_price
            priceTextView?.text = FormatUtils.formatCurrencyDefault(price, null)
            // The hit cannot be null here, because the price stays 0 when the hit is null and this
            // branch needs a price above 0.
            val installments = hit!!.installments
            if (installments?.amountMonths != null) {
                val installmentsValue = installments.amountMonths
                val installmentsPrice = installments.price
                var textInterest = activity?.getString(StringRes.with_interest)
                // Chooses the interest-free text only when the installment total equals the price
                // as a float. For example, a price of 100.0 with a total of 100 gives no_interest.
                // Ten payments of 10.5 with a total of 105 give with_interest.
                if (installments.totalValue == price.toFloat()) {
                    textInterest = activity?.getString(StringRes.no_interest)
                }
                val installmentsTextView = highlight_item_price_conditions
                if (installmentsTextView != null) {
                    installmentsTextView.text = activity?.getString(
                        StringRes.installments_info, installmentsValue.toString(), FormatUtils.formatCurrencyDefault(
                            installmentsPrice, null
                        ), textInterest)
                }
            }
        } else {
            val priceTextView = highlight_item_price
            priceTextView?.text = ""
        }
    }

    /**
     * A null or zero rating hides the container. Otherwise the rating is shown with one decimal,
     * e.g. 4.56 becomes "4.6".
     */
    private fun bindRating(rating: Float?) {
        if (rating != null && rating > 0) {
            val linearLayout = highlight_item_rating_container
            showView(linearLayout)
            highlight_item_rating.text = String.format("%.1f", rating)
        } else {
            val linearLayout = highlight_item_rating_container
            makeGone(linearLayout)
        }
    }

    private fun bindReviewCount(hit: SearchHitDTO?) {
        highlight_item_rating.text = hit?.rating.toString()
    }

    /**
     * The store count text is set only for a non-null hit, but the click listener is attached
     * either way.
     */
    private fun bindStores(hit: SearchHitDTO?, result: SearchResultDTO, leadChannel: String?) {
        if (hit != null) {
            highlight_item_available_stores.text = getString(StringRes.hishlight_store, hit.storeCount.toString())
        }
        // The context is checked at click time, because the fragment may be detached by then. On a
        // click, sourceId and leadChannel go through toInt, which throws NumberFormatException for
        // non-numeric text. The hit is sent as JSON, together with the result index and query id.
        highlight_item_available_stores.setOnClickListener {
            val fragmentContext = context
            if (fragmentContext != null) {
                IntentNavigator.openProductPageFromSearch(
                    fragmentContext,
                    hit?.sourceId?.toInt(),
                    NetworkUtils.toJson(hit),
                    result.index,
                    result.queryId,
                    LeadSourceCaller.LANDING_PAGE.name,
                    leadChannel?.toInt())
            }
        }
    }

    /**
     * An empty stamp list counts as no stamps, so a null hit, a null list or an empty list hides
     * both views. LOWERING_PERCENTUAL wins over EDITOR_PICK.
     */
    private fun bindStamps(hit: SearchHitDTO?) {
        if (hit != null) {
            var stamps = hit.stamps
            if (stamps != null && stamps.isEmpty()) stamps = null
            if (stamps != null) {
                if (stamps.contains(SearchStampDTO.LOWERING_PERCENTUAL)) {
                    val stampImage = highlight_item_stamp
                    if (stampImage != null) {
                        showView(stampImage)
                    }
                    // The lowering percentage is passed only for this seal. The editor pick seal
                    // is loaded without it.
                    SealUtil.loadSealIntoImageView(activity,
                        highlight_item_stamp, SearchStampDTO.LOWERING_PERCENTUAL.value,
                        LANDING_PAGE_ZOOM, hit.loweringPercentage)
                } else if (stamps.contains(SearchStampDTO.EDITOR_PICK)) {
                    val stampImage = highlight_item_editor_pick
                    if (stampImage != null) {
                        showView(stampImage)
                    }
                    SealUtil.loadSealIntoImageView(activity,
                        highlight_item_editor_pick, SearchStampDTO.EDITOR_PICK.value,
                        LANDING_PAGE_ZOOM)
                }
                // With a non-empty list, the method returns here without hiding anything. The
                // stamp view that is not chosen keeps its earlier visibility, and a list holding
                // neither stamp changes neither view.
                return
            }
        }
        val stampImage = highlight_item_stamp
        if (stampImage != null) {
            makeGone(stampImage)
        }
        val editorPickImage = highlight_item_editor_pick
        if (editorPickImage != null) {
            makeGone(editorPickImage)
        }
    }

    /**
     * Runs only when no enrichment is pending. The single hit is wrapped in a list, and the
     * callback keeps both the hit and this fragment so it can update the shipping seal later.
     */
    private fun enrichHit(hit: SearchHitDTO?) {
        if (!enrichmentStarted && hit != null) {
            enrichmentStarted = true
            val hits = ArrayList<SearchHitDTO>()
            hits.add(hit)
            val enrichmentHandler = EnrichmentHandler()
            enrichmentHandler.enrich(hits.toList(), EnrichmentCallback(hit, this))
        }
    }

    /**
     * Delegates to bindItems, so both entry points share the one-time search.
     */
    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    /**
     * itemKey is refreshed on every call, but the search runs only on the first. A later item with
     * a different productId does not reload the views.
     */
    override fun bindItems(item: PublicationBody?) {
        itemKey = "${item?.id}-${item?.title}"
        if (!dataRequested) {
            loadHighlightProduct(item?.productId, item?.leadChannel)
            dataRequested = true
        }
    }

    /** Shows the free delivery seal when the best offer has a free shipping label. */
    private class EnrichmentCallback constructor(private val hit: SearchHitDTO,
                                                 private val fragment: ProductHighlightFragment) : EnrichmentListener {
        /**
         * The best offer id is converted to an Int and used as the key into labels. The seal is
         * shown, with free_delivery in its value text, only when the label's iconType contains the
         * SHIPPING_FREE name.
         */
        override fun onEnrichmentSuccess(labels: HashMap<Int, ShippingLabelDTO>, promotions: HashMap<Int, List<AppliedPromotionDTO>>, coupons: HashMap<Int, CouponLabelDTO>) {
            // Any exception inside, such as a non-numeric offer id, is swallowed. The flag below
            // is cleared either way.
            try {
                if (labels.containsKey(hit.bestOffer?.id?.toInt())) {
                    val label = labels[hit.bestOffer?.id?.toInt()]
                    if (label != null && label.iconType.contains(ShippingIconType.SHIPPING_FREE.name)) {
                        val freeShipSeal = fragment.seal_shipping
                        showView(freeShipSeal)
                        val cashbackTextView = fragment.seal_shipping
                            ?.findViewById<TextView>(ResourceIds.seal_cashback_value_text)
                        cashbackTextView?.text = fragment.activity?.getString(StringRes.free_delivery)
                    }
                }
            } catch (ex: Exception) {
            }

            // Clearing the flag lets a later enrichHit call start a new request.
            fragment.enrichmentStarted = false
        }

        /**
         * On failure, only the flag is cleared. The shipping seal keeps whatever visibility it
         * already had.
         */
        override fun onEnrichmentFailure() {
            fragment.enrichmentStarted = false
        }
    }

    companion object {
        /**
         * Passed to SealUtil as the fourth argument of both seal loads in bindStamps.
         */
        private const val LANDING_PAGE_ZOOM = 3
    }
}
