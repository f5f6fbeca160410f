/*
 * Binds one offer card to an OfferDetailsView and reports clicks on it. onProductBound stores the
 * product page, offer hit and search context and resets the per-offer state. It then pushes price,
 * seller, seal, shipping, promotion, cashback, coupon, final price and SKU data into the view,
 * with RemoteConfig flags choosing layouts and gating features. The private fields are shared
 * state: binding fills cashbackCode, bestPriceKind, freeShippingFlag and conditionText, which the
 * build*Event methods read, and salesCashback, cashbackAmount and freightCost, which
 * showFinalPrice reads later in the same bind. A click flows from onOfferOpened to either the
 * cashback login intercept or onOfferSelected, which tracks the click and starts the lead.
 */
package app.offers2

import com.telvelor.androidappevents.AppEvents
import com.telvelor.androidappevents.EventData
import com.galsalin.offers.ui.OfferView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.sku.SkuCategoriesControl
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsHit
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsType
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.portifolio.PortfolioAPI
import com.galsalin.zoomnetwork.api.portifolio.requestmodel.PortfolioSeenOffersRequest
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.sharedenumerations.ShippingActionType
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FeatureFlags
import app.format.FormatUtils
import app.math.DoubleCompare
import java.util.Locale

class OfferPresenter(private val view: OfferDetailsView): OfferActions {

    /**
     * Only onProductBound assigns these five fields. Every other method treats null as absent data
     * and falls back to an empty string or 0.0 in events.
     */
    private var productPage: ProductPageDTO? = null
    private var offerHits: ProductPageOffersDTO.ProductPageHitsDTO? = null
    private var searchIndex: String? = null
    private var searchId: String? = null
    private var searchHit: SearchHitDTO? = null
    /**
     * These are filled during bindOfferHits and summed by showFinalPrice, which runs after it. A
     * null value means that part is left out of the final price text and sum.
     */
    private var salesCashback: Float? = null
    private var cashbackAmount: Float? = null
    private var freightCost: Double? = null
    /**
     * These are analytics values reported by the build*Event methods. They keep these defaults
     * unless the matching apply step runs for the current offer.
     */
    private var cashbackCode: String = ""
    private var bestPriceKind: String = ""
    private var freeShippingFlag: AppEvents.Boolean = AppEvents.Boolean.no
    private var conditionText: String = ""

    /**
     * Does nothing until an offer with a seller has been bound. The branch follows isMarketplace
     * alone, without the ENABLE_MARKETPLACE flag that applyOfferType checks.
     */
    override fun onStart() {
        offerHits?.seller?.let { seller ->
            if (seller.isMarketplace()) {
                view.trackMarketplaceView(productPage?.product?.name)
            } else {
                view.trackOfferView(productPage?.product?.name)
            }
        }
    }

    /**
     * Like the other event builders, this reads whatever the last onProductBound left. Before any
     * bind it sends empty strings, price 0.0 and the field defaults, and the sixth argument is
     * always 0.
     */
    override fun buildModalConditionClickEvent(cupomName: String): EventData {
        return AppEvents.OfferCard.clickButtonModalCondition(
            cupomName,
            productPage?.product?.categoryName ?: "",
            productPage?.product?.name ?: "",
            offerHits?.salesCondition?.price ?: 0.0,
            cashbackCode,
            0,
            offerHits?.seller?.name ?: "",
            bestPriceKind,
            freeShippingFlag
        )
    }

    override fun buildConditionsClickEvent(conditionLabel: String): EventData {
        return AppEvents.OfferCard.clickConditions(
            conditionLabel,
            productPage?.product?.categoryName ?: "",
            productPage?.product?.name ?: "",
            offerHits?.salesCondition?.price ?: 0.0,
            cashbackCode,
            0,
            offerHits?.seller?.name ?: "",
            bestPriceKind,
            freeShippingFlag
        )
    }

    override fun onOfferOpened(area: OfferView.ClickArea) {
        // The cashback login intercept needs four things: the flag on, a logged-out user,
        // hasCashback true and CashbackConfigStorage allowing the feature. If any check fails, the
        // click falls through to onOfferSelected, so each call runs exactly one of
        // openCashbackLogin or onOfferSelected.
        if (RemoteConfig.getInstance()
                .getBoolean("ENABLE_CASHBACK_INTERCEPT_LEAD")
            && !UserUtil.isLoggedIn()) {
            if (hasCashback(offerHits?.cashback)) {
                if (CashbackConfigStorage.canShowCashbackFeature()) {
                    // hasCashback has already required a non-null rate, so this is formatted as a
                    // percent string.
                    val cashback =
                        offerHits?.cashback?.formula?.cashbackRate?.let { FormatUtils.formatPercent(it) }

                    CashbackConfigStorage.setCashbackIntercept(true)

                    // Falls back to UNKNOW when the formula or its modality is missing, because
                    // openCashbackLogin needs a non-null modality.
                    val modality = offerHits?.cashback?.formula?.modalityCashbackType
                        ?: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.UNKNOW

                    view.openCashbackLogin(
                        area,
                        cashback,
                        modality,
                        productPage?.images?.embedded?.images?.firstOrNull()?.urls?.productZoom,
                        offerHits
                    )
                } else {
                    onOfferSelected(area, searchIndex, searchId, searchHit)
                }
            } else {
                onOfferSelected(area, searchIndex, searchId, searchHit)
            }

        } else {
            onOfferSelected(area, searchIndex, searchId, searchHit)
        }

        // The conversion hit is sent after either branch, but only when the offer was reached from
        // search. The type is the enum name lowercased with Locale.ROOT, so CONVERSION becomes
        // conversion on any device locale.
        searchHit?.let {
            val searchAnalyticsRequest = SearchAnalyticsRequest(searchIndex, searchId)
            searchAnalyticsRequest.hits.add(SearchAnalyticsHit(it.objectId, it.position))
            searchAnalyticsRequest.type =
                SearchAnalyticsType.CONVERSION.name.lowercase(Locale.ROOT)

            SearchAPI.sendAnalytics(searchAnalyticsRequest)
        }
    }

    /**
     * Tracks the click by seller kind and click area. It returns silently when no seller is bound,
     * and other areas are ignored.
     */
    override fun onOfferClosed(area: OfferView.ClickArea) {
        val seller = offerHits?.seller ?: return
        if (seller.isMarketplace()) {
            when (area) {
                OfferView.ClickArea.BUTTON -> view.trackMarketplaceButtonClick(productPage?.product?.name)
                OfferView.ClickArea.CELL -> view.trackMarketplaceCellClick(productPage?.product?.name)
                OfferView.ClickArea.DIALOG -> view.trackMarketplaceDialogClick(productPage?.product?.name)
                else -> Unit
            }
        } else {
            when (area) {
                OfferView.ClickArea.BUTTON -> view.trackPartnerButtonClick(productPage?.product?.name)
                OfferView.ClickArea.CELL -> view.trackPartnerCellClick(productPage?.product?.name)
                OfferView.ClickArea.DIALOG -> view.trackPartnerDialogClick(productPage?.product?.name)
                else -> Unit
            }
        }
    }

    override fun buildOfferClickEvent(area: String): EventData {
        return AppEvents.OfferCard.clickOffer(
            area,
            productPage?.product?.categoryName ?: "",
            productPage?.product?.name ?: "",
            offerHits?.salesCondition?.price ?: 0.0,
            cashbackCode,
            0,
            offerHits?.seller?.name ?: "",
            bestPriceKind,
            freeShippingFlag
        )
    }

    /**
     * Logs the lead purchase only when the product id is known, then tracks the click through
     * onOfferClosed, then hands the page and offer to startLead.
     */
    override fun onOfferSelected(
        area: OfferView.ClickArea,
        searchIndex: String?,
        searchId: String?,
        hit: SearchHitDTO?
    ) {
        productPage?.product?.id?.let { view.logLeadPurchase(it, offerHits) }
        onOfferClosed(area)
        view.startLead(productPage, offerHits)
    }

    /**
     * Same event as buildOfferClickEvent, but this one carries conditionText where the other
     * builders pass cashbackCode.
     */
    override fun buildOfferConditionClickEvent(area: String): EventData {
        return AppEvents.OfferCard.clickOffer(
            area,
            productPage?.product?.categoryName ?: "",
            productPage?.product?.name ?: "",
            offerHits?.salesCondition?.price ?: 0.0,
            conditionText,
            0,
            offerHits?.seller?.name ?: "",
            bestPriceKind,
            freeShippingFlag
        )
    }

    override fun buildCouponClickEvent(couponName: String): EventData {
        return AppEvents.OfferCard.clickCoupon(
            couponName,
            productPage?.product?.categoryName ?: "",
            productPage?.product?.name ?: "",
            offerHits?.salesCondition?.price ?: 0.0,
            cashbackCode,
            0,
            offerHits?.seller?.name ?: "",
            bestPriceKind,
            freeShippingFlag
        )
    }

    /**
     * Must run before any event builder or click handler, since they all read what it stores.
     * Every derived field is reset first, so values from a previously bound offer cannot leak into
     * this one.
     */
    override
    fun onProductBound(
        offerHits: ProductPageOffersDTO.ProductPageHitsDTO?,
        productPage: ProductPageDTO?,
        searchIndex: String?,
        searchId: String?,
        searchHit: SearchHitDTO?) {

        this.productPage = productPage
        this.offerHits = offerHits
        this.searchIndex = searchIndex
        this.searchId = searchId
        this.searchHit = searchHit
        salesCashback = null
        cashbackAmount = null
        freightCost = null
        cashbackCode = ""
        bestPriceKind = ""
        freeShippingFlag = AppEvents.Boolean.no
        conditionText = ""

        // Styling depends on the seller kind, and no call is made when the offer has no seller.
        offerHits?.seller?.let { applyOfferType(it.isMarketplace()) }
        offerHits?.getThumbUrl()?.let { showOfferImage(it) }

        // Each step below writes to the view or to shared fields used by later steps, so the order
        // matters.
        trackSeenOffers(offerHits)
        // The page-wide best offer price is compared with this offer's price in applyBestPrice to
        // decide the lowest-price seal.
        val bestPrice = productPage?.offers?.bestOffer?.salesCondition?.price
        applyPriceConditions(bestPrice, offerHits)

        showMerchantName(offerHits?.seller)
        showMerchantLogo(offerHits?.seller)
        showSealImage(offerHits?.stamps)

        // bindOfferHits fills salesCashback, cashbackAmount and freightCost, so it has to run
        // before showFinalPrice reads them.
        bindOfferHits(offerHits)
        showFinalPrice(offerHits?.salesCondition?.price)
    }

    private fun applyOfferType(isMarketplace: Boolean) {
        // Marketplace styling needs both a marketplace seller and the remote flag. With the flag
        // off, marketplace sellers get partner styling.
        val marketplace = isMarketplace && RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")

        if (marketplace) {
            view.setMarketplaceOffer()
        } else {
            view.setPartnerOffer()
        }
    }

    private fun applyPriceConditions(bestPrice: Double?,
                                     offerHits: ProductPageOffersDTO.ProductPageHitsDTO?) {
        // Without a sales condition, neither the price nor the lowest-price seal is touched.
        val salesCondition = offerHits?.salesCondition ?: return

        salesCondition.price?.let {
            val installments = salesCondition.installments

            // Only the first installment plan is shown.
            if (!installments.isNullOrEmpty()) {
                applyPriceWithInstallments(it, installments[0])
            } else {
                applyPriceOnly(it)
            }
        }

        // The seal is hidden first so that applyBestPrice only has to show it when this offer
        // matches the best price.
        view.hideLowestPriceSeal()
        bestPrice?.let { applyBestPrice(offerHits, it) }
    }

    private fun applyPriceOnly(price: Double) {
        // A zero or negative price leaves the price and payment views as they were.
        if (price > 0) {
            view.setPrice(price)
            view.hidePaymentConditions()
        }
    }

    private fun applyPriceWithInstallments(price: Double,
                                          installment: ProductPageOffersDTO.ProductPageInstallmentDTO?
    ) {
        if (price > 0) {
            view.setPrice(price)
            installment?.let { showInstallments(price, it) }
        }
    }

    /**
     * Both prices pass through DoubleCompare.normalize before the equality test, not a raw ==.
     * When they match, bestPriceKind becomes the combined value if hasCashback holds, otherwise
     * the plain value.
     */
    private fun applyBestPrice(
        offerHits: ProductPageOffersDTO.ProductPageHitsDTO?,
        bestPrice: Double
    ) {
        val price = offerHits?.salesCondition?.price
        val isBestPrice =
            price != null &&
                DoubleCompare.normalize(price) == DoubleCompare.normalize(bestPrice)

        if (!isBestPrice) {
            return
        }

        if (hasCashback(offerHits?.cashback)) {
            view.hideLowestPriceSeal()
            offerHits?.cashback?.formula?.let { view.showLowestPriceCashbackSeal(it.modalityCashbackType) }
            bestPriceKind = "menor_preco_e_cashback"
        } else {
            offerHits?.cashback?.formula?.let { view.showLowestPriceSeal(it.modalityCashbackType) }
            bestPriceKind = "menor_preco"
        }
    }

    /**
     * Runs only when hasCashback holds. It records cashbackAmount for showFinalPrice, shows the
     * cashback when a modality exists, and sets cashbackCode.
     */
    private fun applyCashback(cashback: ProductPageOffersDTO.Cashback?) {
        if (hasCashback(cashback).not()) {
            return
        }

        // This is recorded even when the modality is null and setZoomCashback is skipped.
        cashbackAmount = cashback?.cashbackValue

        cashback?.formula?.modalityCashbackType?.let {
            view.setZoomCashback(
                cashback.cashbackValue,
                cashback.formula?.cashbackRate!!,
                it
            )
        }

        refreshView()

        val rate = cashback?.formula?.cashbackRate
        // Built from the rate's string form, so a rate that prints as 5.0 gives zoom_5.0_porcento.
        cashbackCode = "zoom_${rate}_porcento"
    }

    /**
     * The freight view is hidden up front, so a null label leaves it hidden.
     */
    private fun applyShipping(shippingLabel: ShippingLabelDTO?, isInternationalStore: Boolean) {
        view.hideFreight()

        if (shippingLabel == null) {
            return
        }

        var iconType = shippingLabel.iconType
        var label = shippingLabel.label
        val price = shippingLabel.price

        // A price of 0 or less forces the free-shipping icon and label and marks freeShippingFlag.
        // A null price keeps the server's icon and label.
        if (price != null && price <= 0) {
            iconType = ShippingIconType.SHIPPING_FREE.name
            freeShippingFlag = AppEvents.Boolean.yes
            label = "Frete grátis"
        }

        freightCost = price
        val zipCode = shippingLabel.zipCode
        val deliveryDays = shippingLabel.deliveryDays
        // Pads to two digits: 3 gives 03, 12 stays 12, -2 gives -2, and a null value defaults to
        // 01.
        val deliveryDaysFormatted = deliveryDays?.let {
            if (it in 0..9) {
                "0$it"
            } else {
                it.toString()
            }
        } ?: "01"

        // Icon and delivery time appear only when both icon type and label are non-blank.
        // freightCost and freeShippingFlag are set either way.
        if (!FormatUtils.isBlank(iconType) && !FormatUtils.isBlank(label)) {
            // For international stores, setInternationalOffer takes the place of the regular
            // shipping icon.
            if (isInternationalStore) {
                view.setInternationalOffer(price)
            } else {
                showShippingIcon(iconType, label, price)
            }

            showFreightTime(shippingLabel, zipCode, deliveryDaysFormatted)
            refreshView()
        }
    }

    /**
     * Builds HTML text from the limit string, the formatted months and value, then an interest
     * suffix. For example, price 100 with total 100 gives the green-tagged sem juros, and total
     * 110 gives com juros. A missing total also counts as com juros. With 0 months the text is
     * empty but is still set.
     */
    private fun showInstallments(price: Double, installment: ProductPageOffersDTO.ProductPageInstallmentDTO) {
        val builder = StringBuilder()

        if (installment.getAmountMonths() != 0) {
            builder.append(view.getInstallmentLimitString())
            builder.append(" ")
            builder.append(view.formatInstallments(installment.getAmountMonths(), installment.price ?: 0.0))

            if (installment.getTotalValue() != null) {
                if (price >= installment.getTotalValue()!!) {
                    // The font color depends on FeatureFlags.isPartnerTheme.
                    val color = if (FeatureFlags.isPartnerTheme()) "#177834" else "#657C13"
                    builder.append("<font color='$color'>")
                    builder.append(" sem juros")
                    builder.append("</font>")
                } else {
                    builder.append(" com juros")
                }
            } else {
                builder.append(" com juros")
            }
        }

        val installmentsText = builder.toString()
        view.setPaymentConditionsText(installmentsText)
    }

    private fun applyCoupon(couponLabel: CouponLabelDTO?) {
        // The coupon view is hidden first. A label is shown only for non-blank icon type and
        // label.
        view.hideCoupon()

        if (couponLabel == null) {
            return
        }

        val iconType = couponLabel.iconType
        val label = couponLabel.label
        val price = couponLabel.price
        freightCost = price

        if (!FormatUtils.isBlank(iconType) && !FormatUtils.isBlank(label)) {
            showCouponLabel(iconType, label)
        }
    }

    private fun applyPromotion(promotion: List<AppliedPromotionDTO>?) {
        // Any non-null list, even an empty one, sets the promotion text and refreshes the
        // conditions view.
        view.hidePromotions()
        if (promotion != null) {
            view.setPromotionText(promotion)
            refreshView()
        }
    }

    /**
     * Both layouts require a non-empty payment method and a non-zero cashback before anything is
     * set. They differ only in how the label and value are split, and each stores the shown text
     * in conditionText.
     */
    private fun applySalesCondition(salesCondition: ProductPageOffersDTO.ProductPageSalesConditionDTO) {
        val isModularOfferCell =
            RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (isModularOfferCell) {
            if (salesCondition.getPaymentMethod().isNullOrEmpty()
                || salesCondition.cashback == null || salesCondition.cashback == 0f
            )
                return
            salesCashback = salesCondition.cashback
            // The currency text comes from FormatUtils.formatCurrencyDefault with a null second
            // argument, like the other amounts in this class.
            val cashbackValue = "Receba de volta " + FormatUtils.formatCurrencyDefault(salesCondition.cashback, null)
            val paymentMethod = salesCondition.getPaymentMethod()!!.trim().toString()
            view.setStoreCashback(cashbackValue, paymentMethod)
            // conditionText is what buildOfferConditionClickEvent reports.
            conditionText = "$cashbackValue $paymentMethod"
            refreshView()
        } else {
            if (salesCondition.getPaymentMethod().isNullOrEmpty()
                || salesCondition.cashback == null || salesCondition.cashback == 0f
            )
                return
            salesCashback = salesCondition.cashback
            val cashbackLabel = "Cashback: " + salesCondition.getPaymentMethod()
            val cashbackValue =
                "Receba " + FormatUtils.formatCurrencyDefault(salesCondition.cashback, null) + " de volta"
            view.setStoreCashback(cashbackLabel, cashbackValue)
            conditionText = "$cashbackLabel $cashbackValue"
            refreshView()
        }
    }

    private fun showCouponLabel(type: String, label: String) {
        // The coupon container is shown for any non-blank type, but its label is set only for
        // COUPON.
        view.showCoupon()

        if (type == ShippingIconType.COUPON.name) {
            view.setCoupon(label)
        }
    }

    /**
     * In the modular layout the 24h, estimate and default types show the formatted price, while
     * free shipping shows the label. In the older layout every type shows the label except
     * default, which shows the raw price. For example 12.5 gives "12.5" and null gives "". Unknown
     * types make the freight view visible with nothing set.
     */
    private fun showShippingIcon(
        type: String,
        label: String,
        price: Double?
    ) {
        view.showFreight()
        val isModularOfferCell =
            RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (isModularOfferCell) {
            val shippingValue = FormatUtils.formatCurrencyDefault(price, null)
            if (type == ShippingIconType.SHIPPING_24H.name) {
                view.set24hShipping(shippingValue)
            } else if (type == ShippingIconType.SHIPPING_FREE.name) {
                view.setFreeShipping(label)
            } else if (type == ShippingIconType.ESTIMATE_SHIPPING.name) {
                view.setEstimateShipping(shippingValue)
            } else if (type == ShippingIconType.SHIPPING_DEFAULT.name) {
                view.setDefaultShipping(shippingValue)
            }
        } else {
            if (type == ShippingIconType.SHIPPING_24H.name) {
                view.set24hShipping(label)
            } else if (type == ShippingIconType.SHIPPING_FREE.name) {
                view.setFreeShipping(label)
            } else if (type == ShippingIconType.ESTIMATE_SHIPPING.name) {
                view.setEstimateShipping(label)
            } else if (type == ShippingIconType.SHIPPING_DEFAULT.name) {
                view.setDefaultShipping(price?.toString() ?: "")
            }
        }
    }

    /**
     * Without an action label, the text is chosen from the zip code: a blank zip uses
     * selectedAreaShipping, and with a zip, default shipping formats the day count while any other
     * type uses the zip text. With an action label, that label is formatted, and the free-shipping
     * action type is matched case-insensitively to pick the plain or HTML setter.
     */
    private fun showFreightTime(shippingLabel: ShippingLabelDTO, zipCode: String?, deliveryDays: String?) {
        var deliveryText: String

        if (shippingLabel.actionLabel.isNullOrEmpty()) {
            deliveryText = if (FormatUtils.isBlank(zipCode)) {
                view.selectedAreaShipping
            } else {
                if (shippingLabel.iconType == ShippingIconType.SHIPPING_DEFAULT.name) {
                    view.formatDeliveryDays(deliveryDays)
                } else {
                    view.getShippingText(zipCode)
                }
            }
        } else {
            deliveryText = view.formatShipping(shippingLabel.actionLabel)

            if (shippingLabel.actionType.equals(
                    ShippingActionType.FREE_SHIPPING.name,
                    true
                )
            ) {
                view.setOfferFreightTime(shippingLabel.actionLabel)
            } else {
                view.setOfferFreightTimeHTML(deliveryText)
            }
        }
        // When there is no delivery text, the freight time is hidden instead.
        if (deliveryText.isEmpty()) {
            view.hideFreightTime()
        } else {
            view.setDeliveryText(deliveryText)
        }
    }

    private fun showMerchantName(seller: ProductPageOffersDTO.ProductPageSellerDTO?) {
        // A missing or empty name sets nothing.
        if (seller?.name.isNullOrEmpty()) {
            return
        }

        if (seller?.isMarketplace() == true) {
            val rcEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")

            // With the flag off, marketplace sellers get setPartnerZoom instead of their own name.
            if (rcEnabled.not()) {
                view.setPartnerZoom()
            } else {
                view.setMarketplaceMerchantName(seller.name)
            }
        } else {
            view.setPartnerMerchantName(seller?.name)
        }
    }

    private fun showMerchantLogo(seller: ProductPageOffersDTO.ProductPageSellerDTO?) {
        // The small rounded logo is used, and nothing is set when it is missing.
        seller?.getRoundedLogoUrls()?.small?.let {
            view.setMerchantImage(it)
        }
    }

    private fun showSealImage(stamps: Array<String>?) {
        // Only the first stamp is shown, and a null or empty array hides the seal.
        if (stamps.isNullOrEmpty()) {
            view.hideSeal()
        } else {
            view.setSealImage(stamps[0])
        }
    }

    /**
     * Every optional section is hidden first, so each apply step below only needs to show what it
     * has.
     */
    private fun bindOfferHits(offerHits: ProductPageOffersDTO.ProductPageHitsDTO?) {
        view.hideSeeConditions()
        view.hideFreightTime()

        view.hideFreight()
        view.hidePromotions()
        view.hideStoreCashback()
        view.hideZoomCashback()
        view.hideCoupon()

        // A missing seller id becomes 0, which is then looked up like any other id.
        val sellerId = offerHits?.seller?.id?.toInt() ?: 0
        val isInteroperableOffer = isInternationalStore(sellerId)

        offerHits?.shippingLabel?.let { applyShipping(it, isInteroperableOffer) }
        offerHits?.appliedPromotion?.let { applyPromotion(it) }
        offerHits?.salesCondition?.let { applySalesCondition(it) }
        offerHits?.cashback?.let { applyCashback(it) }
        offerHits?.couponLabel?.let { applyCoupon(it) }

        // Without a cashback value, the final calculation is set only when netPrice exists, and
        // its subtitle is hidden.
        if (offerHits?.cashback?.cashbackValue == null) {
            offerHits?.netPrice?.let {
                view.setFinalCalculation(it, offerHits)
            }

            view.hideFinalCalculationSubtitle()
        } else {
            // offerHits is non-null here, because a null offerHits makes the condition above true.
            view.setFinalCalculation(offerHits.netPrice, offerHits)
        }

        showSkuVariations(offerHits)
    }

    /**
     * Re-shows the see-conditions entry for the bound offer. It is called after each section that
     * adds content.
     */
    private fun refreshView() {
        view.showSeeConditions(offerHits)
    }

    /**
     * True only when cashback v2 is enabled and the cashback has a non-zero value, a formula and a
     * rate. A value of 0f counts as no cashback.
     */
    private fun hasCashback(cashback: ProductPageOffersDTO.Cashback?): Boolean {
        return CashbackConfigStorage.isCashbackV2Enabled() &&
            cashback != null &&
            cashback.cashbackValue != null &&
            cashback.cashbackValue != 0f &&
            cashback.formula != null &&
            cashback.formula?.cashbackRate != null
    }

    /**
     * Looks the seller id up as a string key, so seller 123 matches key "123". A missing config
     * gives false.
     */
    private fun isInternationalStore(sellerId: Int): Boolean {
        val stores = RemoteConfig.getInstance().getJsonObject(
            "INTERNATIONAL_STORES_HASH",
            HashMap::class.java
        )

        return stores?.containsKey(sellerId.toString()) ?: false
    }

    private fun showFinalPrice(price: Double?) {
        // The no-offer state is set first and stays that way when the flag is off or the price is
        // null.
        view.showNoOffer()

        val enableFinalPrice = RemoteConfig.getInstance().getBoolean("ENABLE_FINAL_PRICE")

        if (!enableFinalPrice) {
            return
        }

        if (price == null) {
            return
        }

        val sb = StringBuilder()

        // The prefix depends on which parts exist. If neither cashback nor freight is present, no
        // title is written.
        if (salesCashback != null || cashbackAmount != null) {
            if (freightCost != null) {
                sb.append("Subtraindo cashback ")
                sb.append("e somando frete ")
            } else {
                sb.append("Subtraindo cashback ")
            }
        } else {
            if (freightCost != null) {
                sb.append("Somando frete ")
            } else {
                view.showNoOffer()
                return
            }
        }

        sb.append("esta oferta sairia por ")
        // For example, price 100, salesCashback 5, cashbackAmount 3 and freight 10 give 102,
        // wrapped in bold tags.
        val finalPrice = price - (salesCashback?.toDouble() ?: 0.0) -
                (cashbackAmount?.toDouble() ?: 0.0) + (freightCost ?: 0.0)


        sb.append("<b>")
        sb.append(FormatUtils.formatCurrencyDefault(finalPrice, null))
        sb.append("</b>")

        val text = sb.toString()

        view.setTitle(text)
    }

    private fun showOfferImage(thumbUrl: String) {
        view.setOfferImage(thumbUrl)
    }

    /**
     * Does nothing when the offer has no variations or the remote config object is missing.
     * Otherwise the category must be listed unless enableAll is set, and an identified variation
     * wins over an unidentified one.
     */
    private fun showSkuVariations(offerHits: ProductPageOffersDTO.ProductPageHitsDTO?) {
        if (offerHits?.getSkuVariations() == null) {
            return
        }

        val skuCategoriesControl: SkuCategoriesControl? = RemoteConfig.getInstance().getJsonObject("ENABLE_PRODUCT_SKU_VARIATIONS", SkuCategoriesControl::class.java)
        if (skuCategoriesControl != null) {
            if(!skuCategoriesControl.enableAll && skuCategoriesControl.categories?.contains(offerHits.getCategoryId()) != true) {
                return
            }
            // Selector 43 marks an identified variation, selector 0 an unidentified one
            val identified =
                offerHits.getSkuVariations()?.firstOrNull { it.getSelectorId() == 43 }
            val notIdentified =
                offerHits.getSkuVariations()?.firstOrNull { it.getSelectorId() == 0 }
            if (identified != null) {
                view.bindHit(offerHits)
                view.setIdentified(
                    identified.getSelectorName().toString(),
                    identified.getValueName().toString()
                )
            } else if (notIdentified != null) {
                view.bindHit(offerHits)
                view.setNotIdentified(
                    notIdentified.getSelectorName().toString(),
                    notIdentified.getValueName().toString()
                )
            } else {
                view.hideCharacteristics()
            }
        }
    }

    /**
     * When the flag is on, a seen-offer request is posted on every bind, even if the seller or
     * offer id is null.
     */
    private fun trackSeenOffers(offerHits: ProductPageOffersDTO.ProductPageHitsDTO?) {
        val enablePortfolioSeenOffersApi = RemoteConfig.getInstance().getBoolean("ENABLE_PORTFOLIO_SEEN_OFFERS_API")
        if (enablePortfolioSeenOffersApi) {
            val seenOfferRequest = PortfolioSeenOffersRequest()
            seenOfferRequest.setMerchantId(offerHits?.seller?.id)
            seenOfferRequest.setOfferId(offerHits?.offerId)
            PortfolioAPI.postSeenOffers(seenOfferRequest)
        }
    }
}
