/*
 * Turns a stored product into calls on a CalculusView. setProduct must run first, because every
 * other method reads the stored fields and treats a null product as nothing to show. renderOffers
 * draws the coupon, shipping, in-cash price and cashback. renderInstallments shows the plan with
 * the most months and a title built from the installment total. The other show methods each make
 * one view change and send a tracking call.
 */
package app.offers

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.CashbackFormula.ModalityCashbackType
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageInstallmentDTO

class ProductOffersPresenter(private val view: CalculusView) : CalculusPresenter {
    private var product: ProductPageHitsDTO? = null
    private var productId: String? = null
    private var sourceName: String? = null
    private var origin: String? = null

    override fun showDetails() {
        view.hideFeedbackSection()
        // productId.toString() turns a null id into the string "null" instead of skipping the
        // tracking call.
        view.trackDislikeClick(productId.toString(), product?.name, product?.getCategoryId(), product?.salesCondition?.price)
    }

    override fun showSummary() {
        view.hideFeedback()
        view.trackLikeClick(productId.toString(), product?.name, product?.getCategoryId(), product?.salesCondition?.price)
    }

    override fun showProductInfo() {
        view.onClose()
        view.trackUnderstandClick(productId.toString(), product?.name, product?.getCategoryId(), product?.salesCondition?.price)
    }

    override fun showPrices() {
        // The in-cash tracking call is sent only when a price exists; the display steps below run
        // regardless.
        product?.salesCondition?.price?.let { price ->
            view.trackInCashClick(productId.toString(), product?.name, product?.getCategoryId(), price)
        }
        renderCashback(product)
        view.showInCashOption(product?.salesCondition?.price?.toFloat())
        view.showProductOfferTitle(FormatUtils.formatCurrencyDefault(product?.netPrice, null))
    }

    override fun renderOffers() {
        renderCoupon(product)
        renderShipping(product)
        view.setupOptionListeners()
        showPrices()
        showNoInstallments()
    }

    fun showNoInstallments() {
        // isNullOrEmpty treats a missing list and an empty one alike as no installments.
        if (product?.salesCondition?.installments.isNullOrEmpty()) {
            view.hideInCashOrParcelable()
        }
    }

    override fun renderInstallments() {
        product?.salesCondition?.let {
            // With InstallmentComparator, the first element is the plan with the most months; for
            // example, plans of 3, 12 and 6 months give 12.
            val sortedInstallments = it.installments?.sortedWith(
                InstallmentComparator()
            )
            val installment = sortedInstallments?.firstOrNull()
            if (installment != null) {
                // The !! throws if the chosen plan has no total value.
                val totalValue = installment.getTotalValue()!!
                view.trackInParcelableClick(
                    productId.toString(),
                    product?.name,
                    sourceName,
                    totalValue
                )

                // A missing value on either side counts as 0. For example, 110 against 100 picks
                // the with-installments display, while 100 against 100 picks the other one.
                if ((product?.getParcelableCalculus() ?: 0f) > (product?.netPrice ?: 0f)) {
                    view.showParcelableWithInstallments(
                        installment.getAmountMonths().toString(),
                        totalValue.toFloat()
                    )
                } else {
                    view.showParcelableWithoutInstallments(
                        installment.getAmountMonths().toString(),
                        totalValue.toFloat()
                    )
                }
            }
        }
        // This runs even when there are no sales conditions or plans, so cashback and the title
        // are refreshed anyway.
        renderCashbackFromHits(product)
        view.showProductOfferTitle(FormatUtils.formatCurrencyDefault(product?.getParcelableCalculus(), null))
    }

    private fun renderCoupon(product: ProductPageHitsDTO?) {
        if (product?.couponLabel?.price == null) {
            view.hideCoupon()
        } else {
            view.showCoupon(product.couponLabel?.price)
        }
    }

    private fun renderShipping(product: ProductPageHitsDTO?) {
        if (product?.shippingLabel?.price == null) {
            view.hideShipping()
        } else if (product.shippingLabel?.price == 0.0) {
            view.showShipping()
        } else {
            view.showShippingValue(product.shippingLabel?.price)
        }
    }

    private fun renderCashback(product: ProductPageHitsDTO?) {
        // Cashback is shown only when a value exists. A missing modality falls back to
        // ALL_MERCHANT for both the label and the modality setter.
        if (product?.cashback?.cashbackValue == null) {
            view.hideCashbackViews()
        } else {
            val cashbackRate = product.cashback?.formula?.cashbackRate
            val cashbackRateFormatted = FormatUtils.formatPercent(cashbackRate)
            val cashbackType = product.cashback?.formula?.modalityCashbackType ?: ModalityCashbackType.ALL_MERCHANT
            view.showCashback(product.cashback?.cashbackValue, cashbackRateFormatted, cashbackType)
            view.setCashbackModality(cashbackType)
        }
    }

    private fun renderCashbackFromHits(product: ProductPageHitsDTO?) {
        if (product?.cashback?.cashbackValue == null) {
            view.hideCashbackViews()
        } else {
            val cashbackRate = product.cashback?.formula?.cashbackRate
            val cashbackRateFormatted = FormatUtils.formatPercent(cashbackRate)
            val cashbackType = product.cashback?.formula?.modalityCashbackType ?: ModalityCashbackType.ALL_MERCHANT
            // The amount shown comes from getParcelableCashBack instead of cashbackValue, though
            // cashbackValue still decides whether anything is shown.
            view.showCashback(product.getParcelableCashBack(), cashbackRateFormatted, cashbackType)
            view.setCashbackModality(cashbackType)
        }
    }

    /**
     * Overwrites all four fields, including with nulls.
     */
    override fun setProduct(product: ProductPageHitsDTO?, productId: String?, sourceName: String?, origin: String?) {
        this.product = product
        this.productId = productId
        this.sourceName = sourceName
        this.origin = origin
    }

    // Orders installments by number of months, highest first
    class InstallmentComparator : Comparator<ProductPageInstallmentDTO> {
        /**
         * The arguments are swapped in compareValues so that larger month counts sort first.
         */
        override fun compare(
            i1: ProductPageInstallmentDTO,
            i2: ProductPageInstallmentDTO
        ) = compareValues(i2.getAmountMonths(), i1.getAmountMonths())
    }
}
