/*
 * Drives a RecyclerView home feed in a staggered grid: adapter position 0 is a search header,
 * position 1 is a filter bar, and each later position shows one FeedResponse from feedItems.
 * getItemViewType returns the position itself, so onCreateViewHolder knows which feed item it is
 * building. It picks a card class from that item's feedType and places the card inside a shared
 * card frame. Each view is stored in cachedViews once built and bound. onCreateViewHolder hands a
 * cached view back, and onBindViewHolder then skips binding, so each position is bound once until
 * clearItems or a first page empties the cache. A filter change clears the list and calls
 * updateFilter, from which new pages are expected to arrive through addPage.
 */
package app.home.feed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.format.FormatUtils
import app.routing.IntentNavigator
import app.ui.makeGone
import analytics2.AnalyticsHelper
import product.holders.ItemViewHolder
import com.telvelor.feed.components.article.FeedArticleCard
import com.telvelor.feed.components.articlereview.FeedArticleReview
import com.telvelor.feed.components.cashback.FeedCashback
import com.telvelor.feed.components.cashback.FeedCashbackCouponCard
import com.telvelor.feed.components.coupon.FeedCouponCard
import com.telvelor.feed.components.filter.FeedFilterView
import com.telvelor.feed.components.generic.FeedGenericCard
import com.telvelor.feed.components.indicated.FeedIndicatedCard
import com.telvelor.feed.components.productgroup.alerts.FeedAlerts
import com.telvelor.feed.components.productgroup.bestoffers.FeedBestOffers
import com.telvelor.feed.components.productgroup.deals.FeedDeals
import com.telvelor.feed.components.productgroup.favorites.FeedFavorites
import com.telvelor.feed.components.productgroup.lastseen.FeedLastSeenCard
import com.telvelor.feed.components.video.FeedVideoCard
import com.telvelor.feed.components.video.FeedYoutubeVideoPlayer
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.freight.FreightView
import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse
import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedType
import com.galsalin.zoomnetwork.api.user.LastSeenRepository
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository

/**
 * activity is used for analytics and the shared video player, and screenName labels the analytics
 * events; backToHome runs from the header's home controls, and updateFilter runs after a filter
 * change has already emptied the list.
 */
class FeedAdapter(
    private val activity: AppCompatActivity,
    private val screenName: String?,
    private val backToHome: () -> Unit,
    private val updateFilter: () -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Feed items in display order; the item at index i is shown at adapter position i + 2.
     */
    private val feedItems: MutableList<FeedResponse> = mutableListOf()
    /**
     * Maps an adapter position to the view already built and bound there; because the view type
     * equals the position, onCreateViewHolder looks up this same key.
     */
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * On the first page after an empty list, the cache is cleared and the whole set is refreshed,
     * so the header and filter rebind too; later pages only announce the inserted range.
     */
    fun addPage(newPage: MutableList<FeedResponse>) {
        if (feedItems.isEmpty()) {
            cachedViews.clear()
            feedItems.addAll(newPage)
            notifyDataSetChanged()
        } else {
            feedItems.addAll(newPage)
            // The page's items follow the header, the filter and the earlier items. With 5 items
            // and a page of 3, the 3 new items take adapter positions 7 to 9.
            notifyItemRangeInserted(feedItems.size - newPage.size + 2, newPage.size)
        }
    }

    /**
     * Leaves only the header and the filter (item count 2) and drops every cached view, so all
     * positions are rebuilt and rebound afterwards.
     */
    fun clearItems() {
        feedItems.clear()
        cachedViews.clear()
        notifyDataSetChanged()
    }

    /**
     * A position that already has a cached view is not bound again, whichever holder is passed in.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (getCachedView(position) != null) return

        when (position) {
            0 -> {
                bindHeader(holder.view)
                cachedViews[position] = holder.view
            }

            1 -> {
                bindFilter(holder.view)
                cachedViews[position] = holder.view
            }

            else -> {
                // Item positions start after the header and filter: position 2 reads feedItems[0],
                // and position 5 reads feedItems[3].
                val item = feedItems[position.minus(2)]
                when {
                    // An item without data is collapsed and still cached, so later binds return
                    // early for it.
                    item.data == null -> {
                        holder.view.makeGone()
                        holder.view.hideView()
                        cachedViews[position] = holder.view
                    }

                    else -> {
                        // The card was given the id feed_card_item in onCreateViewHolder, and its
                        // runtime class chooses the bind method; the plain View built for UNKNOW
                        // matches no branch, so the whole row is hidden.
                        val feedCardItem: View? = holder.view.findViewById(R.id.feed_card_item)
                        when (feedCardItem) {
                            is FeedArticleCard -> bindArticle(feedCardItem, item)
                            is FeedArticleReview -> bindArticleReview(feedCardItem, item)
                            is FeedDeals -> bindDeals(feedCardItem, item)
                            is FeedIndicatedCard -> bindIndicatedCard(feedCardItem, item)
                            is FeedLastSeenCard -> bindLastSeen(feedCardItem, item)
                            is FeedAlerts -> bindAlerts(feedCardItem, item)
                            is FeedFavorites -> bindFavorites(feedCardItem, item)
                            is FeedVideoCard -> bindVideo(feedCardItem, item)
                            is FeedBestOffers -> bindBestOffers(feedCardItem, item)
                            is FeedCashback -> bindCashback(feedCardItem, item)
                            is FeedGenericCard -> bindGeneric(feedCardItem, item)
                            is FeedCouponCard -> bindCoupon(feedCardItem, item)
                            is FeedCashbackCouponCard -> bindCashbackCoupon(feedCardItem, item)
                            else -> holder.view.makeGone()
                        }
                        // Cached even when the card is hidden, marking the position as done.
                        cachedViews[position] = holder.view
                    }
                }
            }
        }
    }

    /**
     * viewType is the adapter position, so it serves both as the cache key and, minus 2, as the
     * feedItems index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val cachedView = getCachedView(viewType)
        if (cachedView != null) {
            return ItemViewHolder(cachedView)
        }

        // Both VIDEO_BRANDING and VIDEO_REELS build a FeedVideoCard, and UNKNOW builds an empty
        // View that onBindViewHolder later hides.
        fun createCard(position: Int, context: Context): View {
            return when (feedItems[position.minus(2)].feedType) {
                FeedType.ARTICLE -> FeedArticleCard(context)
                FeedType.ARTICLE_REVIEW -> FeedArticleReview(context)
                FeedType.DEAL -> FeedDeals(context)
                FeedType.EDITOR_PICK -> FeedIndicatedCard(context)
                FeedType.LAST_SEEN -> FeedLastSeenCard(context)
                FeedType.PRICE_ALERT -> FeedAlerts(context)
                FeedType.PRODUCT_SAVED -> FeedFavorites(context)
                FeedType.SELECTIONS -> FeedBestOffers(context)
                FeedType.VIDEO_BRANDING -> FeedVideoCard(context)
                FeedType.VIDEO_REELS -> FeedVideoCard(context)
                FeedType.CASHBACK -> FeedCashback(context)
                FeedType.UNKNOW -> View(context)
                FeedType.GENERIC -> FeedGenericCard(context)
                FeedType.COUPON -> FeedCouponCard(context)
                FeedType.CASHBACK_COUPON -> FeedCashbackCouponCard(context)
            }
        }

        when (viewType) {
            0 -> {
                val view: View? = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_header, parent, false)

                // The header spans every column of the staggered grid instead of sitting in one.
                view?.layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    isFullSpan = true
                }
                return ItemViewHolder(view!!)
            }

            // The filter bar is built in code and also spans all columns.
            1 -> {
                return ItemViewHolder(FeedFilterView(parent.context).apply {
                    layoutParams = StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        isFullSpan = true
                    }
                })
            }

            else -> {
                // Every item row shares this frame; the card is added to its feed_card_content
                // container.
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feed_card_item_default, parent, false)

                val container: LinearLayoutCompat = view.findViewById(R.id.feed_card_content)

                createCard(viewType, parent.context).apply {
                    // This id is how onBindViewHolder finds the card again inside the frame.
                    id = R.id.feed_card_item
                }.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }.also { child -> container.addView(child) }

                // Marked not recyclable so RecyclerView does not hand this row to another
                // position, matching the one view per position kept in cachedViews.
                return ItemViewHolder(view).apply { setIsRecyclable(false) }
            }
        }
    }

    // Positions 0 and 1 hold the header and the filter, feed items follow.
    override fun getItemCount(): Int = feedItems.size + 2

    /**
     * Every position is its own view type: with 40 feed items there are 42 types, 0 and 1 being
     * the header and filter.
     */
    override fun getItemViewType(position: Int): Int = position

    private fun bindHeader(view: View) {
        // Tapping tab_main calls backToHome directly, without the analytics and video pause done
        // by onHomeTabClicked.
        view.findViewById<View>(R.id.tab_main).setOnClickListener {
            backToHome()
        }

        // The search container is recolored only when the app config supplies homeToolbarColor,
        // which has to be a string Color.parseColor accepts, such as "#RRGGBB".
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            val parsedColor: Int = Color.parseColor(it)
            view.findViewById<View>(R.id.zoom_home_search_container).setBackgroundColor(parsedColor)
        }

        // The freight banner recomputes its location colors and reloads the zip code each time the
        // header is bound.
        view.findViewById<FreightView>(R.id.home_freight_banner).apply {
            updateLocationColors()
            refreshZipCode()
        }

        view.findViewById<View>(R.id.search_box).apply {
            isClickable = true
            setOnClickListener {
                IntentNavigator.openAlgoliaSearchSuggestion(view.context, null)
            }
        }
        // The speech button opens the same suggestion screen as the search box, adding a bundle
        // flag set to true.
        view.findViewById<View>(R.id.speach_button).setOnClickListener {
            IntentNavigator.openAlgoliaSearchSuggestion(
                view.context,
                Bundle().apply {
                    putBoolean("com.galsalin.zoomandroid.util.open.speach", true)
                }
            )
        }
        view.findViewById<TextView>(R.id.home_option).setOnClickListener {
            onHomeTabClicked()
        }
    }

    /**
     * Unlike the other binders, setup is called only when data is non-null; onBindViewHolder has
     * already hidden rows whose data is null.
     */
    private fun bindArticle(view: FeedArticleCard, item: FeedResponse) {
        item.data?.let {
            view.setup(
                it.title,
                it.categoryName,
                it.imageurl,
                it.publishedLabel,
                it.finalUrl,
                item.order
            )
        }
    }

    private fun bindArticleReview(view: FeedArticleReview, item: FeedResponse) {
        view.setup(
            item.data?.title,
            item.data?.backgroundimage,
            item.data?.imageurl,
            item.data?.finalUrl,
            item.order
        )
    }

    private fun bindCashback(view: FeedCashback, item: FeedResponse) {
        // A blank merchantId, as judged by FormatUtils.isBlank, hides the cashback card, and setup
        // is skipped.
        if (FormatUtils.isBlank(item.data?.merchantId)) {
            view.hideView()
            return
        }
        view.setup(
            item.data?.merchantId,
            item.data?.title,
            item.data?.merchantName,
            item.data?.merchantImage,
            item.data?.finalUrl,
            item.data?.color,
            item.order
        )
    }

    /**
     * A missing couponCount is passed as 0; the other fields may be null.
     */
    private fun bindCashbackCoupon(view: FeedCashbackCouponCard, item: FeedResponse) {
        view.setup(
            item.data?.merchantName,
            item.data?.merchantId,
            item.data?.couponCount ?: 0,
            item.data?.merchantImage,
            item.data?.finalUrl,
            item.data?.cashbackPercentApp,
            item.order
        )
    }

    /**
     * couponCount also falls back to 0 here.
     */
    private fun bindCoupon(view: FeedCouponCard, item: FeedResponse) {
        view.setup(
            item.data?.merchantName,
            item.data?.couponCount ?: 0,
            item.data?.merchantImage,
            item.data?.finalUrl,
            item.order
        )
    }

    private fun bindDeals(view: FeedDeals, item: FeedResponse) {
        view.setup(
            item.data?.title,
            item.data?.subtitle,
            item.data?.productImages,
            item.data?.finalUrl,
            item.order
        )
    }

    private fun bindIndicatedCard(view: FeedIndicatedCard, item: FeedResponse) {
        view.setup(
            item.data?.title,
            item.data?.backgroundimage,
            item.data?.productImage,
            item.data?.finalUrl,
            item.order
        )
    }

    private fun bindBestOffers(view: FeedBestOffers, item: FeedResponse) {
        view.setup(
            item.data?.title,
            item.data?.subtitle,
            item.data?.productImages,
            item.data?.finalUrl,
            item.data?.color,
            item.order
        )
    }

    private fun bindGeneric(view: FeedGenericCard, item: FeedResponse) {
        view.setup(
            item.data?.title,
            item.data?.text,
            item.data?.imageMobile,
            item.data?.finalUrl,
            item.order
        )
    }

    /**
     * With no cached favorites, the card is collapsed, but setup still runs afterwards with the
     * item's title, subtitle and order.
     */
    private fun bindFavorites(view: FeedFavorites, item: FeedResponse) {
        if (FavoriteRepository.getCachedList().isNullOrEmpty()) {
            view.hideView()
        }

        view.setup(
            title = item.data?.title,
            subtitle = item.data?.subtitle,
            order = item.order
        )
    }

    private fun bindAlerts(view: FeedAlerts, item: FeedResponse) {
        // Same pattern as favorites: an empty or null cached alert list collapses the card before
        // setup.
        if (UserAlertRepository.getCachedList().isNullOrEmpty()) {
            view.hideView()
        }

        view.setup(
            title = item.data?.title,
            subtitle = item.data?.subtitle,
            order = item.order
        )
    }

    private fun bindLastSeen(view: FeedLastSeenCard, item: FeedResponse) {
        // Last seen products come from LastSeenRepository through the card's context, and an empty
        // result collapses the card before setup.
        if (LastSeenRepository.getProducts(view.context).isNullOrEmpty()) {
            view.hideView()
        }

        view.setup(
            title = item.data?.title,
            subtitle = item.data?.subtitle,
            order = item.order
        )
    }

    /**
     * The video card receives the activity and the high-resolution thumbnail url, which stays null
     * when any step of thumbnails?.high?.url is missing.
     */
    private fun bindVideo(view: FeedVideoCard, item: FeedResponse) {
        view.setup(
            activity,
            item.data?.title,
            item.data?.videoId,
            item.data?.thumbnails?.high?.url,
            item.order
        )
    }

    /**
     * The safe cast means a view at position 1 that is not a FeedFilterView gets no callback; on a
     * filter change the items are cleared before updateFilter asks for new data.
     */
    private fun bindFilter(view: View) {
        (view as? FeedFilterView)?.setup {
            clearItems()
            updateFilter()
        }
    }

    // Collapses the view so it takes no room in the grid.
    private fun View.hideView() {
        makeGone()
        // Zero width and height are set on top of GONE, replacing the view's earlier layout
        // params.
        layoutParams = RecyclerView.LayoutParams(0, 0)
    }

    /**
     * Records the click event and a screen view, pauses the activity's shared YouTube player, and
     * only then returns home.
     */
    private fun onHomeTabClicked() {
        AnalyticsHelper.trackEventWithLabel(
            activity,
            screenName,
            "click-home-tab",
            "inicio"
        )
        AnalyticsHelper.trackScreenView(screenName, activity)
        FeedYoutubeVideoPlayer.obtain(activity).pausePlayer()
        backToHome()
    }

    /**
     * Returns the view stored for this position, or null when none has been built yet.
     */
    private fun getCachedView(position: Int): View? {
        if (cachedViews.containsKey(position)) {
            return cachedViews[position]
        }

        return null
    }
}
