/*
 * Binds one product offer hit to a view by showing or hiding each section: shipping label,
 * international seller, cashback, promotions and final price. The bind method runs the handlers in
 * a fixed order. The shipping, cashback and promotion handlers add to the shared count when their
 * section is shown. updateActions reads that count afterwards, so it must run after them. Settings
 * come from RemoteConfig (the international store map and the final price flag) and from
 * CashbackConfigStorage (the cashback v2 switch).
 */
package app.product.offers

import app.format.FormatUtils
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import java.util.HashMap

class ProductOffersPresenterImpl(private val view: ProductOffersView) :
    ProductOffersPresenter {
    // number of offer sections that are shown
    private var count: Int = 0

    /**
     * The remote config JSON map is read on every call, and the seller id is matched as a string
     * key; for example, seller 42 is international only if the key "42" is present.
     */
    private fun isInternationalStore(id: Int): Boolean {
        val stores = RemoteConfig.getInstance().getJsonObject(
            "INTERNATIONAL_STORES_HASH",
            HashMap<String, Any>().javaClass
        )
        return stores.containsKey(id.toString())
    }

    /**
     * The switch must be on and the value must be neither null nor zero; for example, a value of
     * 0f gives false even when the switch is on.
     */
    private fun isCashbackValid(cashback: ProductPageOffersDTO.Cashback?): Boolean {
        return CashbackConfigStorage.isCashbackV2Enabled() &&
                cashback?.cashbackValue != null && cashback?.cashbackValue != 0f
    }

    private fun ShippingLabelDTO?.handleShippingLabel() {
        if (this != null) {
            count++
            view.showFreight()
        } else {
            view.hideFreight()
        }
    }

    private fun Int.handleInternationalStore() {
        val international = isInternationalStore(this)
        if (international) {
            view.showInternational()
        } else {
            view.hideInternational()
        }
    }

    /**
     * The container is hidden only when both sources are empty: no valid cashback, no payment
     * method, and a sales cashback that is null or zero. If either source has data, both renderers
     * run, and each hides its own part when it has nothing to show.
     */
    private fun ProductPageOffersDTO.ProductPageHitsDTO?.handleHits() {
        if (!isCashbackValid(this?.cashback) &&
            this?.salesCondition?.getPaymentMethod().isNullOrEmpty() &&
            (this?.salesCondition?.cashback == null ||
            this?.salesCondition?.cashback == 0f)
        ) {
            view.hideCashbackContainer()
            return
        }
        count++
        showCashback(this?.cashback)
        showSalesCashback(this?.salesCondition?.getPaymentMethod(), this?.salesCondition?.cashback)
    }

    private fun showSalesCashback(
        paymentMethod: String?,
        cashback: Float?
    ) {

        // The sales cashback line needs both a non-empty payment method and a non-zero amount; if
        // either is missing, only the info part is hidden and the container stays visible.
        if (paymentMethod.isNullOrEmpty()) {
            view.hideCashbackInfo()
            return
        }

        if (cashback == null || cashback == 0f) {
            view.hideCashbackInfo()
            return
        }

        val label = "Cashback: $paymentMethod"
        val details = "Receba " + FormatUtils.formatCurrencyDefault(cashback, null) + " de volta"
        view.showCashbackDetails(label, details)
    }

    private fun List<AppliedPromotionDTO>?.handlePromotions() {
        // Only the first promotion decides visibility, yet the whole list is passed to
        // showPromotions.
        val title =
            this?.firstOrNull()?.title
        val description =
            this?.firstOrNull()?.description

        if (title.isNullOrBlank() && description.isNullOrBlank()) {
            view.hidePromotions()
        } else {
            count++
            view.showPromotions(this)
        }
    }

    private fun showCashback(cashback: ProductPageOffersDTO.Cashback?) {

        when {
            isCashbackValid(cashback) -> {
                val label = "Receba até " + FormatUtils.formatCurrencyDefault(cashback?.cashbackValue, null) + " de volta"
                val rate = cashback?.formula?.cashbackRate

                // Non-blank formula details pick the detailed variant; otherwise only the label
                // and rate are shown. The rate can be null in either case.
                when {
                    !cashback?.formula?.details.isNullOrBlank() -> view.showZoomCashbackDetails(
                        label,
                        cashback?.formula?.details,
                        rate
                    )

                    else -> view.showZoomCashbackConditions(label, rate)
                }
            }
            else -> {
                view.hideZoomCashbackInfo()
            }
        }
    }

    /**
     * The footer shows while at most one section has been counted. For example, a shipping label
     * plus a promotion gives a count of 2, which hides the footer and switches to the long enter
     * animation.
     */
    private fun updateActions() {
        when {
            count <= 1 -> view.showFooter()

            else -> {
                view.hideFooter()
                view.setLongEnterAnimation()
            }
        }
    }

    /**
     * This sets the long animation whenever the first promotion has a title and a shipping label
     * exists, whatever the count is.
     */
    private fun List<AppliedPromotionDTO?>?.updatePromotionActions(shippingLabel: ShippingLabelDTO?) {
        val promotionTitle = this?.firstOrNull()?.title
        when {
            !promotionTitle.isNullOrEmpty() && shippingLabel != null -> {
                view.setLongEnterAnimation()
            }
        }
    }

    override fun bind(hits: ProductPageOffersDTO.ProductPageHitsDTO?) {

        val shippingLabel = hits?.shippingLabel
        // label
        shippingLabel.handleShippingLabel()

        // A missing seller or id falls back to 0, which is then looked up as the key "0".
        val sellerId = hits?.seller?.id?.toInt() ?: 0
        // international Store
        sellerId.handleInternationalStore()

        hits.handleHits()
        val prodOffer = hits?.appliedPromotion
        prodOffer.handlePromotions()

        // These calls must follow the handlers above, because updateActions depends on the count
        // those handlers built.
        updateActions()
        prodOffer.updatePromotionActions(shippingLabel)

        if (RemoteConfig.getInstance().getBoolean("ENABLE_FINAL_PRICE")) {
            view.showFinalPrice()
        } else {
            view.hideFinalPrice()
        }
    }
}
