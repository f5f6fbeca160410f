package com.galsalin.search.bestdeals

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids5.ViewIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.search.R
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The best-deals screen as the deep links open it: the stand-in's discounted products, largest
 * discount first; a hit opens its product page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BestDealsSearchActivityTest {

    @Before
    fun backend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        SearchFiltersHelper.clearAll()
    }

    @After
    fun clearFilters() {
        SearchFiltersHelper.clearAll()
    }

    @Test
    fun listsTheLargestDiscountsAndAHitOpensItsProduct() {
        val intent = IntentNavigator.bestDealsIntent(RuntimeEnvironment.getApplication(), null)
        val activity = Robolectric.buildActivity(BestDealsSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) <= 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        val hits = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(ViewIds.search_result_view) }
        val names = hits.map { it.findViewById<TextView>(ViewIds.search_result_item_name).text.toString() }

        assertEquals(10, list.adapter!!.itemCount - 2)
        assertEquals(listOf("Smartphone Alfa 128GB Preto", "Smartphone Beta Lite 64GB", "Smart TV Ômega 65 4K"), names.take(3))

        hits.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.productpage.open", next.action)
        assertEquals(101, next.getSerializableExtra("product_id"))
    }
}
