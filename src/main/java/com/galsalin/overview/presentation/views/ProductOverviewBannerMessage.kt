/*
 * Picks one price banner for a product from its current price, its lowest price and its average,
 * fills the title, icon and description for that band, and hides itself when no band applies or
 * the band's remote flag is off. setup formats the prices and calls chooseBanner, which calls one
 * show method; each show method records a would-show experiment event, then, if enabled, a
 * did-show event before filling the views and reporting a button color through the optional
 * callback. The three remote flags are read once when the view is constructed, so later config
 * changes are not seen by an existing view.
 */
package com.galsalin.overview.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import analytics2.AnalyticsHelper
import app.config2.BannerStringIds
import app.format.FormatUtils
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import app.res2.DrawableIds
import resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import kotlin.math.abs

class ProductOverviewBannerMessage(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Receives a color resource id and a highlighted flag: the wait banner sends primary with
     * true, the other banners neutral_high with false. It is only called at show time, so it must
     * be set before setup to hear about the first banner.
     */
    private var colorCallback: ((color: Int, highlighted: Boolean) -> Unit)? = null
    private var currentPrice: String? = null
    private var averagePrice: String? = null

    /**
     * Inflated without a parent and added in init; the title and description views are found on it
     * directly during construction, before it is attached.
     */
    private val bannerView: View = View.inflate(context, LayoutIds.prod_overview_banner_message, null)
    private val titleView = bannerView.findViewById<AppCompatTextView>(ResourceIds.prod_overview_banner_title)
    private val descView = bannerView.findViewById<AppCompatTextView>(ResourceIds.prod_overview_banner_desc)

    private val bestTimeEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_BEST_TIME_TO_BUY_PROD_BANNER")
    private val waitToBuyEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_WAIT_TO_BUY_PROD_BANNER")
    private val goodPriceEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_GOOD_PRICE_PROD_BANNER")

    init {
        addView(bannerView)
    }

    fun setup(currentPrice: Double?, averagePrice: Double?, plCurrentMin: Double?, plCurrentAvg:
    Int?) {
        // averagePrice is allowed to be null here; it is passed to chooseBanner as plCurrentMin1,
        // so the average-based bands are then skipped.
        if (currentPrice == null || plCurrentMin == null || plCurrentAvg == null) {
            makeGone()
            return
        }

        // Formatted before the choice so that buildDescription can append the average to the good,
        // great and best time descriptions.
        this.averagePrice = FormatUtils.formatCurrencyDefault(averagePrice, null)
        this.currentPrice = FormatUtils.formatCurrencyDefault(currentPrice, null)

        chooseBanner(currentPrice, plCurrentMin, averagePrice, plCurrentAvg)
    }

    /**
     * Branches run cheapest first and the first match wins. With plCurrentMin 80 and plCurrentMin1
     * 100: 80 gives best time, 90 gives great price (at most 90), 95 gives good price, and 120
     * gives wait at 20. When plCurrentMin1 is null and the price is above plCurrentMin, no banner
     * is chosen and the view is gone.
     */
    private fun chooseBanner(currentPrice: Double, plCurrentMin: Double, plCurrentMin1: Double?,  plCurrentAvg: Int) {
        if (currentPrice <= plCurrentMin) {
            showBestTimeBanner()
        } else if (plCurrentMin1 != null && currentPrice <= (plCurrentMin1 * 0.9)) {
            showGreatPriceBanner()
        } else if (plCurrentMin1 != null && currentPrice <= plCurrentMin1) {
            showGoodPriceBanner()
        } else if (plCurrentMin1 != null && currentPrice - plCurrentMin1 > 0){
            // The percent above average, as an absolute value. For example, (120 - 100) * 100 / 100 = 20.
            val pct = abs((currentPrice - plCurrentMin1) * 100 / plCurrentMin1)
            // One decimal place in the default locale, so 20 becomes 20.0 and the decimal
            // separator follows the device's locale.
            val pctString = String.format("%.1f", pct)
            showWaitBanner(plCurrentAvg, pctString)
        } else {
            makeGone()
        }
    }

    private fun buildDescription(stringId: Int): String {
        val baseDesc = context.getString(stringId)
        // Appends the formatted average through a format string when setup stored one; with a null
        // average the base text is returned as is.
        averagePrice?.let { return baseDesc + context.getString(StringIds.product_overview_average_price_desc, it) }
        return baseDesc
    }

    private fun showWaitBanner(plCurrentAvg: Int, pctString: String) {
        // When hasAlert is true for this plCurrentAvg, neither experiment event is recorded and
        // the else path hides the view.
        if (!UserAlertRepository.hasAlert(plCurrentAvg)) {
            AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.would_show_x,
                getSourceScreen(this), "10_more"), "10_more")
        }

        if (waitToBuyEnabled && !UserAlertRepository.hasAlert(plCurrentAvg)) {
            AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.did_show_x,
                getSourceScreen(this), "10_more"), "10_more")
            (findViewCached(ResourceIds.prod_overview_banner_title_img) as AppCompatImageView).setImageResource(DrawableIds.prod_banner_price_up)
            titleView.setTextColor(context.resources.getColor(app.res2.ColorIds.highlight))
            titleView.text = this.context.getString(StringIds.product_overview_banner_wait_title)
            // The percent is passed with a percent sign added, for example 20.0%.
            descView.text = this.context.getString(StringIds.product_overview_banner_wait_desc, "$pctString%")
            colorCallback?.invoke(app.res2.ColorIds.primary, true)
            showView(this)
        } else {
            makeGone()
        }
    }

    private fun showGoodPriceBanner() {
        // Recorded before the flag check, so it counts each time this band is reached, even when
        // the banner stays hidden.
        AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.would_show_x,
            getSourceScreen(this), "equal_medium"), "equal_medium")
        if (goodPriceEnabled) {
            AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.did_show_x,
                getSourceScreen(this), "equal_medium"), "equal_medium")

            (findViewCached(ResourceIds.prod_overview_banner_title_img) as AppCompatImageView).setImageResource(DrawableIds.prod_banner_price_drop_blue)
            titleView.setTextColor(context.resources.getColor(app.res2.ColorIds.highlight))
            titleView.text = this.context.getString(StringIds.product_overview_banner_good_price_title)
            descView.text = buildDescription(StringIds.product_overview_banner_good_price_desc)
            colorCallback?.invoke(app.res2.ColorIds.neutral_high, false)
            showView(this)
        } else {
            makeGone()
        }
    }

    private fun showGreatPriceBanner() {
        AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.would_show_x,
            getSourceScreen(this), "10_less"), "10_less")
        if (goodPriceEnabled) {
            AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.did_show_x,
                getSourceScreen(this), "10_less"), "10_less")

            (findViewCached(ResourceIds.prod_overview_banner_title_img) as AppCompatImageView).setImageResource(DrawableIds.prod_banner_price_drop)
            // Uses the positive color and the plain price drop icon, like the best time banner,
            // unlike the good price banner's highlight color and blue icon.
            titleView.setTextColor(context.resources.getColor(app.res2.ColorIds.positive))
            titleView.text = this.context.getString(StringIds.product_overview_banner_great_price_title)
            descView.text = buildDescription(StringIds.product_overview_banner_great_price_desc)
            colorCallback?.invoke(app.res2.ColorIds.neutral_high, false)
            showView(this)
        }
        else {
            makeGone()
        }
    }

    private fun showBestTimeBanner() {
        AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.would_show_x,
            getSourceScreen(this), "best_40_price"), "best_40_price")
        // This is the first branch of chooseBanner, so when the flag is off a price at or below
        // plCurrentMin hides the view rather than falling through to another band.
        if (bestTimeEnabled) {
            AnalyticsHelper.trackExperimentEvent(context, context.resources.getString(BannerStringIds.did_show_x,
                getSourceScreen(this), "best_40_price"), "best_40_price")

            (findViewCached(ResourceIds.prod_overview_banner_title_img) as AppCompatImageView).setImageResource(DrawableIds.prod_banner_price_drop)
            titleView.setTextColor(context.resources.getColor(app.res2.ColorIds.positive))
            titleView.text = this.context.getString(StringIds.product_overview_banner_best_time_title)
            descView.text = buildDescription(StringIds.product_overview_banner_best_time_desc)
            colorCallback?.invoke(app.res2.ColorIds.neutral_high, false)
            showView(this)
        } else {
            makeGone()
        }
    }

    fun setChangeButtonColorCallback(callback: ((color: Int, highlighted: Boolean) -> Unit)?) {
        colorCallback = callback
    }

    private fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            // Only found views are cached; a missing id is looked up again on each call.
            if (view != null) viewCache[id] = view
        }
        return view
    }

}
