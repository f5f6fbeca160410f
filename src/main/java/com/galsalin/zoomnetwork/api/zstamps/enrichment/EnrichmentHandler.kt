/*
 * Turns a list of offers, either product-page hits or search hits, into a stamp request, sends it
 * through the repository, and turns the returned stamps into shipping labels, promotion lists and
 * coupon labels for each offer. Control runs from enrich through buildRequest to the repository.
 * The response comes back to this object as a Callback: onValue calls handleStamps, which fills
 * the three maps and passes them to the listener. The maps are keyed by integer offer id and are
 * never cleared, so entries pile up across calls on the same instance. The request carries offers
 * only when the remote-config flag is enabled.
 */
package com.galsalin.zoomnetwork.api.zstamps.enrichment

import app.format.Callback
import app.format.FormatUtils
import com.galsalin.zoomabtest.LeadAB
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.RemoteConfigDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestCategoryDTO
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestMerchantDTO
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestOfferDTO
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.Stamp
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.UserUtil
import math.DoubleCompare

/**
 * Passing a null repository makes enrich send nothing, so the listener is never called back.
 */
class EnrichmentHandler @JvmOverloads constructor(
    private val enrichmentRepository: OfferEnrichmentRepository? = OfferEnrichmentRepositoryImpl()
) : Callback {
    /**
     * Set by enrich right after the request is issued, and read only when a result or failure
     * arrives.
     */
    private var listener: EnrichmentListener? = null
    /**
     * One label per offer id; when an offer has several stamps with a shipping type, the last one
     * handled replaces the earlier ones.
     */
    private val labels = HashMap<Int, ShippingLabelDTO>()
    private val promotions = HashMap<Int, List<AppliedPromotionDTO>>()
    private val coupons = HashMap<Int, CouponLabelDTO>()

    /**
     * The unchecked cast assumes every element is a product-page hit, because buildRequest checks
     * only the first one. Non-blank ids go through toInt, so a non-numeric offer, category or
     * seller id throws NumberFormatException.
     */
    private fun buildProductPageRequest(list: List<*>): StampRequestDTO {
        val requestDTO = StampRequestDTO()
        if (list.isEmpty()) return requestDTO

        val offers = mutableListOf<StampRequestOfferDTO>()
        for (hit in list as List<ProductPageOffersDTO.ProductPageHitsDTO>) {
            val offer = StampRequestOfferDTO()
            val offerId = hit.offerId
            if (!offerId.isNullOrBlank()) offer.id = offerId.toInt()
            offer.mkp = hit.seller?.isMarketplace()

            val category = StampRequestCategoryDTO()
            val categoryId = hit.getCategoryId()
            if (!categoryId.isNullOrBlank()) {
                category.id = categoryId.toInt()
                offer.category = category
            }

            val merchant = StampRequestMerchantDTO()
            val merchantId = hit.seller?.id
            if (!merchantId.isNullOrBlank()) {
                merchant.id = hit.seller?.id?.toInt()
                offer.merchant = merchant
            }

            offers.add(offer)
        }

        // When the flag is missing or disabled, the request goes back with no offers or location,
        // and the repository then skips the call.
        val leadAB: RemoteConfigDTO? =
            RemoteConfig.getInstance().getJsonObject("ENABLE_ENRICHED_OFFERS", LeadAB::class.java)
        if (leadAB?.enabled == true) {
            requestDTO.offers = offers
            requestDTO.city = UserUtil.getCity()
            requestDTO.state = UserUtil.getState()
            requestDTO.zipCode = FormatUtils.instance.digitsOnly(UserUtil.getPostalCode())
        }

        return requestDTO
    }

    /**
     * Offer and merchant ids are first taken from the hit itself and then, if a best offer exists,
     * replaced by its values. For example, sourceId "10" with bestOffer.id "22" sends id 22.
     */
    private fun buildSearchRequest(list: List<*>?): StampRequestDTO {
        val requestDTO = StampRequestDTO()
        if (list.isNullOrEmpty()) return requestDTO

        val offers = mutableListOf<StampRequestOfferDTO>()
        for (hit in list as List<SearchHitDTO>) {
            val offer = StampRequestOfferDTO()
            val sourceId = hit.sourceId
            if (sourceId != null) {
                offer.id = sourceId.toInt()
            }

            val merchantId = hit.merchantId
            if (merchantId != null) {
                val merchant = StampRequestMerchantDTO()
                merchant.id = merchantId.toInt()
                offer.merchant = merchant
            }

            val bestOffer = hit.bestOffer
            if (bestOffer != null) {
                offer.id = bestOffer.id?.toInt()
                val merchant = StampRequestMerchantDTO()
                // The merchant object is attached even when bestOffer.merchantId is null, which
                // replaces a merchant set from hit.merchantId with one whose id is null.
                merchant.id = bestOffer.merchantId?.toInt()
                offer.merchant = merchant
            }

            offer.mkp = hit.marketplace
            val category = StampRequestCategoryDTO()
            // A category id that cannot be parsed is ignored, and the offer is sent without a
            // category.
            if (hit.categoryId != null) {
                try {
                    category.id = hit.categoryId!!.toInt()
                    offer.category = category
                } catch (ignored: Exception) {
                }
            }
            offers.add(offer)
        }

        val leadAB: RemoteConfigDTO? =
            RemoteConfig.getInstance().getJsonObject("ENABLE_ENRICHED_OFFERS", LeadAB::class.java)
        if (leadAB != null && leadAB.enabled) {
            // Skip enrichment when locations are configured and the user's city is not among them
            if (!leadAB.hasLocation(UserUtil.getState()) && !leadAB.locations.isNullOrEmpty()) {
                return requestDTO
            }
            requestDTO.offers = offers
            requestDTO.city = UserUtil.getCity()
            requestDTO.state = UserUtil.getState()
            requestDTO.zipCode = FormatUtils.instance.digitsOnly(UserUtil.getPostalCode())
        }

        return requestDTO
    }

    /**
     * Picks the builder from the type of the first element. An empty list, a null list or any
     * other element type gives null, which the repository does not send.
     */
    private fun buildRequest(list: List<*>?): StampRequestDTO? {
        var result: StampRequestDTO? = null
        if (!list.isNullOrEmpty()) {
            val first = list.first()
            if (first is ProductPageOffersDTO.ProductPageHitsDTO) {
                result = buildProductPageRequest(list)
            } else if (first is SearchHitDTO) {
                result = buildSearchRequest(list)
            }
        }

        return result
    }

    /**
     * Only the two coupon types produce a stored label. Any other type leaves iconType null, so
     * nothing is written to coupons.
     */
    private fun addCouponLabel(
        entry: MutableMap.MutableEntry<String, List<Stamp>>,
        stamp: Stamp,
        stampsResponseDTO: StampsResponseDTO
    ) {
        val couponLabel = CouponLabelDTO()
        if (stamp.type != null) {
            if (stamp.type!!.uppercase() == "DISCOUNT_PERCENTAGE_COUPON") {
                couponLabel.iconType = ShippingIconType.COUPON.name
                couponLabel.label = "${stamp.value?.let { DoubleCompare.roundToInt(it) }}% OFF direto na"
                couponLabel.iconType = ShippingIconType.COUPON.name
            } else if (stamp.type!!.uppercase() == "DISCOUNT_VALUE_COUPON") {
                couponLabel.iconType = ShippingIconType.COUPON.name
                couponLabel.label = "${FormatUtils.instance.formatCurrencyDefault(stamp.value, null)} OFF direto na"
                couponLabel.iconType = ShippingIconType.COUPON.name
            } else {
                couponLabel.iconType = null
                couponLabel.label = null
                couponLabel.actionLabel = null
            }
            if (couponLabel.iconType != null) {
                couponLabel.deliveryDays = stamp.deliveryDays
                couponLabel.offerId = entry.key.toInt()
                couponLabel.price = stamp.price
                // A later coupon stamp for the same offer replaces the earlier label.
                coupons[couponLabel.offerId] = couponLabel
            }
        }
    }

    /**
     * Builds one promotion from each stamp in the entry and replaces any earlier list for that
     * offer id.
     */
    private fun addPromotions(entry: MutableMap.MutableEntry<String, List<Stamp>>) {
        val appliedPromotionArrayList = ArrayList<AppliedPromotionDTO>()
        for (stamp in entry.value) {
            val applied = AppliedPromotionDTO()
            applied.title = stamp.title
            applied.description = stamp.description
            applied.offerId = entry.key.toInt()
            applied.startDate = stamp.startDate
            applied.endDate = stamp.endDate
            appliedPromotionArrayList.add(applied)
        }
        promotions[entry.key.toInt()] = appliedPromotionArrayList
    }

    private fun addShippingLabel(
        entry: MutableMap.MutableEntry<String, List<Stamp>>,
        stamp: Stamp,
        stampsResponseDTO: StampsResponseDTO
    ) {
        val shippingLabel = ShippingLabelDTO()
        if (stamp.type != null) {
            shippingLabel.zipCode = stampsResponseDTO.zipCode
            if (stamp.type!!.uppercase() == "FREE_SHIPPING") {
                shippingLabel.iconType = ShippingIconType.SHIPPING_FREE.name
                shippingLabel.label = "Frete Grátis"
                // For example, deliveryDays 3 gives "em até 3 dias úteis", while 0, a negative
                // number or null gives an empty action label.
                if (stamp.deliveryDays != null) {
                    if (stamp.deliveryDays!! > 0) {
                        shippingLabel.actionLabel = "em até ${stamp.deliveryDays} dias úteis"
                    } else {
                        shippingLabel.actionLabel = ""
                    }
                } else {
                    shippingLabel.actionLabel = ""
                }
            } else if (stamp.type!!.uppercase() == "FREIGHT_ESTIMATE") {
                shippingLabel.iconType = ShippingIconType.ESTIMATE_SHIPPING.name
                shippingLabel.label =
                    "Frete Estimado: " + FormatUtils.instance.formatCurrencyDefault(stamp.price, null)
                if (stamp.deliveryDays != null) {
                    if (stamp.deliveryDays!! > 0) {
                        shippingLabel.actionLabel = "em até ${stamp.deliveryDays} dias úteis"
                    } else {
                        shippingLabel.actionLabel = ""
                    }
                } else {
                    shippingLabel.actionLabel = ""
                }
            } else {
                shippingLabel.iconType = null
                shippingLabel.label = null
                shippingLabel.actionLabel = null
            }
            // Unrecognised types leave iconType null, so only free-shipping and freight-estimate
            // stamps reach the labels map.
            if (shippingLabel.iconType != null) {
                shippingLabel.deliveryDays = stamp.deliveryDays
                shippingLabel.offerId = entry.key.toInt()
                shippingLabel.price = stamp.price
                labels[shippingLabel.offerId] = shippingLabel
            }
        }
    }

    /**
     * The request is built and handed to the repository before the listener is stored.
     */
    fun enrich(list: List<*>?, listener: EnrichmentListener) {
        enrichmentRepository?.enrichOffers(buildRequest(list), this)
        this.listener = listener
    }

    fun handleStamps(stampsResponseDTO: StampsResponseDTO?) {
        // Success needs a response with a non-empty forOffers map. A null response and one whose
        // forOffers is null or empty both end in onEnrichmentFailure.
        if (stampsResponseDTO != null && stampsResponseDTO.forOffers?.isNotEmpty() == true) {
            for (entry in stampsResponseDTO.forOffers!!.entries) {
                if (entry.value.isNotEmpty()) {
                    for (stamp in entry.value) {
                        addShippingLabel(entry, stamp, stampsResponseDTO)
                        // Each call rebuilds the whole promotion list for the entry, so repeating
                        // it once per stamp stores the same content each time.
                        addPromotions(entry)
                        addCouponLabel(entry, stamp, stampsResponseDTO)
                    }
                }
            }
            // The shared maps are passed as they are, so they also hold entries from earlier
            // responses handled by this instance.
            listener?.onEnrichmentSuccess(labels, promotions, coupons)
        } else if (stampsResponseDTO != null) {
            listener?.onEnrichmentFailure()
        } else {
            listener?.onEnrichmentFailure()
        }
    }

    override fun onLoading() {

    }

    /**
     * The repository delivers a StampsResponseDTO here, and it is cast without a type check.
     */
    override fun onValue(value: Any?) {
        handleStamps(value as StampsResponseDTO?)
    }

    /**
     * The message text is dropped; the listener only learns that the request failed.
     */
    override fun onMessage(message: String?) {
        listener?.onEnrichmentFailure()
    }
}
