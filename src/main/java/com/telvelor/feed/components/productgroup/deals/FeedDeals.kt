/*
 * Feed card for deals, shaped like the best-offers card. Setup stores the heading, order, images
 * and deeplink. A click sends a deal event and a tracking event labelled title-subtitle, then
 * opens the deeplink. Unlike best offers, the images are loaded without a product group id.
 */
package com.telvelor.feed.components.productgroup.deals

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import com.telvelor.feed.components.productgroup.FeedProdGroupView
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class FeedDeals(context: Context, attrs: AttributeSet? = null) : FeedProdGroupView(context, attrs) {

    var deeplinkUrl: String? = null

    override fun loadItems() {

    }

    override fun getActionTitle(): String {
        return "Ver produtos"
    }

    override fun onItemClicked() {
        order?.apply {
            val analytics = AnalyticsHelper;
            // The arguments come in a different order from the offers event: label, then link
            // (empty when null), then position.
            val event = analytics.getHomeFeed().deal(title + "-" + subTitle, deeplinkUrl ?: "", toInt());
            analytics.sendEvent(event, this@FeedDeals.context)
            analytics.trackEventWithValue(context, "home", "feed_deals_click_card", title + "-" + subTitle, null)
        }
        // This is outside the order block, so navigation happens even when no order was set.
        DeeplinkUtils.openDeeplink(context, deeplinkUrl);
    }

    fun setup(title: String?, subtitle: String?, urls: List<String>?, deeplinkUrl: String?, order: Int?) {
        setup(title, subtitle, order);

        if (urls != null) {
            this.loadImages(urls);
        }

        this.deeplinkUrl = deeplinkUrl;
    }
}
