/*
 * Shows a feed card with a title, a foreground image and a separate background image, and a tap
 * logs analytics and opens a deeplink. The inflated layout is attached once in init, and setup
 * binds the data and a click listener that forwards to the static handleClick in the companion
 * object.
 */
package com.telvelor.feed.components.indicated

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.ids.LayoutIds
import ids.ViewIds
import app.image.ImageLoader
import app.ui.inflateView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class FeedIndicatedCard constructor(context: Context, attrs: AttributeSet? = null) :
    CustomView(context, attrs) {

    private val cardView = inflateView(LayoutIds.feed_indicated_card, context)

    companion object {
        private fun handleClick(
            order: Int?,
            card: FeedIndicatedCard,
            deeplink: String?,
            title: String?,
            view: View
        ) {
            // With a null order nothing is logged and only the deeplink opens. The indicated event
            // gets an empty second argument besides the title and order.
            order?.let {
                AnalyticsHelper.also { analytics ->
                    analytics.sendEvent(
                        analytics.homeFeed.indicated(
                            "$title",
                            "",
                            it
                        ),
                        card.context
                    )
                    analytics.trackEventWithValue(
                        card.context,
                        "home",
                        "feed_indicated_click_card",
                        "$title",
                        null
                    )
                }
            }
            DeeplinkUtils.openDeeplink(card.context, deeplink)
        }
    }

    init {
        addView(cardView)
    }

    fun setup(title: String?, backgroundUrl: String?, imageUrl: String?, deeplink: String?, order: Int?) {
        cardView.findViewById<AppCompatTextView>(ViewIds.title).text = title
        // The foreground image uses the long loadImage overload with explicit flags, while the
        // background in the next call uses the short form.
        ImageLoader.loadImage(
            context,
            imageUrl,
            cardView.findViewById<AppCompatImageView>(ViewIds.image),
            0,
            false,
            false,
            null,
            false,
            false
        )
        ImageLoader.loadImage(context, backgroundUrl, cardView.findViewById<AppCompatImageView>(ViewIds.image_bg))
        // Unlike the generic card, the listener is set on the inflated child view rather than on
        // this container, so taps that land on that child trigger handleClick.
        cardView.setOnClickListener {
            handleClick(order, this, deeplink, title, it)
        }
    }
}
