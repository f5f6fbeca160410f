/*
 * Shows a tappable feed card with a title, subtitle and image, and on tap logs analytics and opens
 * a deeplink. The layout is inflated once and attached in init, while setup fills it and installs
 * the click listener, so the card reacts to taps only after setup has run.
 */
package com.telvelor.feed.components.generic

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

class FeedGenericCard constructor(context: Context, attrs: AttributeSet? = null) :
    CustomView(context, attrs) {

    private val cardView = inflateView(LayoutIds.feed_generic_card, context)

    companion object {
        private fun handleClick(
            order: Int?,
            card: FeedGenericCard,
            deeplink: String?,
            title: String?,
            view: View
        ) {
            // Both analytics calls are skipped when order is null, but the deeplink below is
            // opened either way. A null title is sent as the text "null" because of the string
            // template.
            order?.let {
                AnalyticsHelper.also { analytics ->
                    analytics.sendEvent(analytics.homeFeed.tested("$title", it), card.context)
                    analytics.trackEventWithValue(
                        card.context,
                        "home",
                        "feed-generic_click_card",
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

    fun setup(title: String?, subtitle: String?, imageUrl: String?, deeplink: String?, order: Int?) {
        cardView.findViewById<AppCompatTextView>(ViewIds.title).text = title
        cardView.findViewById<AppCompatTextView>(ViewIds.subtitle).text = subtitle
        ImageLoader.loadImage(context, imageUrl, cardView.findViewById<AppCompatImageView>(ViewIds.art_img))
        // The listener sits on the card itself, so the whole card is the tap target, and each
        // setup call replaces the previous listener.
        setOnClickListener {
            handleClick(order, this, deeplink, title, it)
        }
    }
}
