package com.galsalin.pricehistory.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "price history": opened as IntentNavigator opens it (product id and price, no charts), the
 * screen loads the product's page and draws its history: a year of monthly lowest prices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class PriceHistoryActivityTest {

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun loadsAndDrawsTheProductsHistory() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentNavigator.openPriceHistory(caller, 201, "Notebook Gama 14 Core i5 8GB", 3299.0, true)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(PriceHistoryActivity::class.java, intent).setup().get()

        val chart = activity.findViewById<LineChart>(R.id.price_history_graph)
        val end = System.currentTimeMillis() + 10_000
        while (chart.data == null) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no chart drawn" }
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, activity.findViewById<RelativeLayout>(R.id.price_history_activity_container).visibility)
        assertEquals(12, (chart.data as LineData).entryCount)
    }
}
