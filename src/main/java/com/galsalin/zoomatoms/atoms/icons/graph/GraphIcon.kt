/*
 * Shows a tappable icon that opens a product's price history for a result. The drawable comes from
 * a layout attribute at construction, but a tap does nothing until setup supplies the activity and
 * product data. After that, a tap runs the optional callback, logs an analytics event keyed by
 * product id, and then starts price-history navigation, using defaults for any missing values.
 */
package com.galsalin.zoomatoms.atoms.icons.graph

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsHelper
import abtest.AbTestNames as AnalyticsDimension
import app.resources9.StringRes
import app.resources9.StyleableIds
import app.routing.IntentNavigator
import app.ui.getDrawableAttribute
import app.ui.getSourceScreen
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository

class GraphIcon(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    /**
     * Built from the same attribute set as the container, so the inner image also reads the
     * layout's XML attributes. It is the only child and the only click target.
     */
    private val iconView = ImageView(context, attrs)

    private fun onIconClicked(
        onClick: (() -> Unit)?,
        graphIcon: GraphIcon,
        name: String?,
        productId: Int?,
        activity: AppCompatActivity,
        label: String?,
        price: Double?,
        view: View,
    ) {
        // The caller's callback runs before analytics and navigation, so it cannot stop the
        // price-history screen from opening.
        onClick?.invoke()

        // The analytics action is prefixed with the name when one is given
        val defLabel = graphIcon.context.getString(StringRes.ga_event_action_open_price_history)
        val gaEventlabel = if (name != null) {
            name + "-" + graphIcon.context.getString(StringRes.ga_event_action_open_price_history)
        } else {
            defLabel
        }

        // The category is the base category string formatted with this view's source screen. A
        // null productId is sent as the text "null" in both the label and the dimension value.
        AnalyticsHelper.trackEventWithIndex(
            graphIcon.context,
            graphIcon.context.getString(StringRes.ga_zoom_base_category, graphIcon.getSourceScreen()),
            gaEventlabel,
            productId.toString(),
            null,
            AnalyticsDimension.PRODUCT_ID,
            productId.toString(),
        )

        // Missing values get defaults here: productId becomes -1 and price becomes 0.0. The alert
        // flag is looked up with the raw, possibly null, productId.
        IntentNavigator.openPriceHistoryForResult(
            activity,
            productId ?: -1,
            label,
            price ?: 0.0,
            UserAlertRepository.hasAlert(productId),
        )
    }

    init {
        setIcon(readIconDrawable(attrs))
        addView(iconView)
    }

    fun setup(
        activity: AppCompatActivity,
        productId: Int?,
        label: String?,
        price: Double?,
        name: String? = null,
        onClick: (() -> Unit)? = null,
    ) {
        // Each call replaces the previous listener along with the arguments it captured.
        iconView.setOnClickListener {
            onIconClicked(
                onClick,
                this,
                name,
                productId,
                activity,
                label,
                price,
                it,
            )
        }
    }

    private fun readIconDrawable(attrs: AttributeSet): Drawable? {
        return getDrawableAttribute(attrs, StyleableIds.graphIcon)
    }

    private fun setIcon(drawable: Drawable?) {
        // A missing attribute leaves the image as it is instead of clearing it.
        drawable?.let {
            iconView.setImageDrawable(
                it,
            )
        }
    }
}
