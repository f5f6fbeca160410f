/*
 * Feed card for best offers. The caller's setup passes the heading and order to the base view,
 * loads the image URLs with the product group id and keeps the deeplink. A click sends analytics
 * labelled title-subtitle, then opens the stored deeplink. For example, a title of "Ofertas" and a
 * subtitle of "Hoje" give the label "Ofertas-Hoje".
 */
package com.telvelor.feed.components.productgroup.bestoffers

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import com.telvelor.feed.components.productgroup.FeedProdGroupView
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class FeedBestOffers(context: Context, attrs: AttributeSet? = null) : FeedProdGroupView(context, attrs) {

    var deeplinkUrl: String? = null

    override fun loadItems() {

    }

    override fun getActionTitle(): String {
        return "Ver mais"
    }

    override fun onItemClicked() {
        order?.apply {
            val analytics = AnalyticsHelper;
            // A null deeplink is sent as an empty string, and toInt() on order supplies the card
            // position.
            val event = analytics.getHomeFeed().offers(title + "-" + subTitle, toInt(), deeplinkUrl ?: "", "");
            analytics.sendEvent(event, this@FeedBestOffers.context)
            analytics.trackEventWithValue(context, "home", "feed_best_offers_click_card",  title + "-" + subTitle, null)
        }
        // This runs even when order is null, so the link opens whether or not any analytics were
        // sent.
        DeeplinkUtils.openDeeplink(context, deeplinkUrl)
    }

    fun setup(title: String?, subtitle: String?, urls: List<String>?, deeplinkUrl: String?, productGroupId: String?, order: Int?) {
        setup(title, subtitle, order);

        // When urls is null no images are requested, but the deeplink is still stored.
        if (urls != null) {
            this.loadImages(urls, productGroupId);
        }

        this.deeplinkUrl = deeplinkUrl;
    }
}
