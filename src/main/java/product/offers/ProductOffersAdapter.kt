/*
 * Shows a product's offers in a RecyclerView with two banner rows mixed in: a credit banner fixed
 * at position 1 and a sponsored pan banner whose position depends on how many offers there are.
 * getItemCount, getItemViewType, onBindViewHolder and bindOfferCell all work from those two
 * positions, so the offer list holds only offers, and each offer row maps back to a list index by
 * subtracting the banners above it. addOffers appends data, moves the pan banner and may start
 * enrichment, whose result later rewrites labels on the stored offers and redraws every row.
 */
package product.offers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lead.CustomTabsLeadLauncher
import app.panbanners.PanBannerPresenter
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.ui.makeGone
import app.ui.setSourceScreen
import com.galsalin.offers.ui.OfferView
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentHandler
import com.galsalin.zoomnetwork.api.zstamps.enrichment.EnrichmentListener
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO as PromotionLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import product.holders.ItemViewHolder

class ProductOffersAdapter(
    private val screenName: String?,
    private val context: Context,
    private val product: ProductPageDTO?,
    private val tracker: CustomTabsLeadLauncher?,
    private val searchIndex: String?,
    private val searchId: String?,
    private val searchHit: SearchHitDTO?,
    private val leadSource: LeadSourceCaller?,
    private val leadChannel: Int?,
    private val autoEnrich: Boolean = false,
    private val enrichmentHandler: EnrichmentHandler? = EnrichmentHandler()
) : RecyclerView.Adapter<ItemViewHolder>() {
    private val offers = ArrayList<ProductPageOffersDTO.ProductPageHitsDTO>()
    private val creditBannerPosition = 1
    /**
     * Starts at 6 and is reset by addOffers to min(6, offers + 1), so with five or fewer offers
     * the pan banner lands right after the last row.
     */
    private var panBannerPosition = 6

    /**
     * With 10 offers the credit banner makes 11 rows, and 11 >= 6 adds the pan banner for 12. With
     * 3 offers pan is at 4, and 4 >= 4 gives 5 rows. With no offers neither banner is counted.
     */
    override fun getItemCount(): Int {
        val base = offers.size
        val withCredit = if (base >= creditBannerPosition) base + 1 else base
        return if (withCredit >= panBannerPosition) withCredit + 1 else withCredit
    }

    /**
     * The credit banner returns its slot as view type, the pan banner returns -1 and offer rows
     * return their own position, so onCreateViewHolder can tell them apart by value. Each offer
     * holder is therefore reused only
     * at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            creditBannerPosition -> creditBannerPosition
            panBannerPosition -> -1
            else -> position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            creditBannerPosition -> ItemViewHolder(
                LayoutInflater.from(context).inflate(
                    LayoutIds.product_page_credit_banner_cell,
                    parent,
                    false
                )
            )

            -1 -> ItemViewHolder(
                LayoutInflater.from(context).inflate(
                    LayoutIds.product_page_banner_pan,
                    parent,
                    false
                )
            )

            else -> ItemViewHolder(
                LayoutInflater.from(context).inflate(
                    LayoutIds.product_page_offer_cell_impl,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (position) {
            creditBannerPosition -> bindCreditBanner()
            panBannerPosition -> bindPanBanner(holder)
            else -> bindOfferCell(holder, position)
        }
    }

    private fun bindPanBanner(holder: ItemViewHolder) {
        val type = PanSponsoredView.BannerType.PROD
        // If no banner resolves, the row still exists but is hidden and given zero size, so it
        // takes no space in the list.
        if (PanBannerPresenter.resolveBanner(type) != null) {
            holder.mView.findViewById<PanSponsoredView>(ResourceIds.image_pan_prod).setType(type)
        } else {
            makeGone(holder.mView)
            holder.mView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    private fun bindCreditBanner() {
    }

    private fun bindOfferCell(holder: ItemViewHolder, position: Int) {
        // Skip the banner rows placed before this position
        var index = position
        if (position >= creditBannerPosition) {
            index--
        }
        if (position >= panBannerPosition) {
            index--
        }
        // With 10 offers, position 7 is past both banners and maps to index 5, while position 2 is
        // past only the credit banner and maps to index 1.
        val offer = offers[index]
        holder.mView.findViewById<OfferView>(ResourceIds.offer_view).setSourceScreen(screenName)
        // The view gets the offer's index in the list, not its adapter position.
        holder.mView.findViewById<OfferView>(ResourceIds.offer_view).setup(
            offer,
            product,
            searchIndex,
            searchId,
            searchHit,
            tracker,
            leadSource,
            leadChannel,
            index
        )
    }

    fun addOffers(
        offers: List<ProductPageOffersDTO.ProductPageHitsDTO>,
        enrich: Boolean = false
    ) {
        // An empty batch changes nothing: there is no refresh and no enrichment.
        if (offers.isEmpty()) return
        this.offers.addAll(offers)
        // This is computed from the whole list after appending, so rows move when a small first
        // batch grows, for example from pan at 3 with two offers to 6.
        panBannerPosition = minOf(6, this.offers.size + 1)
        notifyItemRangeChanged(0, offers.size)
        notifyDataSetChanged()
        // Only the batch just added is sent for enrichment, but applyEnrichment matches the
        // results against every stored offer.
        if (autoEnrich || enrich) {
            enrichOffers(offers)
        }
    }

    fun clearOffers() {
        if (offers.isNotEmpty()) {
            // Only the data is cleared; panBannerPosition keeps its value until the next addOffers
            // recomputes it.
            offers.clear()
            notifyDataSetChanged()
        }
    }

    private fun enrichOffers(list: List<ProductPageOffersDTO.ProductPageHitsDTO>) {
        // With no handler nothing is enriched, and a failure leaves the offers as they were.
        enrichmentHandler?.enrich(list, object : EnrichmentListener {
            override fun onEnrichmentSuccess(
                labels: HashMap<Int, ShippingLabelDTO>,
                promotions: HashMap<Int, List<PromotionLabelDTO>>,
                coupons: HashMap<Int, CouponLabelDTO>
            ) {
                applyEnrichment(labels, promotions, coupons)
            }

            override fun onEnrichmentFailure() {}
        })
    }

    private fun applyEnrichment(
        shippingLabels: HashMap<Int, ShippingLabelDTO>?,
        appliedPromotions: HashMap<Int, List<PromotionLabelDTO>>?,
        couponLabels: HashMap<Int, CouponLabelDTO>?
    ) {
        // Each map is keyed by the offer id as an Int. A field is replaced only when that offer's
        // id is a key, so offers missing from a result keep their earlier labels.
        offers.forEach { offer ->
            if (shippingLabels?.containsKey(offer.offerId?.toInt()) == true) {
                offer.shippingLabel = shippingLabels[offer.offerId?.toInt()]
            }
            if (appliedPromotions?.containsKey(offer.offerId?.toInt()) == true) {
                offer.appliedPromotion = appliedPromotions[offer.offerId?.toInt()]
            }
            if (couponLabels?.containsKey(offer.offerId?.toInt()) == true) {
                offer.couponLabel = couponLabels[offer.offerId?.toInt()]
            }
        }
        // The whole list is refreshed because any row, including rows from earlier batches, may
        // have changed.
        notifyDataSetChanged()
    }
}
