/*
 * Feed card for the user's favorites. Instead of being filled by a caller, loadItems fetches every
 * favorite from the repository. The card is hidden from the second callback or when there are no
 * favorites; otherwise the list is kept and each favorite's image is shown. A click sends a
 * favorites event carrying only the position, then opens the favorites screen.
 */
package com.telvelor.feed.components.productgroup.favorites

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.routing.IntentNavigator
import app.ui.makeGone
import com.telvelor.feed.components.productgroup.FeedProdGroupView
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository

class FeedFavorites(context: Context, attrs: AttributeSet? = null) : FeedProdGroupView(context, attrs) {

    /**
     * Holds the last fetched content and stays null until a non-empty result arrives.
     */
    private var favorites: Array<UserFavoriteDTO.FavoriteContentDTO>? = null

    override fun loadItems() {
        FavoriteRepository.getAllFavorites({ }, {
            makeGone(this@FeedFavorites);
        }, { dto ->
            // Hide the card when the user has no favorites
            if (dto?.content == null || dto.content!!.isEmpty()) {
                makeGone(this@FeedFavorites);
                return@getAllFavorites;
            }
            favorites = dto.content;

            // Favorites with a blank image link are skipped, so three favorites with one blank
            // link show two images.
            dto.content?.let { contents ->
                this.loadImages(contents.filter { !FormatUtils.isBlank(it.productImageLink) }.map { it.productImageLink!! })
            }

        });
    }

    override fun getActionTitle(): String {
        return "Ver mais"
    }

    override fun onItemClicked() {
        order?.apply {
            val analytics = AnalyticsHelper;
            val event = analytics.getHomeFeed().favorites(toInt());
            analytics.sendEvent(event, this@FeedFavorites.context)
            analytics.trackEventWithValue(context, "home", "feed_favorites_click_card", "",  null)
        }
        // Opens the favorites screen even when order is null and no analytics were sent.
        IntentNavigator.openFavorites(context, null);
    }
}
