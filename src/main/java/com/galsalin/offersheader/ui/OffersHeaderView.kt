/*
 * Shows a header with a store count for the offers section and, on each refresh, may select the
 * offers menu item and send a one-time analytics event. setup fills the count text, registers the
 * view with ProductPageCellRegistry, then passes the count to a presenter bound to this view; hide
 * collapses both the inner container and the view itself.
 */
package com.galsalin.offersheader.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.format.ViewHelper
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.theme.ProductPageCellRegistry
import app.ui.getScreenLocation
import torveza.OffersPresenter
import torveza.OffersPresenterContract
import torveza.OffersView
import resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds

class OffersHeaderView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs), OffersView,
    ProductPageCellRegistry.ProductPageCell {
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set on the first refresh that sees the container at least half visible and never cleared, so
     * the event is sent at most once per instance, even across repeated setup calls.
     */
    private var trackingSent = false
    private var productId: String? = null

    private val presenter: OffersPresenterContract by lazy { OffersPresenter(this) }

    init {
        inflateLayout()
    }

    fun setup(count: Int, productId: String?) {
        this.productId = productId
        visibility = View.VISIBLE
        (findViewCached(ResourceIds.offers_header_sellers_count) as AppCompatTextView).text = AppUtils.fromHtml(context.getString(StringIds.in_x_trusted_stores, count))
        ProductPageCellRegistry.register(this)
        presenter.setup(count)
    }

    override fun hide() {
        (findViewCached(ResourceIds.offers_header_container) as LinearLayout?)?.visibility = View.GONE
        visibility = View.GONE
    }

    private fun inflateLayout() {
        addView(View.inflate(context, LayoutIds.offers_header, null))
    }

    override fun refresh() {
        val locationY = getScreenLocation().y
        // No flag guards this, so it fires on every refresh that passes: with a 2000 px system
        // display height, a screen y of 900 is under 1000, so a fully visible header selects the
        // offers item.
        if (locationY != null && locationY.toInt() < Resources.getSystem().displayMetrics.heightPixels / 2 && ViewHelper.getVisiblePercent(this) >= 100) {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.OFFERS)
        }

        val visibleHeight = ViewHelper.getVisiblePercent(findViewCached(ResourceIds.offers_header_container) as LinearLayout?)

        if (visibleHeight >= 50 && !trackingSent) {
            trackingSent = true
            AnalyticsHelper.trackEventWithLabel(context, context.getString(StringIds.ga_category_product), context.getString(StringIds.ga_event_action_history_and_create_alert_view_buttons), productId)
        }
    }

    private fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

}
