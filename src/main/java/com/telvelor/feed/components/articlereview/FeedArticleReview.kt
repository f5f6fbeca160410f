/*
 * Shows a review card with a title and an image, and turns a tap anywhere on the card into
 * analytics plus opening a link. `setup` binds the fields and sets the listener on this outer
 * view, not on the inflated layout.
 */
package com.telvelor.feed.components.articlereview

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.ids.LayoutIds
import app.image.ImageLoader
import app.ui.inflateView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import kotlinx.android.synthetic.main.feed_article_review.view.*

class FeedArticleReview(
    context: Context, attrs: AttributeSet? = null
) : CustomView(context, attrs) {

    private val cardView = inflateView(LayoutIds.feed_article_review, context)

    init {
        addView(cardView)
    }

    fun setup(
        title: String?, subTitle: String?, imageUrl: String?, link: String?, position: Int?,
    ) {
        cardView.title.text = title
        // `subTitle` is not bound to any view here.
        ImageLoader.loadImage(context, imageUrl, cardView.image)


        setOnClickListener {
            // Both analytics calls depend on a non-null position, unlike the article card, where
            // one event always fires. The deeplink opens in every case.
            position?.also {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.homeFeed.tested(title.toString(), it),
                    context
                )
                AnalyticsHelper.trackEventWithValue(
                    context = context,
                    cat = "home",
                    action = "feed_tested_click_card",
                    label = title.toString(),
                    intValue = null
                )
            }

            DeeplinkUtils.openDeeplink(context, link)

        }

    }
}
