/*
 * Builds a feed card for an article by inflating a layout once, filling its image, category,
 * description and date from `setup`, and wiring two click targets. A tap on the category label and
 * a tap on the rest of the inflated layout both log analytics and then open the same link, but
 * they send different events and labels. Until `setup` runs, the card shows the bare layout with
 * no data and no click handling.
 */
package com.telvelor.feed.components.article

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.ids.LayoutIds
import app.image.ImageLoader
import app.ui.inflateView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import kotlinx.android.synthetic.main.feed_article_card.view.*

class FeedArticleCard(
    context: Context,
    attrs: AttributeSet? = null
) : CustomView(context, attrs) {

    // Inflated when the card is built and attached in `init`; `setup` writes only into this view's
    // children.
    private val cardView =
        inflateView(LayoutIds.feed_article_card, context)

    init {
        addCardView()
    }

    fun setup(
        storeName: String?,
        category: String?,
        imageUrl: String?,
        date: String?,
        link: String?,
        position: Int?,
    ) {
        // The store name goes into `art_desc`, not a name field, so the description slot shows the
        // store.
        ImageLoader.loadImage(context, imageUrl, cardView.art_img)
        cardView.art_cat_name.text = category
        cardView.art_desc.text = storeName
        cardView.art_date.text = date
        // This label has its own listener, so a tap on it is handled here rather than by the
        // card-wide listener below, because a clickable child takes the touch.
        cardView.art_cat_name.setOnClickListener {
            // The detailed event needs the position and is skipped when it is null, while the
            // tracked event and the deeplink below always run.
            position?.also {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.homeFeed.articleStamp(
                        "article-$category",
                        category.orEmpty(),
                        it, storeName.orEmpty(),
                        link.orEmpty()
                    ),
                    context
                )
            }
            // `toString()` on a null category gives the label "null".
            AnalyticsHelper.trackEventWithValue(
                context = context,
                cat = "home",
                action = "feed_article_click_stamp",
                label = category.toString(),
                intValue = null
            )

            DeeplinkUtils.openDeeplink(context, link)
        }

        // The label is built by string concatenation, so a null part becomes "null". For example,
        // category "tech" with no store name gives "tech_null".
        cardView.setOnClickListener {
            position?.also {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.homeFeed.article(
                        category.orEmpty(),
                        it,
                        storeName.orEmpty(),
                        link.orEmpty()
                    ),
                    context
                )
            }
            AnalyticsHelper.trackEventWithValue(
                context = context,
                cat = "home",
                action = "feed_article_click_card",
                label = category + "_" + storeName,
                intValue = null
            )

            DeeplinkUtils.openDeeplink(context, link)

        }
    }

    private fun addCardView() {
        addView(cardView)
    }
}
