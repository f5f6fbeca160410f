/*
 * Renders one offer cell on a product page and serves as the view that OfferPresenter drives.
 * setup stores the product, the offer hit, the search context and the lead settings, registers the
 * cell, and then passes the data to the presenter. The presenter calls back into the setter,
 * show/hide, format and tracking methods here. A remote config flag is read when the cell is
 * inflated to choose between a modular layout and a classic layout, and most setters read the same
 * flag again to decide which child views to fill. Child views are looked up through a per-instance
 * id cache. Taps mark the price-diff child ready, send analytics and ask the presenter to open the
 * offer. startLead and openCashbackLogin start the lead from the view side.
 */
package com.galsalin.offers.ui

import analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import design.ButtonStyle
import product.calculus.TotalCalculusDialog
import characteristics.dialog.CharacteristicsDialog
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.sharedenumerations.ShippingActionType
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.ProductOfferConverter
import com.galsalin.zoomnetwork.util.SealUtil
import app.conditions.ConditionsDialog
import app.format.AppUtils
import app.format.FormatUtils
import app.format.TypefaceCache
import app.format.ViewHelper
import app.image.ImageLoader
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import java.util.UUID
import app.lead.CustomTabsLeadLauncher
import app.config.LeadHelper
import app.listeners.ViewListenerRegistry
import app.offers2.OfferActions
import app.offers2.OfferDetailsView
import app.offers2.OfferPresenter
import productoffer.ProductOfferInfoDialog
import app.theme.ProductPageCellRegistry
import app.res2.ColorIds
import app.res2.DrawableIds
import res.FontIds
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.routing.IntentNavigator
import app.resources3.AnalyticsStrings
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView

/**
 * Is a ProductPageCell, so setup can register it with ProductPageCellRegistry, and an
 * OfferDetailsView, so OfferPresenter can drive it. Its only direct child is the layout that init
 * inflates.
 */
class OfferView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ProductPageCellRegistry.ProductPageCell, OfferDetailsView {

    /**
     * Passed unchanged to LeadHelper.startLead. It stays null until setup assigns it.
     */
    private var offerInfo: CustomTabsLeadLauncher? = null
    /**
     * Defaults to PROD_PAGE. setup replaces it only when it receives a non-null caller, so a later
     * setup with a null caller keeps the previous source. It is used by both startLead and
     * makeLeadUrl.
     */
    private var leadSource: LeadSourceCaller = LeadSourceCaller.PROD_PAGE
    /**
     * Set by showLowestPriceSeal or showLowestPriceCashbackSeal and sent with the offer click
     * event. It stays null if neither seal method has run.
     */
    private var lowestPriceLabel: String? = null
    /**
     * Supplies the product name, category and id to analytics and leads. setFinalCalculation's
     * click handler and sendOfferClickEvent dereference it with !!, so setup must have been given
     * a product first.
     */
    private var productPage: ProductPageDTO? = null
    /**
     * The offer row bound by setup. It supplies the seller name for the coupon subtitle, the
     * cashback figures for buildCashbackLabel, and the shipping label and price for the click
     * event.
     */
    private var offerHit: ProductPageHitsDTO? = null
    /**
     * Slot index reported in the offerClick event. It is 0 unless setup passes a position.
     */
    private var position: Int = 0
    /**
     * Maps each view id to the view found for it. Only successful lookups are stored, so an id
     * missing from the inflated layout is searched again on every call.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Set by refresh after the first qualifying call. Nothing resets it, setup included, so
     * presenter.onStart runs at most once per instance.
     */
    private var impressionLogged = false
    /**
     * The Lazy is held in its own field, and the presenter is built on first use with this view as
     * its target, not at construction.
     */
    private val presenterLazy = lazy { OfferPresenter(this) }
    private val presenter: OfferActions by presenterLazy
    /**
     * searchIndex, searchId and searchHit are stored by setup and passed again to
     * presenter.onOfferSelected when the conditions dialog confirms.
     */
    private var searchIndex: String? = null
    private var searchId: String? = null
    private var searchHit: SearchHitDTO? = null
    /**
     * Forwarded to LeadHelper.startLead and LeadHelper.makeLeadUrl.
     */
    private var leadChannel: Int? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order. Inflation therefore
     * happens before montserratBold below is assigned, and it must not use that field.
     */
    init {
        inflateOfferLayout()
    }

    /**
     * Loaded once per cell. setFreeShipping applies it only through a null check.
     */
    private val montserratBold = TypefaceCache.loadTypeface(context, FontIds.montserrat_bold)

    /**
     * Looks up a child view by id, caching it for later lookups.
     */
    fun <T : View> findViewCached(id: Int): T? {
        // The cache is checked first. On a hit, findViewById is skipped.
        var view = viewCache[id]
        if (view == null) {
            // Searches this FrameLayout's hierarchy, which includes the inflated child layout.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked because of type erasure. If a caller asks for the wrong view type,
        // the ClassCastException surfaces where the result is used, not here.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    /**
     * The layout is inflated without a parent, so attributes on its XML root that depend on the
     * parent are not applied, and addView uses this FrameLayout's default layout params.
     */
    private fun inflateOfferLayout() {
        // The flag chooses the layout once here. Later setters re-read it and assume it still has
        // the same value, because the two layouts contain different sets of ids and most lookups
        // use !!.
        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        val v = if (showModularOfferCell) {
            View.inflate(context, LayoutIds.product_page_modular_offer_cell, null)
        } else {
            View.inflate(context, LayoutIds.product_page_offer_cell, null)
        }
        addView(v)
    }

    /**
     * Writes the text as given in both layouts and leaves the freight icon untouched.
     */
    override fun set24hShipping(estimateShipping: String?) {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
            estimateShipping
    }

    /**
     * Modular layout: the estimate is inserted into a string resource and parsed as HTML. Classic
     * layout: the raw text is shown next to the freight icon on a blue oval.
     */
    override fun setEstimateShipping(estimateShipping: String?) {
        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (showModularOfferCell) {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
                AppUtils.fromHtml(context.getString(StringIds.prod_modular_estimate_freight_label, estimateShipping))
        } else {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
                estimateShipping
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)!!.setImageResource(
                DrawableIds.product_offer_freight_icon
            )
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)!!.background =
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.shape_oval_blue_product_offer_cell
                )
        }
    }

    /**
     * Same split as setEstimateShipping, except that the classic branch also parses the value as
     * HTML.
     */
    override fun setDefaultShipping(defaultShipping: String?) {
        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (showModularOfferCell) {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
                AppUtils.fromHtml(context.getString(StringIds.prod_modular_freight_label, defaultShipping))
        } else {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
                AppUtils.fromHtml(defaultShipping)
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)!!.setImageResource(
                DrawableIds.product_offer_freight_icon
            )
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)!!.background =
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.shape_oval_blue_product_offer_cell
                )
        }
    }

    /**
     * Modular layout: the freight text gets the bold font and the positive colour. Classic layout:
     * it gets the free-freight icon on a green oval. The estimate and default setters never reset
     * the typeface or colour, so this styling stays on the text view after it is applied.
     */
    override fun setFreeShipping(freeShipping: String?) {
        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")
        if (showModularOfferCell) {
            montserratBold?.let {
                findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.typeface =
                    it
            }
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.setTextColor(
                ContextCompat.getColor(context, ColorIds.positive))
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text = freeShipping
        } else {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)!!.text =
                freeShipping
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)!!.setImageResource(
                DrawableIds.product_offer_free_freight_icon
            )
            findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)?.background =
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.shape_oval_green_product_offer_cell
                )
        }
    }

    /**
     * Applies the payment conditions, given as HTML, to their text field.
     */
    override fun setPaymentConditionsText(paymentConditions: String) {
        findViewCached<TextView>(ResourceIds.product_offer_payment_conditions)?.text =
            AppUtils.fromHtml(paymentConditions)
    }

    /**
     * Writes the type with a trailing colon and the value beside it. For example, "Color" and
     * "Blue" become "Color:" and "Blue".
     */
    override fun setIdentified(type: String, value: String?) {
        findViewCached<TextView>(ResourceIds.tv_type)!!.text = "$type:"
        findViewCached<TextView>(ResourceIds.tv_value)!!.text = value
    }

    /**
     * Same text as setIdentified, but this method also reveals the characteristics icon.
     * setIdentified does not hide that icon again.
     */
    override fun setNotIdentified(type: String, value: String?) {
        findViewCached<TextView>(ResourceIds.tv_type)!!.text = "$type:"
        findViewCached<TextView>(ResourceIds.tv_value)!!.text = value
        findViewCached<ImageView>(ResourceIds.icon_characteristics)!!.showView()
    }

    /**
     * Formats the value as currency with 2 decimals and inserts it after the count. For example,
     * 10 and 99.9 fill price_x_installments with 10 and the formatted amount.
     */
    override fun formatInstallments(installments: Int, value: Double): String {
        return context.getString(
            StringIds.price_x_installments,
            installments,
            FormatUtils.formatCurrency(value, null, 2)
        )
    }

    /**
     * Makes the merchant name tappable. A tap marks the price-diff view ready, tracks
     * lead_click_Store with the label "merchant-product", and opens the offer. For example,
     * "StoreA" and "Phone" give "StoreA-Phone"; a missing product name gives "StoreA-null".
     */
    override fun setPartnerMerchantName(merchantName: String?) {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_merchant_name)!!.text =
            merchantName
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_merchant_name)!!.setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            AnalyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "lead_click_Store",
                "$merchantName-${productPage?.product?.name}"
            )
            // A tap on the name is reported with the BUTTON area.
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
    }

    /**
     * Alternative to setMarketplaceOffer: PRIMARY style with the go-to-store text, where the
     * marketplace version uses SUPPORT with the buy text.
     */
    override fun setPartnerOffer() {
        findViewCached<ButtonDS>(ResourceIds.product_offer_go_store)?.text =
            context.getString(StringIds.goto_store_prod_page)
        findViewCached<ButtonDS>(ResourceIds.product_offer_go_store)?.setStyle(ButtonStyle.PRIMARY)
    }

    override fun setMerchantImage(url: String) {
        ImageLoader.loadImage(context, url, findViewCached<AppCompatImageView>(ResourceIds.product_offer_seller_image))
    }

    /**
     * The Activity cast throws ClassCastException when the view's context is not an Activity.
     * Every track* method here that casts shares this requirement.
     */
    override fun trackMarketplaceDialogClick(productName: String?) {
        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_area_click_mkp),
            label = productName
        )
    }

    override fun setTitle(text: String) {

    }

    /**
     * Sends the same action string as trackMarketplaceDialogClick. Only the calling path differs.
     */
    override fun trackPartnerDialogClick(productName: String?) {

        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_area_click_mkp),
            label = productName
        )
    }

    /**
     * In both layouts the subtitle is "code seller". For example, "OFF10" and "StoreA" give "OFF10
     * StoreA", and a null seller prints "null". This method does not make the container visible;
     * showCoupon does that.
     */
    override fun setCoupon(couponCode: String?) {

        if (RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")) {
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_coupon_store_subtitle)!!.text =
                "$couponCode ${offerHit?.seller?.name}"
            // In the modular layout, a tap opens the coupon info dialog and sends events but does
            // not call onOfferOpened.
            findViewCached<RelativeLayout>(ResourceIds.product_offer_coupon_store_container)!!.setOnClickListener {
                val dialog = ProductOfferInfoDialog(ProductOfferInfoDialog.OfferInfoType.CUPOM)
                // If the context is not an AppCompatActivity, the safe cast passes null to
                // showDialog. The dialog receives its data only after showDialog has been called.
                dialog.showDialog((context as? AppCompatActivity))
                dialog.setPromotionData(offerHit?.seller?.name, couponCode, getSourceScreen(), presenter)
                AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(), "lead_click_module_area", "coupon")
                // A null coupon code is sent as an empty string.
                presenter.buildCouponClickEvent(couponCode ?: "").also {
                    AnalyticsHelper.sendEvent(it, context)
                }
            }
        } else {

            findViewCached<AppCompatTextView>(ResourceIds.product_offer_coupon_store_subtitle)!!.text =
                "$couponCode ${offerHit?.seller?.name}"
            findViewCached<ImageView>(ResourceIds.product_offer_coupon_store_icon)!!.setImageResource(
                DrawableIds.product_offer_store_coupon_icon
            )
            findViewCached<ImageView>(ResourceIds.product_offer_coupon_store_icon)!!.background =
                ContextCompat.getDrawable(context, DrawableIds.shape_oval_blue_product_offer_cell)
            // In the classic layout, a tap opens the offer through the presenter instead of
            // showing a dialog.
            findViewCached<RelativeLayout>(ResourceIds.product_offer_coupon_store_container)!!.setOnClickListener {
                findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
                AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(), "lead_click_module_area", "coupon")
                presenter.onOfferOpened(ClickArea.BUTTON)
                presenter.buildCouponClickEvent(couponCode ?: "").also {
                    AnalyticsHelper.sendEvent(it, context)
                }
            }
        }
    }

    override fun showCoupon() {
        // Only shows the coupon container. hideCoupon hides it again.
        findViewCached<RelativeLayout>(ResourceIds.product_offer_coupon_store_container)!!.showView()
    }

    override fun hideLowestPriceSeal() {
        // Undoes showLowestPriceSeal and showLowestPriceCashbackSeal by resetting the grey border
        // and hiding the lowest-price seal.
        findViewCached<LinearLayoutCompat>(ResourceIds.product_offer_container)?.background =
            ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_corner_8dp_stroke_grey)

        findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)?.makeGone()
    }

    /**
     * Shows the store cashback block and fills both lines. A tap on its content sends the
     * condicoes_cashback_loja condition event, tracks store_cashback and opens the offer.
     */
    override fun setStoreCashback(cashbackText: String, cashbackTextComplement: String) {
        findViewCached<LinearLayout>(ResourceIds.product_offer_cashback_container)!!.showView()
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_cashback_info)!!.text =
            cashbackText
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_cashback_info_subtitle)!!.text =
            cashbackTextComplement
        findViewCached<LinearLayout>(ResourceIds.product_offer_store_cashback_content)!!.setOnClickListener {

            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.buildOfferConditionClickEvent("condicoes_cashback_loja").also {
                AnalyticsHelper.sendEvent(it, context)
            }
            AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(), "lead_click_module_area", "store_cashback")
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
    }

    /**
     * Always shows the cashback row first, then fills it according to the layout flag. Modular
     * layout: amount, type and percentage, with a dialog on tap. Classic layout: resource-based
     * texts, a tap that opens the offer, and a delayed coach-mark notification.
     */
    override fun setZoomCashback(cashbackValue: Float?, percent: Float, cashBackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType) {
        findViewCached<RelativeLayout>(ResourceIds.product_offer_zoom_cashback)!!.showView()
        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (showModularOfferCell) {
            val percentData = FormatUtils.formatPercent(percent)

            // Each branch writes the type text as a side effect and returns the colour. OFFER and
            // CATEGORY use brand_extra_1; any other modality uses positive.
            val valueColor = when (cashBackType) {
                ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.OFFER -> {
                    findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)!!.text = "s\u00f3 nesta oferta"
                    ColorIds.brand_extra_1
                }
                ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY -> {
                    findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)!!.text = "na categoria"
                    ColorIds.brand_extra_1
                }
                else -> {
                    findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)!!.text = "na loja toda"
                    ColorIds.positive
                }
            }

            // cashbackValue is shown as a currency amount. percent is shown as the cashback
            // percentage.
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_amount)!!.text =
                FormatUtils.formatCurrencyDefault(cashbackValue, null)
            // The same colour is applied to the amount, the type icon tint and the type text, so
            // the three always match.
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_amount)!!.setTextColor(ContextCompat.getColor(context, valueColor))
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_subtitle)!!.text =
                "$percentData cashback"

            // setColorFilter tints the drawable. It does not replace it.
            findViewCached<AppCompatImageView>(ResourceIds.product_offer_zoom_cashback_info_type_img)!!.setColorFilter(ContextCompat.getColor(context, valueColor))
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)!!.setTextColor(ContextCompat.getColor(context, valueColor))

            findViewCached<RelativeLayout>(ResourceIds.product_offer_zoom_cashback)!!.setOnClickListener {
                // The condition click event is sent before the dialog opens.
                AnalyticsHelper.sendEvent(presenter.buildConditionsClickEvent("condicoes_zoom_cashback"), context)
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    getSourceScreen(),
                    "cashback_click_information",
                    cashbackValue.toString()
                )

                val dialog = ProductOfferInfoDialog(ProductOfferInfoDialog.OfferInfoType.CASHBACK)
                dialog.showDialog((context as? AppCompatActivity))
                // The dialog receives the percentage and amount already formatted, the same
                // strings the row displays.
                dialog.setCashbackData(percentData, FormatUtils.formatCurrencyDefault(cashbackValue, null), cashBackType, getSourceScreen(), presenter)
            }
        } else {
            // In the classic layout, the tap listener sits on the inner content, not on the whole
            // row as in the modular layout.
            findViewCached<LinearLayout>(ResourceIds.product_offer_zoom_cashback_content)!!.setOnClickListener {
                findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
                AnalyticsHelper.sendEvent(presenter.buildConditionsClickEvent("condicoes_zoom_cashback"), context)
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    getSourceScreen(),
                    "cashback_click_information",
                    cashbackValue.toString()
                )
                presenter.onOfferOpened(ClickArea.BUTTON)
            }

            // The percentage is formatted here separately from the modular branch, because each
            // branch declares its own percentData.
            val percentData = FormatUtils.formatPercent(percent)
            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info)!!.text =
                context.getString(StringIds.prod_cashback_label, percentData)

            findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_subtitle)!!.text =
                context.getString(
                    StringIds.prod_cashback_content,
                    FormatUtils.formatCurrencyDefault(cashbackValue, null)
                )


            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. One second later the row is looked up
            // again and passed to listeners under the coach-mark key.
            Handler().postDelayed({
                ViewListenerRegistry.notifyListeners(
                    findViewCached<RelativeLayout>(ResourceIds.product_offer_zoom_cashback),
                    "zoom.cashback.coach.mark"
                )
            }, 1000)
        }
    }

    /**
     * Fills the seal's inner text, shows the seal and sets the cell border. The border starts as
     * secondary and becomes brand_extra1 for CATEGORY and OFFER. The label is then recorded for
     * the click event.
     */
    override fun showLowestPriceSeal(cashBackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType) {

        val price = findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)
        // seal_text is searched inside the seal view, not through the cell cache, so it is looked
        // up again on each call.
        val view = price?.findViewById<TextView>(ResourceIds.seal_text)

        // ResourcesCompat.getFont throws when the font cannot be retrieved. The exception is
        // swallowed, so the seal keeps its current typeface.
        try {
            val customFont = ResourcesCompat.getFont(context, FontIds.montserrat)
            view?.typeface = customFont
        } catch (ignored: Exception) {
        }

        view?.text = context.getString(StringIds.offer_lowest_price)
        // TextView.textSize is set in scaled pixels (sp), so the text scales with the user's font
        // size setting.
        view?.textSize = 12f

        findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)?.showView()

        // The secondary border is set first on purpose. The branch below overwrites it only for
        // the two cashback modalities.
        findViewCached<LinearLayoutCompat>(ResourceIds.product_offer_container)?.background =
            ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_corner_8dp_stroke_secondary)

        // For any other modality, the text colour is not touched and keeps whatever value it
        // already had.
        if (cashBackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY || cashBackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.OFFER) {
            view?.setTextColor(ContextCompat.getColor(context, ColorIds.neutral_high))
            findViewCached<LinearLayoutCompat>(ResourceIds.product_offer_container)?.background =
                ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_corner_8dp_stroke_brand_extra1)
        }

        lowestPriceLabel = context.getString(StringIds.offer_lowest_price)
    }

    /**
     * Mirrors showLowestPriceSeal, but uses the cashback wording and, for CATEGORY and OFFER, also
     * swaps the seal background.
     */
    override fun showLowestPriceCashbackSeal(cashBackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType) {

        val price = findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)
        val view = price?.findViewById<TextView>(ResourceIds.seal_text)

        try {
            val customFont = ResourcesCompat.getFont(context, FontIds.montserrat)
            view?.typeface = customFont
        } catch (ignored: Exception) {
        }

        // Only showLowestPriceCashbackSeal recolors the seal background, and only for CATEGORY and
        // OFFER.
        val bg = findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)?.findViewById<RelativeLayout>(ResourceIds.seal_background)

        // Uses a different string from showLowestPriceSeal. The same string is stored in
        // lowestPriceLabel at the end.
        view?.text = context.getString(StringIds.offer_lowest_price_cashback)
        view?.textSize = 12f

        findViewCached<View>(ResourceIds.product_offer_cashback_min_price_seal)?.showView()

        findViewCached<LinearLayoutCompat>(ResourceIds.product_offer_container)?.background =
            ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_corner_8dp_stroke_secondary)

        if (cashBackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY || cashBackType == ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.OFFER) {
            view?.setTextColor(ContextCompat.getColor(context, ColorIds.neutral_high))
            findViewCached<LinearLayoutCompat>(ResourceIds.product_offer_container)?.background =
                ContextCompat.getDrawable(context, DrawableIds.shape_rectangle_corner_8dp_stroke_brand_extra1)
            // bg is null when the seal layout has no seal_background child. In that case the swap
            // is skipped.
            bg?.background = ContextCompat.getDrawable(context, DrawableIds.lowest_price_seal_brand_extra1_bg)
        }

        // This overwrites any label stored by showLowestPriceSeal. The last call wins.
        lowestPriceLabel = context.getString(StringIds.offer_lowest_price_cashback)
    }

    /**
     * Sends the marketplace button action, where the dialog and cell methods send the area action.
     */
    override fun trackMarketplaceButtonClick(productName: String?) {

        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_button_click_mkp),
            label = productName
        )
    }

    /**
     * Uses safe calls, so a layout without the go-store button is skipped here, while setup
     * dereferences the same id with !!.
     */
    override fun setMarketplaceOffer() {
        findViewCached<ButtonDS>(ResourceIds.product_offer_go_store)?.setStyle(ButtonStyle.SUPPORT)
        findViewCached<ButtonDS>(ResourceIds.product_offer_go_store)?.text =
            context.getString(StringIds.buy_prod_page)
    }

    /**
     * Like setPartnerMerchantName, but a tap also sends the presenter's store offer click event
     * before the lead_click_Store tracking.
     */
    override fun setMarketplaceMerchantName(merchantName: String?) {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_merchant_name)!!.text =
            merchantName
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_merchant_name)!!.setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.buildOfferClickEvent("store").also {
                AnalyticsHelper.sendEvent(it, context)
            }
            AnalyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "lead_click_Store",
                "$merchantName-${productPage?.product?.name}"
            )
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
    }

    /**
     * Sends the same area action as trackMarketplaceDialogClick.
     */
    override fun trackMarketplaceCellClick(productName: String?) {
        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_area_click_mkp),
            label = productName
        )
    }

    /**
     * Partner taps on the button use the lead button action string.
     */
    override fun trackPartnerButtonClick(productName: String?) {
        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_button_click_lead),
            label = productName
        )
    }

    /**
     * The tap listener is attached before the text is set. A tap tracks lead_click_price with
     * "price-product". For example, 1299.9 and "Phone" give "1299.9-Phone"; a null price gives
     * "null-Phone".
     */
    override fun setPrice(price: Double?) {
        findViewCached<LinearLayout>(ResourceIds.product_offer_price_content)?.setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.buildOfferClickEvent("price").also {
                AnalyticsHelper.sendEvent(it, context)
            }
            AnalyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "lead_click_price",
                "$price-${productPage?.product?.name}"
            )
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_price)?.text =
            FormatUtils.formatCurrencyDefault(price, null)
    }

    /**
     * Partner taps on the cell area use the lead area action string.
     */
    override fun trackPartnerCellClick(productName: String?) {
        AnalyticsHelper.trackEventWithLabel(
            context = (context as Activity),
            cat = getSourceScreen(),
            action = context.getString(StringIds.ga_event_action_product_area_click_lead),
            label = productName
        )
    }

    /**
     * The image is cleared to transparent first, so the previous offer's image is not shown while
     * the new one loads.
     */
    override fun setOfferImage(image: String?) {
        findViewCached<AppCompatImageView>(ResourceIds.product_offer_image)?.setImageResource(android.R.color.transparent)
        findViewCached<AppCompatImageView>(ResourceIds.product_offer_image)?.setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.buildOfferClickEvent("image").also {
                AnalyticsHelper.sendEvent(it, context)
            }
            AnalyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "lead_click_image",
                productPage?.product?.name
            )
            // A tap on the offer image is reported with the BUTTON area.
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
        ImageLoader.loadImage(context, image, findViewCached<AppCompatImageView>(ResourceIds.product_offer_image))
    }

    /**
     * HTML variant of setOfferFreightTime. Both write to the same text view and do nothing if it
     * is absent.
     */
    override fun setOfferFreightTimeHTML(message: String?) {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_time)?.run {
            text = AppUtils.fromHtml(message)
        }
    }

    override fun setOfferFreightTime(message: String?) {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_time)?.run {
            text = message
        }
    }

    /**
     * Shows the container and removes its old rows first, so each call replaces the list instead
     * of appending to it. Promotions with a null title are skipped in both layouts.
     */
    override fun setPromotionText(appliedPromotion: List<AppliedPromotionDTO>) {
        findViewCached<LinearLayout>(ResourceIds.product_offer_promotion_container)?.showView()
        findViewCached<LinearLayout>(ResourceIds.product_offer_promotion_container)?.removeAllViews()

        val showModularOfferCell = RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")

        if (showModularOfferCell) {
            appliedPromotion.forEach { promotion ->
                val promotionItemLabel = promotion.title
                if (promotionItemLabel != null) {

                    val promotionItemView = View.inflate(context, LayoutIds.product_modular_applied_promotion_view, null)

                    // Locale.ROOT keeps lowercasing independent of the device locale, so the match
                    // against the fixed marker text behaves the same on every device. A matching
                    // title gets the attention wrapper, with no icon and no tap action.
                    if (promotionItemLabel.lowercase(Locale.ROOT).contains("inv\u00e1lido")) {
                        val promotionItemLabelWithAttention = AppUtils.fromHtml(context.getString(StringIds.prod_label_attention, promotionItemLabel))
                        promotionItemView.findViewById<AppCompatTextView>(ResourceIds.product_offer_promotion_info)?.text =
                            promotionItemLabelWithAttention
                    } else {
                        promotionItemView.findViewById<AppCompatTextView>(ResourceIds.product_offer_promotion_info)?.text =
                            promotionItemLabel
                        // Only titles without the marker get the info icon and a tap that opens
                        // the promotion dialog with the title and description.
                        promotionItemView.findViewById<ImageView>(ResourceIds.product_offer_promotion_info_icon).visibility =
                            View.VISIBLE

                        promotionItemView.setOnClickListener {
                            val dialog = ProductOfferInfoDialog(ProductOfferInfoDialog.OfferInfoType.PROMOTION)
                            dialog.showDialog((context as? AppCompatActivity))
                            dialog.setPromotionData(promotionItemLabel, promotion.description, getSourceScreen(), presenter)

                            presenter.buildOfferClickEvent("promotion_information_click").also {
                                AnalyticsHelper.sendEvent(it, context)
                            }

                            AnalyticsHelper.trackEventWithLabel(
                                context,
                                getSourceScreen(),
                                "promotion_information_click",
                                promotion.description
                            )
                        }
                    }

                    // Each row is added to the cached container in list order.
                    findViewCached<LinearLayout>(ResourceIds.product_offer_promotion_container)!!.addView(promotionItemView)
                }
            }
        } else {
            appliedPromotion.forEach { promotion ->
                val promotionItemLabel = promotion.title
                if (promotionItemLabel != null) {
                    // Classic rows show the title only and have no tap action.
                    val promotionItemView = View.inflate(context, LayoutIds.product_applied_promotion_view, null)
                    promotionItemView.findViewById<AppCompatTextView>(ResourceIds.product_offer_promotion_info)?.text =
                        promotionItemLabel
                    findViewCached<LinearLayout>(ResourceIds.product_offer_promotion_container)!!.addView(promotionItemView)
                }
            }
        }
    }

    /**
     * Formats the international freight as currency inside an HTML resource. It then shows the
     * freight block with a tap that opens the offer, and uses the international icon on a red
     * oval.
     */
    override fun setInternationalOffer(internationalFreightValue: Double?) {
        val strFreightValue = context.getString(
            StringIds.freight_label_international_html,
            FormatUtils.formatCurrencyDefault(internationalFreightValue, null)
        )

        findViewCached<LinearLayout>(ResourceIds.product_offer_freight_container)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
                // The inner also shadows the container parameter it, so sendEvent receives the
                // built event, not the view.
                presenter.buildOfferClickEvent("condicao_frete_estimado").also {
                    AnalyticsHelper.sendEvent(it, context)
                }
                AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(), "lead_click_module_area", "freight")
                presenter.onOfferOpened(ClickArea.BUTTON)
            }
        }

        findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)?.setImageResource(
            DrawableIds.product_offer_international_icon
        )
        findViewCached<ImageView>(ResourceIds.product_offer_freight_icon)?.background =
            ContextCompat.getDrawable(context, DrawableIds.shape_oval_red_product_offer_cell)
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_cost)?.text =
            AppUtils.fromHtml(strFreightValue)
    }

    /**
     * Sends the marketplace view event without a label.
     */
    override fun trackMarketplaceView(productName: String?) {

        AnalyticsHelper.trackEvent(
            context,
            getSourceScreen(),
            context.getString(StringIds.ga_event_product_view_mkp)
        )
    }

    /**
     * Makes the freight time line visible before writing the parsed HTML into it.
     */
    override fun setDeliveryText(additionalInfoHtml: String) {
        val view = findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_time)
        view!!.showView()
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_time)!!.text =
            AppUtils.fromHtml(additionalInfoHtml)
    }

    /**
     * The product name is the event label.
     */
    override fun trackOfferView(productName: String?) {
        AnalyticsHelper.trackEventWithLabel(
            context,
            getSourceScreen(),
            context.getString(StringIds.ga_event_product_view_offer),
            productName
        )
    }

    /**
     * Inserts the day count text, for example "3", into an HTML resource. The caller is expected
     * to parse the result.
     */
    override fun formatDeliveryDays(deliveryDaysStr: String): String {
        return context.getString(StringIds.freight_info_x_days_html, deliveryDaysStr)
    }

    /**
     * Reuses setMarketplaceMerchantName with the store name resource, so a tap also sends the
     * store click event.
     */
    override fun setPartnerZoom() {
        setMarketplaceMerchantName(context.getString(StringIds.store_name_zoom))
    }

    override fun hideSeeConditions() {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_see_conditions)?.makeGone()
    }

    /**
     * Does nothing in the modular layout. Otherwise it underlines the link, shows it, and opens
     * the conditions dialog on tap.
     */
    override fun showSeeConditions(offerPage: ProductPageHitsDTO?) {
        if (RemoteConfig.getInstance().getBoolean("ENABLE_MODULAR_OFFER_CELL")) {
            return
        }
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_see_conditions)!!.paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_see_conditions)?.showView()
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_see_conditions)?.setOnClickListener {
            (context as? AppCompatActivity)?.let { activity ->
                ConditionsDialog.create(activity).configure(offerPage) {
                    // When the dialog confirms, the offer is selected with the DIALOG area and the
                    // search context stored by setup.
                    presenter.onOfferSelected(ClickArea.DIALOG, searchIndex, searchId, searchHit)
                }.showDialog()
                // Tracking runs only when the context is an AppCompatActivity, after the dialog is
                // shown.
                AnalyticsHelper.trackCategoryAction(
                    context,
                    context.getString(StringIds.ga_category_offer_card_cpc_cpa),
                    context.getString(StringIds.ga_event_action_click_see_conditions)
                )
            }
        }
    }

    /**
     * The next four methods only fill string resources for the presenter; none of them touches
     * views.
     */
    override fun formatShipping(freight: String?): String {
        return context.getString(StringIds.shipping_label, freight)
    }

    override fun getShippingText(freight: String?): String {
        return context.getString(StringIds.x_shipping_in_selected_areas, freight)
    }

    override fun getSelectedAreaShipping(): String {
        return context.getString(StringIds.shipping_in_selected_areas)
    }

    override fun getInstallmentLimitString(): String {
        return context.getString(StringIds.in_until_or)
    }

    /**
     * Like most of the hide/show methods below, this dereferences with !!, so it throws if the
     * current layout lacks the id.
     */
    override fun showFreight() {
        findViewCached<LinearLayout>(ResourceIds.product_offer_freight_container)!!.showView()
    }

    override fun hideFreightTime() {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_freight_time)!!.makeGone()
    }

    override fun hideStoreCashback() {
        findViewCached<LinearLayout>(ResourceIds.product_offer_cashback_container)!!.makeGone()
    }

    override fun showNoOffer() {
    }

    override fun hidePaymentConditions() {
        // Uses a safe call and sets GONE directly, so it is skipped when the view is absent.
        findViewCached<TextView>(ResourceIds.product_offer_payment_conditions)?.visibility = View.GONE
    }

    override fun hidePromotions() {
        findViewCached<LinearLayout>(ResourceIds.product_offer_promotion_container)!!.makeGone()
    }

    override fun hideFinalCalculationSubtitle() {
        findViewCached<AppCompatTextView>(ResourceIds.product_offer_final_calculation_info_subtitle)!!.makeGone()
    }

    override fun hideSeal() {
        findViewCached<View>(ResourceIds.product_offer_seal)!!.makeGone()
    }

    override fun hideFreight() {
        findViewCached<LinearLayout>(ResourceIds.product_offer_freight_container)!!.makeGone()
    }

    override fun hideZoomCashback() {
        // Only hides the zoom cashback row. setZoomCashback shows it again.
        findViewCached<RelativeLayout>(ResourceIds.product_offer_zoom_cashback)!!.makeGone()
    }

    override fun hideCharacteristics() {
        findViewCached<ConstraintLayout>(ResourceIds.cl_characteristics)!!.makeGone()
    }

    override fun hideCoupon() {
        findViewCached<RelativeLayout>(ResourceIds.product_offer_coupon_store_container)!!.makeGone()
    }

    /**
     * Loads the seal for the screen's density bucket, shows it, and moves it to the top of its
     * parent's drawing order so it sits above its siblings.
     */
    override fun setSealImage(imageUrl: String?) {

        val density = ViewHelper.getDensityBucket(context)
        val imageView: View? = findViewCached(ResourceIds.product_offer_seal)
        SealUtil.loadSealIntoImageView(context, imageView, imageUrl, density)
        findViewCached<View>(ResourceIds.product_offer_seal)!!.showView()
        findViewCached<View>(ResourceIds.product_offer_seal)!!.bringToFront()
    }

    /**
     * Shows the characteristics row. A tap opens the dialog with the hit captured at bind time,
     * not with the later offerHit.
     */
    override fun bindHit(hitDto: ProductPageHitsDTO?) {
        findViewCached<ConstraintLayout>(ResourceIds.cl_characteristics)!!.showView()
        findViewCached<ConstraintLayout>(ResourceIds.cl_characteristics)!!.setOnClickListener {
            (context as? AppCompatActivity)?.let {
                CharacteristicsDialog.create(it).showCharacteristics(hitDto)
            }
        }
    }

    /**
     * Shows the final-calculation row and its block. A tap tracks with the hit name, sends a
     * finalCalculusClick event with the value widened to Double, and opens the total calculus
     * dialog. The row text shows the value as currency.
     */
    override fun setFinalCalculation(calculusValue: Float, page: ProductPageHitsDTO?) {
        findViewCached<RelativeLayout>(ResourceIds.product_offer_final_calculation)!!.showView()

        findViewCached<LinearLayout>(ResourceIds.view_final_calculus)!!.showView()
        findViewCached<RelativeLayout>(ResourceIds.product_offer_final_calculation)!!.setOnClickListener {
            val ga_category_offer_view = context.getString(AnalyticsStrings.ga_category_offer_view)
            val ga_event_action_prod_best_dial_click_conditions = context.getString(AnalyticsStrings.ga_event_action_prod_best_dial_click_conditions)
            AnalyticsHelper.trackEventWithLabel(context, ga_category_offer_view, ga_event_action_prod_best_dial_click_conditions, page?.name)

            val prod = AnalyticsHelper.prodEvents()
            val eventData = prod.finalCalculusClick(
                productPage?.product?.categoryName, productPage?.product?.categoryId,
                productPage?.product?.name, calculusValue.toDouble()
            )
            AnalyticsHelper.sendEvent(eventData, context)

            val contextWrapper = context
            if (contextWrapper is AppCompatActivity) {
                // productPage is dereferenced with !!, so this tap throws if setup had no product.
                // A null categoryId is passed as the text "null".
                TotalCalculusDialog.create(contextWrapper)
                    .openCalculusDialog(page, productPage!!.product?.categoryName, productPage?.product?.categoryId.toString(), productPage?.product?.name)
            }
        }

        findViewCached<AppCompatTextView>(ResourceIds.product_offer_zoom_value_final_calculation)!!.text =
            FormatUtils.formatCurrencyDefault(calculusValue, null)
    }

    /**
     * Call this before the cell is used. Fields are stored first, so the presenter and the click
     * handlers see them. The cell is then registered, the presenter is given the data, the
     * price-diff child is prepared, and the tap handlers are attached. leadChannel has no default,
     * so callers that skip caller must pass it by name.
     */
    fun setup(
        page: ProductPageHitsDTO?,
        product: ProductPageDTO?,
        searchIndex: String?,
        searchId: String?,
        searchHit: SearchHitDTO?,
        offerInfo: CustomTabsLeadLauncher?,
        caller: LeadSourceCaller? = null,
        leadChannel: Int?,
        position: Int = 0
    ) {
        this.productPage = product
        offerHit = page
        this.leadChannel = leadChannel
        this.searchIndex = searchIndex
        this.searchId = searchId
        this.searchHit = searchHit
        this.position = position
        // A null caller leaves the previous leadSource in place.
        caller?.let {
            this.leadSource = it
        }
        ProductPageCellRegistry.register(this)
        // Assigned before onProductBound, so anything the presenter triggers can already see it.
        this.offerInfo = offerInfo
        presenter.onProductBound(page, product, searchIndex, searchId, searchHit)
        // The price-diff view is keyed by the offer id, which may be null.
        findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.setup(page?.offerId)
        findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.setSourceScreen(getSourceScreen())
        // A tap anywhere on the cell opens the offer with the CELL area. The go-store button below
        // uses BUTTON.
        setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.onOfferOpened(ClickArea.CELL)
        }
        findViewCached<ButtonDS>(ResourceIds.product_offer_go_store)!!.setOnClickListener {
            findViewCached<PriceDiffView>(ResourceIds.price_diff_view)!!.markReady()
            presenter.onOfferOpened(ClickArea.BUTTON)
        }
    }

    /**
     * For example, at 49% visibility nothing happens. At 50% or more, the first call runs
     * presenter.onStart and sets the flag, so later calls do nothing.
     */
    override fun refresh() {

        if (ViewHelper.getVisiblePercent(this) >= 50 && !impressionLogged) {
            presenter.onStart()
            impressionLogged = true
        }
    }

    /**
     * Forwards to launchLead with the modality's enum name as the cashback type.
     */
    override fun openCashbackLogin(
        area: ClickArea,
        cashbackPercentage: String?,
        cashbackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType,
        productImage: String?,
        page: ProductPageHitsDTO?
    ) {
        launchLead(area, cashbackPercentage, productImage, page, cashbackType.name)
    }

    /**
     * Builds the purchase parameters: content type, one item, and the product id as text (a null
     * id gives "null"). The category is added only when an offer page is given. The lead value for
     * the converted offer is logged in US dollars.
     */
    override fun logLeadPurchase(productId: Int?, offerPage: ProductPageHitsDTO?) {
        // This logs an app-events purchase for the lead.
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "$productId")
        offerPage?.let {
            params.putString("fb_product_category", "${offerPage.getCategoryId()}")
        }
        // The offer page is converted into an offer before the value is taken.
        val leadValue = LeadHelper.getLeadValue(ProductOfferConverter.convertHitToOffer(context, offerPage))
        logger.logPurchase(BigDecimal(leadValue),
            Currency.getInstance(Locale.US), params)
    }

    override fun startLead(product: ProductPageDTO?, offerPage: ProductPageHitsDTO?) {
        // Throws ClassCastException if this view's context is not an Activity. The same cast is
        // used by the analytics-only methods.
        val activity = context as Activity
        // Passes the stored offerInfo, the converted offer and product, leadSource, a null
        // argument and leadChannel.
        LeadHelper.startLead(
            activity,
            offerInfo,
            ProductOfferConverter.convertHitToOffer(context, offerPage),
            ProductOfferConverter.convertToBasicDTO(product),
            leadSource,
            null,
            leadChannel
        )
        // Sent only after the lead has started. Failures inside it are swallowed, so they cannot
        // interrupt the lead.
        sendOfferClickEvent()
    }

    /**
     * The purchase is logged only when the product has an id. The presenter is told the offer
     * closed before the lead URL is built. Each call uses a fresh random UUID and an empty string
     * argument. The login screen is then started from this view's context.
     */
    private fun launchLead(
        area: ClickArea,
        cashbackPercentage: String?,
        productImage: String?,
        offerPage: ProductPageHitsDTO?,
        cashBackType: String
    ) {

        (productPage?.product?.id)?.let {
            // Reads the id again, and it is the same value the let block just checked.
            logLeadPurchase((productPage?.product?.id), offerPage)
        }
        presenter.onOfferClosed(area)
        val offer = ProductOfferConverter.convertHitToOffer(context, offerPage)
        val leadUrl = LeadHelper.makeLeadUrl(
            offer,
            context,
            this@OfferView.leadSource,
            "",
            UUID.randomUUID().toString(),
            this@OfferView.leadChannel
        )
        // The cashback modality name travels with the login intent, together with the cashback
        // percentage, product image and lead URL.
        val intent = IntentNavigator.loginIntent(
            context, this.getSourceScreen(), cashbackPercentage, productImage, leadUrl, cashBackType
        )
        // Starts the login screen from this view's context.
        context.startActivity(intent)
    }

    /**
     * Builds the cashback label sent with the offer click event.
     */
    fun buildCashbackLabel(): String? {
        // offerHit is dereferenced with !!, so this throws if setup bound no page. The formula
        // rate takes precedence even when it is 0.
        val rate = offerHit!!.cashback?.formula?.cashbackRate

        val cashback = offerHit?.salesCondition?.cashback

        return when {
            // For example, a rate of 0.5 gives "zoom-50.0-porcento".
            rate != null ->
                "zoom-${rate * 100}-porcento"
            // Uses the sales cashback as a percentage of the price. For example, a cashback of 10
            // on a price of 200 gives "outros-5.0-porcento". A null price throws here.
            cashback != null && cashback > 0f ->
                "outros-${cashback.toDouble() / offerHit!!.salesCondition!!.price!! * 100}-porcento"
            else -> null
        }
    }

    /**
     * Any exception, including the !! on productPage and in buildCashbackLabel, drops the event
     * silently.
     */
    private fun sendOfferClickEvent() {
        try {
            // Free shipping is detected by comparing the label's action type with the enum name as
            // text.
            val eventData = AnalyticsHelper.resolveFlag(AppEvents, offerHit?.shippingLabel?.actionType == ShippingActionType.FREE_SHIPPING.name)
            val isMarketPlace = AnalyticsHelper.resolveFlag(AppEvents, offerHit?.seller?.isMarketplace())
            val categoryName = productPage!!.product?.categoryName ?: ""

            // For example, the variations Color/Blue and Size/M give "Color_Blue_Size_M", which is
            // sent as "sku_Color_Blue_Size_M". An empty list gives "sku_", and a null result gives
            // "sku_null".
            val offerSkuLabels = offerHit?.getSkuVariations()?.joinToString("_") { "${it.getSelectorName()}_${it.getValueName()}" }
            val cashbackLabel = buildCashbackLabel()

            // A missing seller name is sent as "" and a missing price as -1.0.
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prodEvents().offerClick(
                    position,
                    offerHit?.seller?.name ?: "",
                    eventData,
                    isMarketPlace,
                    lowestPriceLabel,
                    cashbackLabel,
                    offerHit?.shippingLabel?.price,
                    "sku_$offerSkuLabels",
                    categoryName,
                    productPage?.product?.categoryId,
                    productPage?.product?.name,
                    offerHit?.salesCondition?.price ?: -1.0
                )
                , context
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * CELL marks a tap on the whole cell. BUTTON marks the go-store button and every detail area
     * in this file. DIALOG marks confirmation from the conditions dialog.
     */
    enum class ClickArea {
        CELL,
        BUTTON,
        DIALOG
    }
}
