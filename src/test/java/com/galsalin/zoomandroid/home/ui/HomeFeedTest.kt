package com.galsalin.zoomandroid.home.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import resources.ViewIds
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.feed.components.article.FeedArticleCard
import com.telvelor.feed.components.cashback.FeedCashback
import com.telvelor.feed.components.productgroup.deals.FeedDeals
import com.telvelor.feed.components.video.FeedVideoCard
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home feed: two columns of the stand-in's feed cards, each drawn by the card of its type, after the header and filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class HomeFeedTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun showsTheFeedCardsByType() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(R.style.AppTheme)
        }.setup().get()
        // Kept out of the window: the feed's answer arrives off the main thread on this host.
        val feed = HomeFeed(activity, null)
        feed.setup(activity, "home") {}

        val list = feed.findViewById<RecyclerView>(ViewIds.feed_card_recyclerview)
        val adapter = list.adapter!!
        val end = System.currentTimeMillis() + 10_000
        while (adapter.itemCount < 6 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(2, (list.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertEquals(6, adapter.itemCount)

        val parent = FrameLayout(activity)
        val cards = (2 until 6).map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView.findViewById<android.view.View>(R.id.feed_card_item)::class.java
        }
        assertEquals(listOf(FeedArticleCard::class.java, FeedDeals::class.java, FeedCashback::class.java, FeedVideoCard::class.java), cards)
    }
}
