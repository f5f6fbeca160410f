/*
 * Shows a two-column staggered feed of cards that pages in more results as the user scrolls. The
 * view builds a FeedAdapter and RecyclerView setup, then asks a lazily created FeedPaginator to
 * load. The paginator calls back through ProductListView (showItems, showLoading, hideLoading,
 * isAdded). The host activity's lifecycle decides when the view listens for HomeEvents, such as a
 * reselected top tab that scrolls the list back to position 0. setup must be called before
 * anything else, since it stores the activity and starts the first load.
 */
package com.galsalin.zoomandroid.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.telvelor.feed.components.video.FeedYoutubeVideoPlayer
import com.galsalin.zoomandroid.R
import events.HomeEvents
import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse
import app.feed.ChangeNotifier
import app.feed.FeedPaginator
import app.feed.ProductListView
import app.feed.ResultCallback
import app.feed.SpacingItemDecoration
import app.home.feed.FeedAdapter
import resources.ViewIds
import app.ui.getSourceScreen
import app.ui.getVisiblePercentage
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView

class HomeFeed(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ProductListView, HomeEvents.Listener {

    /**
     * Inflated without a parent and attached in init, so every later lookup goes through this
     * inflated tree.
     */
    private val rootView: View = inflate(context, R.layout.home_feed, null)

    /**
     * Holds only successful lookups; an id that was not found is looked up again on the next call.
     */
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * One shared decoration instance, so it can be removed before being re-added and spacing is
     * not stacked on repeated setup.
     */
    private val spacingDecoration = SpacingItemDecoration(16, 24)
    /**
     * Null until setup runs; isAdded depends on it.
     */
    private var activity: AppCompatActivity? = null
    private var feedAdapter: FeedAdapter? = null
    /**
     * Deferred so FeedPaginator receives this view only when first used, after construction has
     * finished.
     */
    private val presenterLazy = lazy {
        FeedPaginator(this)
    }

    /**
     * Rebuilds the adapter and list configuration from scratch and reloads the first page; the
     * adapter's trailing callback re-enters this method, so each rebuild wires the same callback
     * again.
     */
    private fun setupFeed(activity: AppCompatActivity, backToHome: () -> Unit) {
        feedAdapter = FeedAdapter(
            activity = activity,
            screenName = getSourceScreen(),
            backToHome = backToHome,
        ) {
            setupFeed(activity = activity, backToHome = backToHome)
        }.also {
            // Starts the fresh adapter empty, so pages are added only through showItems.
            it.clearItems()
        }
        feedAdapter?.setHasStableIds(true)
        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).adapter = feedAdapter
        val staggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).removeItemDecoration(spacingDecoration)
        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).addItemDecoration(spacingDecoration)
        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).layoutManager =
            staggeredGridLayoutManager
        // Animations are off, so added pages do not animate items in the staggered grid.
        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).itemAnimator = null

        presenter.loadFromScratch()
    }

    /**
     * Each call adds one page to the adapter instead of replacing its contents.
     */
    override fun showItems(cardList: MutableList<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        feedAdapter?.addPage(cardList as MutableList<FeedResponse>)
    }

    /**
     * Triggers paging when the user reaches the end of the list: it checks the item ten from the
     * end and the last item. For example, with 30 items it looks at positions 20 and 29.
     */
    fun loadMoreIfNearEnd() {
        val itemCount = feedAdapter?.itemCount ?: 0
        // Empty or single-item lists never request another page.
        if (itemCount <= 1) return

        val recyclerView =
            findViewById<RecyclerView>(ViewIds.feed_card_recyclerview)
        val layoutManager = recyclerView.layoutManager
        // With fewer than ten items this position is negative, so no view is found and only the
        // last item can trigger paging.
        val topTenthView = layoutManager?.findViewByPosition(itemCount - 10)
        val bottomView = layoutManager?.findViewByPosition(itemCount - 1)

        // Requests the next page once either view near the end is fully visible
        if (topTenthView?.getVisiblePercentage() == 100 || bottomView?.getVisiblePercentage() == 100) {
            presenter.loadNextPage()
        }
    }

    override fun hideLoading() {
        rootView.findViewById<View>(ViewIds.feed_loading_content)
            .findViewById<ShimmerFrameLayout>(ViewIds.feed_card_loading).stopShimmer()
        rootView.findViewById<View>(ViewIds.feed_loading_content).makeGone()
    }

    /**
     * Stores the activity and screen name, then ties HomeEvents listening to the activity's
     * lifecycle. It creates the adapter only when the list has none yet, so repeated calls keep
     * the existing adapter but still reload from the first page.
     */
    fun setup(
        activity: AppCompatActivity?,
        screenName: String,
        backToHome: () -> Unit,
    ) {
        setSourceScreen(screenName)
        this.activity = activity
        activity?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event,
            ) {
                // Listening starts on each resume and stops on stop, so tab reselection is ignored
                // while the screen is not visible.
                if (event == Lifecycle.Event.ON_RESUME) {
                    HomeEvents.addListener(this@HomeFeed)
                } else if (event == Lifecycle.Event.ON_STOP) {
                    HomeEvents.removeListener(this@HomeFeed)
                }
            }
        })

        if (rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).adapter == null) {
            // With a null activity no adapter is created, yet loading below still starts.
            if (activity != null) {
                feedAdapter = FeedAdapter(
                    activity = activity,
                    screenName = getSourceScreen(),
                    backToHome = backToHome,
                ) {
                    setupFeed(activity = activity, backToHome = backToHome)
                }.also {
                    it.clearItems()
                }
                feedAdapter?.setHasStableIds(true)
                rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).adapter = feedAdapter
                val staggeredGridLayoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

                rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).removeItemDecoration(spacingDecoration)
                rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).addItemDecoration(spacingDecoration)
                rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).layoutManager =
                    staggeredGridLayoutManager
                rootView.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).itemAnimator = null
            }
        }

        presenter.loadFromScratch()
        // Each scroll state change refreshes ChangeNotifier observers and checks for paging.
        // Embedded video playback is allowed only while the list is idle.
        findViewById<RecyclerView>(ViewIds.feed_card_recyclerview).setOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                ChangeNotifier.notifyChanged()
                loadMoreIfNearEnd()
                FeedYoutubeVideoPlayer.obtain(context).shouldPlay =
                    newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    override fun showLoading() {
        rootView.findViewById<View>(ViewIds.feed_loading_content)
            .findViewById<ShimmerFrameLayout>(ViewIds.feed_card_loading).startShimmer()
        rootView.findViewById<View>(ViewIds.feed_loading_content).showView()
    }

    /**
     * Typed as ResultCallback, so only the paging calls are reachable from here.
     */
    private val presenter: ResultCallback by presenterLazy

    override fun onTopReselected() {
        scrollToTop()
    }

    init {
        addView(rootView)
    }

    /**
     * Returns the cached view when present, otherwise searches this layout and caches a non-null
     * result.
     */
    private fun findViewCached(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)

            if (view != null) {
                cachedViews[id] = view
            }
        }

        return view
    }

    fun scrollToTop() {
        findViewCached(ViewIds.feed_card_recyclerview)?.let { recyclerView ->
            (recyclerView as RecyclerView).scrollToPosition(0)
        }
    }

    override fun isAdded(): Boolean {
        // True only while an activity is set and not finishing.
        return activity != null && activity?.isFinishing?.not() == true
    }

    override fun refresh() {
    }
}
