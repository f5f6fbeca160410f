/*
 * Renders the top overview block of a product page as a single FrameLayout cell. It inflates one
 * fixed layout and hands itself to a ProductPagePresenter as that presenter's ProductPageView. Its
 * override setters fill the price, rating, installments, tags, seals, gallery, alerts, price
 * suggestion and expert review. Callers must call setup first: it stores the ProductPageDTO in a
 * field, registers the cell with ProductPageCellRegistry, asks the presenter to bind the product,
 * then wires the lead button and the price-area click listeners. Child views are found through
 * findCachedView, which memoizes each found view by id. refresh sends one-time visibility
 * analytics, and notifyListeners reloads the alert views.
 */
package com.galsalin.overview.presentation.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.config.LeadHelper
import app.events2.ListenerRegistry
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.ViewHelper
import app.format.fromHtml
import app.lead.CustomTabsLeadLauncher
import app.product.detail.ProductPagePresenter
import app.res2.ColorIds
import app.res2.DrawableIds
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.routing.IntentNavigator
import app.theme.ProductPageCellRegistry
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.setSourceScreen
import app.ui.showView
import app.landanor.PriceSuggestionDialog
import product.gallery.ProductPagerAdapter
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.sku.ui.SkuHeroView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.molecules.alert.alertbutton.AlertButton
import com.galsalin.zoomatoms.molecules.alert.alertcard.AlertCard
import com.galsalin.zoomatoms.molecules.rating.RatingStars
import com.galsalin.zoomatoms.molecules.tags.TagsView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProdRankingDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionTypeDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.ProductOfferConverter
import com.galsalin.zoomnetwork.util.UserUtil
import ui.prosandcons.ProsAndConsDialog
import productpage.ProductPageContract
import productpage.ProductPageView
import java.util.Comparator
import java.util.Locale
import java.util.UUID

/**
 * Has the (Context, AttributeSet?) constructor, so it can be built from XML or in code with attrs
 * set to null.
 */
class ProductModularOverviewCell(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs),
    ProductPageView,
    ListenerRegistry.Listener,
    ProductPageCellRegistry.ProductPageCell {

    /**
     * Set only by setup and null before that. The click listeners, setupPriceAlert, setupGallery
     * and the analytics calls read this field when they run, so they use the DTO from the latest
     * setup call.
     */
    private var productPage: ProductPageDTO? = null
    /**
     * Latches for refresh. Each one lets its view-tracking event fire at most once per cell
     * instance, and no shown code clears it.
     */
    private var priceHistoryTracked = false
    private var videoTracked = false

    /**
     * Maps a resource id to a child view found earlier. Only lookups that found a view are stored
     * here.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Built in init with this cell as its view. In this class it is used only by setup, through
     * bindProduct.
     */
    private var presenter: ProductPageContract? = null

    init {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied. The inflated tree becomes this cell's only child.
        addView(inflate(context, LayoutIds.product_overview_modular_cell, null))
        // Runs after addView, so the child views exist before the presenter is ever used.
        presenter = ProductPagePresenter(this)
    }

    /**
     * Fills the installment string with the count as text and the price in default currency
     * format. For example, 10 and 99.9 pass "10" and the formatted 99.9. A null price is passed
     * straight to FormatUtils.
     */
    private fun formatInstallment(installmentTimes: Int, installmentPrice: Double?): String =
        context.getString(
            StringIds.product_overview_installment,
            installmentTimes.toString(),
            FormatUtils.formatCurrencyDefault(installmentPrice, null)
        )

    /**
     * Wires the best-offer lead button. The click either sends a logged-out user through login
     * with a cashback intercept, or starts the lead directly. In both cases it then sends two
     * analytics events.
     */
    private fun setupLeadButton(
        productPage: ProductPageDTO,
        httpReferer: LeadSourceCaller?,
        httpRefererValue: Int?,
        customTabsLeadHelper: CustomTabsLeadLauncher?
    ) {
        // When this remote flag is off, the button is hidden and gets no click listener.
        val withCashbackInterceptLeadEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_PRODUCT_BEST_OFFER_LEAD_BUTTON")
        if (!withCashbackInterceptLeadEnabled) {
            findCachedView<ButtonDS>(ResourceIds.product_overview_best_offer_lead_button)!!.makeGone()
            return
        }

        findCachedView<ButtonDS>(ResourceIds.product_overview_best_offer_lead_button)!!.setOnClickListener {
            // Offer data is read at click time from the productPage parameter captured by this
            // lambda, not from the field.
            val bestOffer = productPage.offers?.bestOffer
            val cashback = bestOffer?.cashback

            // All four checks must pass: cashback v2 on, a value that is neither null nor exactly
            // 0.0f, and a non-null rate. A value of 0.0f alone makes this false.
            val shouldShowCashback =
                CashbackConfigStorage.isCashbackV2Enabled() &&
                    cashback?.cashbackValue != null &&
                    cashback.cashbackValue != 0.0f &&
                    cashback.formula?.cashbackRate != null

            val leadInterceptCashbackEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_CASHBACK_INTERCEPT_LEAD")
            // The login detour needs the intercept flag on, no logged-in user, shouldShowCashback,
            // and canShowCashbackFeature. If any of these fails, the else branch starts the lead
            // directly.
            if (leadInterceptCashbackEnabled && !UserUtil.isLoggedIn() && shouldShowCashback && CashbackConfigStorage.canShowCashbackFeature()) {
                val cashbackDescription = bestOffer?.cashback?.formula?.cashbackRate?.let { FormatUtils.formatPercent(it) }
                // The intercept flag is set in CashbackConfigStorage before the login screen is
                // started.
                CashbackConfigStorage.setCashbackIntercept(true)
                val cashbackType = ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.ALL_MERCHANT

                // The lead URL is built ahead of time, with a fresh random UUID on every click. It
                // falls back to PROD_PAGE as the source when no referer was given.
                val leadUrl = LeadHelper.makeLeadUrl(
                    ProductOfferConverter.convertHitToOffer(context, bestOffer),
                    context,
                    httpReferer ?: LeadSourceCaller.PROD_PAGE,
                    "",
                    UUID.randomUUID().toString(),
                    httpRefererValue
                )
                // The login intent carries the formatted cashback rate, the first image's zoom URL
                // and the prepared lead URL. It also carries the name of the ALL_MERCHANT
                // modality.
                val intent = IntentNavigator.loginIntent(
                    context,
                    getSourceScreen(),
                    cashbackDescription,
                    productPage.images?.embedded?.images?.firstOrNull()?.urls?.productZoom,
                    leadUrl,
                    cashbackType.name
                )
                context.startActivity(intent)
            } else {
                // The cast requires this view's context to be an Activity. Otherwise a
                // ClassCastException is thrown on click.
                LeadHelper.startLead(
                    context as Activity,
                    customTabsLeadHelper,
                    ProductOfferConverter.convertHitToOffer(context, productPage.offers?.bestOffer),
                    ProductOfferConverter.convertToBasicDTO(productPage),
                    httpReferer ?: LeadSourceCaller.PROD_PAGE,
                    null,
                    httpRefererValue
                )
            }

            // The rate is multiplied by 10 for the label. A rate of 1.5 gives 15.0, so the label
            // becomes app name + "_15.0_porcento". A null rate puts the text null in that slot.
            val cashbackPercentage = bestOffer?.cashback?.formula?.cashbackRate?.times(10)
            // Both analytics calls run after either branch, so every click is tracked whichever
            // path it took.
            AnalyticsHelper.trackEventWithLabel(
                context, context.getString(StringIds.ga_category_product),
                context.getString(StringIds.ga_event_action_prod_overview_button_click_lead),
                productPage.product?.name
            )
            // Missing fields fall back to an empty string, category id 0 or price 0.0. The
            // marketplace flag goes through resolveFlag.
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prod.leadButtonClick(
                    loja = bestOffer?.seller?.name ?: "",
                    cashback = "${context.getString(StringIds.app_name)}_${cashbackPercentage}_porcento",
                    ismkp = AnalyticsHelper.resolveFlag(
                        AppEvents,
                        bestOffer?.seller?.isMarketplace()
                    ),
                    hardMatchCategory = productPage.product?.categoryName,
                    hardMatchNdx = productPage.product?.categoryId ?: 0,
                    finalProductTitle = productPage.product?.name ?: "",
                    lowestPrice = productPage.offers?.bestOffer?.salesCondition?.price ?: 0.0
                ),
                context
            )
        }
    }

    /**
     * Attaches click handlers to the history button, min-price area, rating stars and compare
     * button. Each handler reads the productPage field when the click happens.
     */
    private fun setupPriceClickListeners(
        onPriceHistoryClick: (() -> Unit)?,
        onRatingClick: (() -> Unit)?,
        onCompareClick: (() -> Unit)?
    ) {
        // This is the only lookup here that uses a safe call. A missing history button is skipped,
        // while the other three views must exist or the !! throws.
        findCachedView<LinearLayout>(ResourceIds.product_overview_history_button)?.setOnClickListener {
            onCompareClick?.invoke()
            // onCompareClick has already run at this point. Any exception from building or sending
            // the event is caught and dropped, so the click still completes.
            try {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.priceHistoryButtonClick(
                        hardMatchCategory = "",
                        hardMatchNdx = productPage?.product?.categoryId,
                        finalProductTitle = productPage?.product?.name,
                        lowestPrice = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ),
                    context
                )
            } catch (e: Exception) {
            }
        }

        // The analytics event is sent before onPriceHistoryClick is invoked. If the callback is
        // null, only the event is sent.
        findCachedView<LinearLayout>(ResourceIds.product_overview_min_price_content)!!.setOnClickListener {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prod.priceClick(
                    hardMatchCategory = productPage?.product?.categoryName,
                    hardMatchNdx = productPage?.product?.categoryId ?: 0,
                    finalProductTitle = productPage?.product?.name ?: "",
                    lowestPrice = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                ),
                context
            )
            onPriceHistoryClick?.invoke()
        }

        // Same pattern as the price area: the event goes first, then the optional onRatingClick.
        findCachedView<RatingStars>(ResourceIds.product_overview_rating)!!.setOnClickListener {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prod.ratingStarsClick(
                    hardMatchCategory = productPage?.product?.categoryName,
                    hardMatchNdx = productPage?.product?.categoryId ?: 0,
                    finalProductTitle = productPage?.product?.name ?: "",
                    lowestPrice = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                ),
                context
            )
            onRatingClick?.invoke()
        }

        // Sends the compare event, then invokes onPriceHistoryClick if it is set.
        findCachedView<ButtonDS>(ResourceIds.product_overview_compare_button)!!.setOnClickListener {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prod.compareButtonClick(
                    hardMatchCategory = productPage?.product?.categoryName,
                    hardMatchNdx = productPage?.product?.categoryId ?: 0,
                    finalProductTitle = productPage?.product?.name ?: "",
                    lowestPrice = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                ),
                context
            )
            onPriceHistoryClick?.invoke()
        }
    }

    /**
     * Returns the discount tag color from app config style. It falls back to black when there is
     * no config, no style, or a blank color string.
     */
    private fun getDiscountTagColor(): Int {
        val appConfig = AppConfigStorage.appConfig
        if (appConfig?.style != null) {
            val discountTagColor = appConfig.style!!.discountTagColor
            if (!FormatUtils.isBlank(discountTagColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // Nothing here catches it.
                return Color.parseColor(discountTagColor)
            }
        }
        return Color.BLACK
    }

    override fun setProductName(name: String?) {
        // The content description mirrors the visible text, so accessibility reads the same name.
        findCachedView<TextView>(ResourceIds.product_overview_name)?.contentDescription = name
        findCachedView<TextView>(ResourceIds.product_overview_name)?.text = name
    }

    override fun setRating(rating: Float?) {
        // The accessibility text is built from the raw rating passed as a format argument.
        findCachedView<RatingStars>(ResourceIds.product_overview_rating)!!.contentDescription =
            context.getString(StringIds.accessibility_product_rating_description, rating)
        findCachedView<RatingStars>(ResourceIds.product_overview_rating)?.setRating(rating)
    }

    /**
     * The content description and the visible text both use formatCurrencyDefault on the same
     * price.
     */
    override fun setProductPrice(price: Double?) {
        findCachedView<TextView>(ResourceIds.product_overview_price)!!.contentDescription =
            context.getString(
                StringIds.accessibility_product_price_description,
                FormatUtils.formatCurrencyDefault(price, null)
            )
        findCachedView<TextView>(ResourceIds.product_overview_price)?.text = FormatUtils.formatCurrencyDefault(price, null)
    }

    /**
     * Shows the rating row and its value, then picks the count text. Zero gives the no-rating text
     * and hides the value, above one gives the plural format, and anything else (one or negative)
     * gives the singular.
     */
    override fun setCommentsCount(commentsCount: Int?, rating: Float?) {
        findCachedView<LinearLayout>(ResourceIds.product_overview_rating_container)!!.showView()
        findCachedView<TextView>(ResourceIds.product_overview_rating_value)?.visibility = View.VISIBLE
        // This is set before the null check, so the description updates even when commentsCount is
        // null.
        findCachedView<TextView>(ResourceIds.product_overview_rating_count)?.contentDescription = "($commentsCount avaliações)"
        // A null count leaves the count and value texts as they were, while the container still
        // becomes visible.
        if (commentsCount != null) {
            when {
                commentsCount == 0 -> {
                    findCachedView<TextView>(ResourceIds.product_overview_rating_count)?.text =
                        context.getString(StringIds.product_overview_no_rating)
                    // With no ratings the numeric value is hidden rather than showing a rating.
                    findCachedView<TextView>(ResourceIds.product_overview_rating_value)?.visibility = View.GONE
                }
                commentsCount > 1 -> {
                    findCachedView<TextView>(ResourceIds.product_overview_rating_count)?.text =
                        "(" + context.getString(StringIds.product_overview_rating_count, commentsCount) + ")"
                    // The rating is shown via toString, so 4.5f appears as "4.5" and a null rating
                    // appears as "null".
                    findCachedView<TextView>(ResourceIds.product_overview_rating_value)?.text = rating.toString()
                }
                else -> {
                    findCachedView<TextView>(ResourceIds.product_overview_rating_count)?.text =
                        "(" + context.getString(StringIds.product_overview_rating_count_unique) + ")"
                    findCachedView<TextView>(ResourceIds.product_overview_rating_value)?.text = rating.toString()
                }
            }
        }
    }

    /**
     * A null or empty list hides the tags view and adds nothing.
     */
    override fun setEditorialTags(tags: List<TagDTO>?) {
        if (tags.isNullOrEmpty()) {
            findCachedView<TagsView>(ResourceIds.product_editorial_tags)!!.visibility = View.GONE
            return
        }

        // The sort is ascending by priority. sortedWith is stable, so tags with equal priority
        // keep their input order.
        val sortedTags = tags.sortedWith(TagOrderComparator())

        findCachedView<TagsView>(ResourceIds.product_editorial_tags)!!.visibility = View.VISIBLE
        findCachedView<TagsView>(ResourceIds.product_editorial_tags)!!.addTags(sortedTags)
    }

    /**
     * Sets up the price alert button's dialog. Name, category and target price come from the
     * productPage field, so setup must have run first for them to be present.
     */
    override fun setupPriceAlert(
        productId: Int?,
        priceHistoryChartResponse: PriceHistoryChartDTO?,
        priceHistoryChartDTO1y: PriceHistoryChartDTO?,
        currentPrice: Double?
    ) {
        val priceAlertButton = findCachedView<AlertButton>(ResourceIds.product_overview_alert_btn)

        priceAlertButton?.setSourceScreen(getSourceScreen())

        priceAlertButton?.setupDialog(
            activity = priceAlertButton.context as AppCompatActivity,
            productId = productId,
            currentPrice = currentPrice,
            suggestion = priceHistoryChartResponse?.alertSuggestion,
            productName = productPage?.product?.name,
            categoryId = productPage?.product?.categoryId,
            targetPrice = productPage?.offers?.bestOffer?.salesCondition?.price,
            pageType = AppEvents.Favorites.PageTypeEnum.product
        )
    }

    /**
     * The productPage parameter shadows the field. Only the passed DTO is used here.
     */
    override fun setupAlertCard(productPage: ProductPageDTO?) {
        val alertCard = findCachedView<AlertCard>(ResourceIds.product_overview_alert_card)
        // The source screen is set even when setup below is skipped. A missing alert card throws
        // here.
        alertCard!!.setSourceScreen(getSourceScreen())

        // The card is configured only when the product has a name. Otherwise it keeps whatever
        // state it had.
        if (productPage?.product?.name != null) {
            findCachedView<AlertCard>(ResourceIds.product_overview_alert_card)!!.setup(
                targetId = productPage.product?.id,
                targetPrice = productPage.offers?.bestOffer?.salesCondition?.price,
                historyDTO = productPage.priceHistoryDays,
                productPageDTO = productPage,
                catName = productPage.product?.categoryName ?: "",
                prodName = productPage.product?.name ?: "",
                pageType = AppEvents.Favorites.PageTypeEnum.product
            )
        }
    }

    /**
     * Re-fetches the button's suggestion and reloads the card. It is reached through
     * notifyListeners.
     */
    fun resetAlerts() {
        findCachedView<AlertButton>(ResourceIds.product_overview_alert_btn)?.refreshSuggestion()
        findCachedView<AlertCard>(ResourceIds.product_overview_alert_card)!!.reload()
    }

    /**
     * Adds an optional ranking seal, then the deal seals, to the first seal line.
     */
    override fun setupSeals(dealsList: List<TagDTO>?, rankings: List<ProdRankingDTO>?, highlightColor: Int) {
        // Only the first ranking entry counts. A ranking of 3 produces the label "3º mais
        // popular", while 0, a negative value or 11 adds no tag.
        rankings?.let {
            rankings.firstOrNull()?.ranking?.also {
                if (it <= 10 && it > 0) {
                    val rankingTag = TagDTO().apply {
                        label = "${it}º mais popular"
                        family = TagType.RANKING
                    }
                    // The ranking tag is added before the deals and with a null color. The deals
                    // below all receive highlightColor.
                    findCachedView<TagsView>(ResourceIds.product_seal_line_1)!!.addTag(rankingTag, null)
                }
            }
        }

        // Each deal tag is appended in list order. A null list adds nothing.
        dealsList?.forEach {
            findCachedView<TagsView>(ResourceIds.product_seal_line_1)!!.addTag(it, highlightColor)
        }
    }

    /**
     * Fills the price suggestion banner by comparing the current price with a median. Its tip type
     * picks the title, description, icons and dialog level, and its info icon opens
     * PriceSuggestionDialog.
     */
    override fun showPriceSuggestion(
        productPriceValue: Double?,
        priceSuggestion: ProductPriceSuggestionDTO?,
        priceSuggestion6m: ProductPriceSuggestionDTO?,
        priceSuggestionDialogColor: Int?
    ) {
        // The banner is hidden when the price, the suggestion or its tip is missing.
        if (productPriceValue == null || priceSuggestion == null || priceSuggestion.priceTip == null) {
            findCachedView<RelativeLayout>(ResourceIds.product_overview_price_suggestion_container)!!.makeGone()
            return
        }

        // The defaults use the 40-day suggestion. When no median is given, it falls back to the
        // current price, which makes both differences 0.
        var days = "40 dias"
        var medianPrice = priceSuggestion.medianPrice ?: productPriceValue
        var activePriceSuggestion = priceSuggestion
        // The 6-month data replaces the window text, the median and the active suggestion only
        // when the flag is on and that data has both a tip and a median.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_PROD_PRICE_SUGGESTION_6M") && priceSuggestion6m?.priceTip != null && priceSuggestion6m.medianPrice != null) {
            days = "6 meses"
            medianPrice = priceSuggestion6m.medianPrice ?: productPriceValue
            activePriceSuggestion = priceSuggestion6m
        }

        // With median 1000 and price 950, the first difference is 50 (the cheaper-than-normal
        // text) and the second is -50. With price 1100, the second difference is 100, which the
        // BAD_PRICE text uses.
        val priceDifferenceMoreThanMedian = medianPrice - productPriceValue
        val priceDifferenceLessThanMedian = productPriceValue - medianPrice

        // These are the starting values. Branches either append to the title or replace the title
        // and description.
        var titleText = StringBuilder("O preço está")
        var descriptionText = StringBuilder("Com base nos últimos 40 dias, o valor está R$ 50 mais barato que o normal")

        // These drawables stay in use for any branch that does not override them.
        var titleDrawable = DrawableIds.ic_price_suggestion_icon_bad
        var imageDrawable = DrawableIds.ic_price_suggestion_great

        val priceDifferenceMoreThanMedianStr =
            FormatUtils.formatCurrencyDefault(priceDifferenceMoreThanMedian, null)
        val priceDifferenceLessThanMedianStr =
            FormatUtils.formatCurrencyDefault(priceDifferenceLessThanMedian, null)
        val medianPriceStr = FormatUtils.formatCurrencyDefault(medianPrice, null)

        // For example, the hex "ff2e7d32" becomes "2e7d32". A color whose alpha is not ff keeps
        // all eight digits.
        val positiveColorInt = ContextCompat.getColor(context, ColorIds.positive)
        val highlightColorInt = ContextCompat.getColor(context, ColorIds.highlight)
        // Drops the alpha channel so the value fits an HTML font color
        val positiveColor = Integer.toHexString(positiveColorInt).lowercase(Locale.ROOT).removePrefix("ff")
        val highlightColor = Integer.toHexString(highlightColorInt).lowercase(Locale.ROOT).removePrefix("ff")

        // The level is captured by the info click listener and passed to the dialog.
        var priceLevel: PriceSuggestionDialog.PriceLevel = PriceSuggestionDialog.PriceLevel.GOOD_PRICE

        when (activePriceSuggestion.priceTip) {
            // For these tips the banner is hidden and nothing else is changed.
            ProductPriceSuggestionTypeDTO.UNKNOWN,
            ProductPriceSuggestionTypeDTO.NOT_ENOUGH_HISTORY -> {
                findCachedView<RelativeLayout>(ResourceIds.product_overview_price_suggestion_container)!!.makeGone()
                return
            }
            ProductPriceSuggestionTypeDTO.BEST_HISTORY_PRICE -> {
                // Only this branch sets the title color. The other branches leave whatever color
                // the cached view already has.
                findCachedView<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_title)!!.setTextColor(
                    positiveColorInt
                )
                titleText = StringBuilder("Menor preço histórico")
                descriptionText = StringBuilder("O produto está no menor preço dos últimos $days")
                titleDrawable = DrawableIds.ic_price_suggestion_icon_best
                imageDrawable = DrawableIds.ic_price_suggestion_best
                priceLevel = PriceSuggestionDialog.PriceLevel.BEST_PRICE
            }
            ProductPriceSuggestionTypeDTO.BEST_PRICE -> {
                // The colored word is wrapped in a font tag so fromHtml can render it in the
                // positive color.
                titleText.append("<font color=\"#$positiveColor\">")
                titleText.append(" muito baixo")
                titleText.append("</font>")
                descriptionText = StringBuilder(
                    "Com base nos últimos $days, o valor está\n$priceDifferenceMoreThanMedianStr mais barato que o normal" // ktlint-disable line-wrapping
                )
                titleDrawable = DrawableIds.ic_price_suggestion_icon_best
                imageDrawable = DrawableIds.ic_price_suggestion_best
                priceLevel = PriceSuggestionDialog.PriceLevel.BEST_PRICE
            }
            // This branch keeps the default "great" image and maps to the GREAT_PRICE level.
            ProductPriceSuggestionTypeDTO.GOOD_PRICE -> {
                titleText.append("<font color=\"#$positiveColor\">")
                titleText.append(" baixo")
                titleText.append("</font>")
                descriptionText = StringBuilder(
                    "Com base nos últimos $days, o valor está\n$priceDifferenceMoreThanMedianStr mais barato que o normal" // ktlint-disable line-wrapping
                )
                titleDrawable = DrawableIds.ic_price_suggestion_icon_best
                priceLevel = PriceSuggestionDialog.PriceLevel.GREAT_PRICE
            }
            // The highlight color is used, and the description quotes the median instead of a
            // difference.
            ProductPriceSuggestionTypeDTO.REGULAR_PRICE -> {
                titleText.append("<font color=\"#$highlightColor\">")
                titleText.append(" bom")
                titleText.append("</font>")
                descriptionText = StringBuilder(
                    "Com base nos últimos $days, o valor está próximo da média de $medianPriceStr" // ktlint-disable line-wrapping
                )
                titleDrawable = DrawableIds.ic_price_suggestion_icon_good
                imageDrawable = DrawableIds.ic_price_suggestion_good
                priceLevel = PriceSuggestionDialog.PriceLevel.GOOD_PRICE
            }
            // The title is replaced without HTML, and the default bad title icon is kept.
            ProductPriceSuggestionTypeDTO.BAD_PRICE -> {
                titleText = StringBuilder("Que tal criar um alerta?")
                descriptionText = StringBuilder(
                    "Com base nos últimos $days, o valor está\n$priceDifferenceLessThanMedianStr mais caro que o normal" // ktlint-disable line-wrapping
                )
                imageDrawable = DrawableIds.ic_price_suggestion_bad
                priceLevel = PriceSuggestionDialog.PriceLevel.BAD_PRICE
            }
            else -> {
            }
        }

        // Parsed as HTML so the font tags become colored spans.
        findCachedView<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_title)!!.text =
            titleText.toString().fromHtml()
        findCachedView<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_title)!!
            .setCompoundDrawablesWithIntrinsicBounds(titleDrawable, 0, 0, 0)
        findCachedView<AppCompatTextView>(ResourceIds.product_overview_price_suggestion_description)!!
            .text = descriptionText
        findCachedView<AppCompatImageView>(ResourceIds.product_overview_price_suggestion_image)!!
            .setImageResource(imageDrawable)
        // The listener is replaced on every call, so the dialog always uses this call's level,
        // price and window text.
        findCachedView<AppCompatImageView>(ResourceIds.product_overview_price_suggestion_info)!!
            .setOnClickListener {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.priceSuggestionClick(
                        hardMatchCategory = productPage?.product?.categoryName,
                        hardMatchNdx = productPage?.product?.categoryId ?: 0,
                        finalProductTitle = productPage?.product?.name ?: "",
                        lowestPrice = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ),
                    context
                )
                // A new dialog is created on each click. If the context is not an
                // AppCompatActivity, null is passed to showDialog.
                val priceSuggestionDialog = PriceSuggestionDialog(priceLevel)
                priceSuggestionDialog.showDialog(context as? AppCompatActivity)
                // The price info is set after showDialog is called.
                priceSuggestionDialog.setPriceInfo(productPriceValue, days)
            }
    }

    /**
     * Builds a fresh pager adapter from the images, videos and the productPage field, then builds
     * the page dots.
     */
    override fun setupGallery(productImages: List<ProductPageImageDTO.ProductPageImageLinkDTO>?, videos: List<ProductVideosDTO.ProdPageVideos>?, boxVideos: List<ProductVideosDTO.ProdPageVideos>?) {
        findCachedView<ViewPager>(ResourceIds.product_overview_view_pager)
            ?.adapter = ProductPagerAdapter(context, productImages, productPage, videos, boxVideos)

        // The dots are bound to the pager and to the adapter that was just set. The view pager's
        // lookup is tolerated as null, but the dots container must exist.
        ViewHelper.setupDots(
            context,
            findCachedView<LinearLayout>(ResourceIds.product_gallery_dots)!!,
            findCachedView<ViewPager>(ResourceIds.product_overview_view_pager),
            findCachedView<ViewPager>(ResourceIds.product_overview_view_pager)?.adapter,
            object : ViewHelper.PageSelectedListener {
                override fun onPageSelected(position: Int) {
                    // Sends an analytics event on every page selection, with no once-only latch.
                    AnalyticsHelper.trackEventWithValue(context, context.getString(StringIds.ga_category_product_overview), context.getString(StringIds.ga_event_action_pass_product_image), "", null)
                }
            }
        )
    }

    /**
     * Shows the pros-and-cons banner and wires it to open ProsAndConsDialog. The dialog uses a
     * SearchHitDTO built from the product.
     */
    override fun setupExpertReview(productPage: ProductPageDTO?) {
        if (productPage?.expertReview == null) {
            // INVISIBLE keeps the banner's space in the layout, unlike GONE.
            findCachedView<View>(ResourceIds.prod_microcontent_banner)?.makeInvisible()
            return
        }

        val expertReview = productPage.expertReview

        findCachedView<View>(ResourceIds.prod_microcontent_banner)?.showView()

        // This hit is built once per call and is captured by the click listener below.
        val hit = SearchHitDTO().apply {
            sourceId = productPage.product?.id.toString()
            sourceId = productPage.product?.id.toString()
            name = productPage.product?.name
            zoom_videos = listOf(productPage.videos)
            buscape_enrichment = expertReview
            zoom_enrichment = expertReview
            storeCount = productPage.offers?.getSellerCount() ?: 0
            // The editorial tags are added to the map only when brickzTags is non-null.
            productTags = hashMapOf<String, List<TagDTO>>().apply {
                productPage.brickzTags?.also {
                    put(TagType.EDITORIAL.name, it as List<TagDTO>)
                }
            }
        }

        val withAssistantFeatures = RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")

        // Even with a review present, the banner is made invisible when the remote flag is off or
        // either the pros or the cons list is missing.
        if (!withAssistantFeatures || expertReview?.expertCons == null || expertReview.expertPros == null) {
            findCachedView<View>(ResourceIds.prod_microcontent_banner)?.makeInvisible()
        } else {
            val view = findCachedView<View>(ResourceIds.prod_microcontent_banner)
                ?.findViewById<AppCompatTextView>(ResourceIds.search_result_info_see_pros)

            if (view != null) {
                // For example, 3 pros and 2 cons pass "3" and "2" to the format string.
                view.text = context.getString(
                    StringIds.prod_view_see_pros_and_cons,
                    expertReview.expertPros?.size?.toString(),
                    expertReview.expertCons?.size?.toString()
                )
            }
        }

        // The click does nothing unless the context is an AppCompatActivity. When it is, the event
        // is sent and then the dialog opens.
        findCachedView<View>(ResourceIds.prod_microcontent_banner)?.setOnClickListener {
            (context as? AppCompatActivity)?.also { activity ->
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.prosConsClick(
                        hardMatchCategory = productPage.product?.categoryName,
                        hardMatchNdx = productPage.product?.categoryId ?: 0,
                        finalProductTitle = productPage.product?.name ?: "",
                        lowestPrice = productPage.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ),
                    context
                )
                val prosAndConsDialog = ProsAndConsDialog.create(activity)
                prosAndConsDialog.setData(hit, expertReview, getSourceScreen())
                prosAndConsDialog.showDialog()
            }
        }
    }

    /**
     * Sets the source screen and configures the favorite icon from the passed DTO. Missing prices
     * become 0.0.
     */
    override fun setupFavoriteIcon(productPage: ProductPageDTO?) {
        findCachedView<FavoriteIcon>(ResourceIds.prod_favorite_icon)?.setSourceScreen(getSourceScreen())
        findCachedView<FavoriteIcon>(ResourceIds.prod_favorite_icon)?.setup(
            activity = context as AppCompatActivity,
            productId = productPage?.product?.id,
            pageName = productPage?.product?.name,
            price = productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0,
            sku = productPage?.product?.categoryName,
            listIndex = productPage?.product?.categoryId,
            productCategory = null,
            displayRank = null,
            requiresActivity = true,
            pageType = AppEvents.Favorites.PageTypeEnum.product,
            area = AppEvents.Favorites.AreaEnum.productHero
        )
    }

    /**
     * Sends each view event once, the first time the target view is at least half visible.
     */
    override fun refresh() {
        val percentThreshold = ViewHelper.getVisiblePercent(findCachedView<LinearLayout>(ResourceIds.product_overview_price_history_content))

        // The latch is set before the event is sent, so later refreshes skip it even at 50 or
        // more.
        if (percentThreshold >= 50 && !priceHistoryTracked) {
            priceHistoryTracked = true
            AnalyticsHelper.trackViewEvent(
                context,
                context.getString(StringIds.ga_category_product),
                context.getString(StringIds.ga_event_action_history_and_create_alert_view_buttons),
                productPage?.product?.name
            )
        }

        // The pager's visibility is used as the trigger for the video-area event.
        val percentVideoThreshold = ViewHelper.getVisiblePercent(findCachedView<ViewPager>(ResourceIds.product_overview_view_pager))

        if (percentVideoThreshold >= 50 && !videoTracked) {
            videoTracked = true
            AnalyticsHelper.trackViewEvent(
                context,
                context.getString(StringIds.ga_category_product),
                context.getString(StringIds.ga_event_action_video_view_area),
                productPage?.product?.name
            )
        }
    }

    /**
     * Changes the visibility of the whole cell.
     */
    override fun show() {
        showView()
    }

    override fun hide() {
        makeGone()
    }

    /**
     * Builds the installment text with a colored no-interest suffix. The content description uses
     * the plain no_interest string.
     */
    override fun showInstallmentWithoutInterest(installmentTimes: Int, installmentPrice: Double?) {
        val installmentFormatted = formatInstallment(installmentTimes, installmentPrice)
        findCachedView<TextView>(ResourceIds.product_overview_installment)?.contentDescription =
            "$installmentFormatted ${context.getString(StringIds.no_interest)}"

        // The font color literal depends on FeatureFlags.isPartnerTheme. The markup is rendered by
        // fromHtml below.
        val installmentMessageFormatted = StringBuilder()
            .append("$installmentFormatted ")
            .append("<font color='${if (FeatureFlags.isPartnerTheme()) "#177834" else "#657C13"}'>") // ktlint-disable
            .append(" sem juros")
            .append("</font>")

        findCachedView<TextView>(ResourceIds.product_overview_installment)?.text =
            installmentMessageFormatted.toString().fromHtml()
    }

    /**
     * Same as the no-interest variant, but with a plain suffix and the with_interest description.
     */
    override fun showInstallmentWithInterest(installmentTimes: Int, installmentPrice: Double?) {
        val installmentFormatted = formatInstallment(installmentTimes, installmentPrice)
        findCachedView<TextView>(ResourceIds.product_overview_installment)?.contentDescription =
            "$installmentFormatted ${context.getString(StringIds.with_interest)}"

        val installmentMessageFormatted = StringBuilder()
            .append("$installmentFormatted ")
            .append(" com juros")

        // There is no markup here, but it still goes through fromHtml, so any HTML in the
        // formatted currency would be parsed.
        findCachedView<TextView>(ResourceIds.product_overview_installment)?.text =
            installmentMessageFormatted.toString().fromHtml()
    }

    override fun hideInstallment() {
        findCachedView<TextView>(ResourceIds.product_overview_installment)?.visibility = View.GONE
    }

    override fun showInstallment() {
        findCachedView<TextView>(ResourceIds.product_overview_installment)?.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the badge's space in the layout.
     */
    override fun hideDiscountBadge() {
        findCachedView<TextView>(ResourceIds.product_page_discount)?.makeInvisible()
    }

    override fun hideRatingContainer() {
        // The rating container must exist, or the !! throws.
        findCachedView<LinearLayout>(ResourceIds.product_overview_rating_container)!!.makeGone()
    }

    override fun hidePriceHistory() {
        findCachedView<LinearLayout>(ResourceIds.product_overview_price_history_content)?.makeGone()
    }

    override fun showPriceHistory() {
        findCachedView<LinearLayout>(ResourceIds.product_overview_price_history_content)?.showView()
    }

    override fun showPriceContent() {
        findCachedView<LinearLayout>(ResourceIds.product_overview_price_content)?.showView()
    }

    override fun hidePriceContent() {
        findCachedView<LinearLayout>(ResourceIds.product_overview_price_content)?.makeGone()
    }

    /**
     * The compare button and the unavailable image are toggled as a pair, so exactly one of them
     * is visible.
     */
    override fun showCompareButton() {
        findCachedView<ButtonDS>(ResourceIds.product_overview_compare_button)?.visibility = View.VISIBLE
        findCachedView<AppCompatImageView>(ResourceIds.product_overview_modular_unavailable)?.visibility = View.GONE
    }

    override fun hideCompareButton() {
        findCachedView<ButtonDS>(ResourceIds.product_overview_compare_button)?.visibility = View.GONE
        findCachedView<AppCompatImageView>(ResourceIds.product_overview_modular_unavailable)?.visibility = View.VISIBLE
    }

    /**
     * Every listener notification reloads both alert views.
     */
    override fun notifyListeners() {
        resetAlerts()
    }

    /**
     * Returns the child view with this id, searching this cell's tree once per id and reusing the
     * result afterwards. Missing views are not cached, so the search is retried on the next call.
     */
    private fun <T> findCachedView(viewId: Int): T? {
        var view = viewCache[viewId]
        if (view == null) {
            // Views that are later removed or replaced stay in the cache under their id.
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        // T is not reified, so this cast is unchecked. A wrong type passes here and fails with
        // ClassCastException where the caller uses it.
        return view as? T
    }

    /**
     * Entry point that must run before the other features work. It binds the DTO, registers the
     * cell, sets texts, configures the SKU hero and attaches the lead and price click listeners.
     */
    fun setup(
        screenName: String?,
        productPage: ProductPageDTO?,
        autoTags: List<SearchStampDTO?>?,
        customTabsLeadSession: CustomTabsLeadLauncher?,
        httpReferer: LeadSourceCaller? = null,
        httpRefererValue: Int?,
        onPriceHistoryClick: (() -> Unit)?,
        onRatingClick: (() -> Unit)?,
        onCompareClick: (() -> Unit)?,
        onClickSKU: ((skuList: List<String>) -> Unit)
    ) {
        // screenName and productPage are required. If either is null, an Exception is thrown
        // before any state changes.
        if (screenName == null || productPage == null) throw Exception("ScreenName, ProductPage are required")

        // The field is stored before bindProduct, so any presenter callback that reads it already
        // sees this DTO.
        this.productPage = productPage
        ProductPageCellRegistry.register(this)

        setSourceScreen(screenName)
        // autoTags is passed only to the presenter.
        presenter?.bindProduct(productPage, autoTags)

        // The seller name is interpolated directly after "via", so a missing seller shows as null.
        findCachedView<TextView>(ResourceIds.product_overview_store_name)!!.text =
            "via ${productPage.offers?.bestOffer?.seller?.name}"

        // Starts at "0" stores. The count from getSellerCount replaces it when that count is
        // non-null.
        findCachedView<ButtonDS>(ResourceIds.product_overview_compare_button)!!.text =
            context.getString(StringIds.compare_in_x_stores, "0")

        productPage.offers?.getSellerCount()?.also { numberOfOffers ->
            findCachedView<ButtonDS>(ResourceIds.product_overview_compare_button)!!.text =
                context.getString(StringIds.compare_in_x_stores, numberOfOffers.toString())
        }

        // onClickSKU is handed to the SKU hero and is not used anywhere else here.
        findCachedView<SkuHeroView>(ResourceIds.sku_hero_view)!!.setup(
            prod = productPage,
            onSelectSku = onClickSKU
        )

        // The lead button captures this call's productPage in its click listener.
        setupLeadButton(
            productPage = productPage,
            httpReferer = httpReferer,
            httpRefererValue = httpRefererValue,
            customTabsLeadSession
        )

        // These listeners read the productPage field set just above.
        setupPriceClickListeners(
            onPriceHistoryClick,
            onRatingClick,
            onCompareClick
        )
    }

    /**
     * Orders tags by ascending priority through compareValues, which places a null before any
     * non-null value.
     */
    private class TagOrderComparator : Comparator<TagDTO> {
        override fun compare(tag: TagDTO, tag2: TagDTO): Int =
            compareValues(tag.priority, tag2.priority)
    }
}
