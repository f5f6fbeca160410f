/*
 * Attaches an AlertsFragment to a themed activity, builds its inner AlertsAdapter and inflates one
 * row for each of three products. The products differ only in min price against the same 100.0
 * alert target. The test then checks which of each row's views are visible or gone.
 */
package app.alerts

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The alerts list's row rule: a positive min price at or below the alert target shows "price
 * reached" in place of "alert for"; a min price of zero shows "unavailable" and hides the price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AlertsFragmentTest {

    /**
     * Fixes the id and name and turns alert notifications on, so only min price and alert target
     * vary between rows.
     */
    private fun product(min: Double, alert: Double) = ProductApiDTO().apply {
        id = 101; name = "Produto"; minPrice = min; currentAlert = alert; alertNotify = true
    }

    @Test
    fun rowsShowReachedCreatedAndUnavailableAlerts() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app theme is applied before setup creates the activity, so the rows inflate under
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = AlertsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // AlertsAdapter is an inner class, so it is created from the attached fragment instance,
        // with include_alerts_product as the row layout.
        val adapter = fragment.AlertsAdapter(activity, android.R.layout.simple_list_item_1, R.layout.include_alerts_product)
        // Row 0 is reached because 90.0 is positive and at or below 100.0. Row 1 is only created
        // because 150.0 is above the target. Row 2 is unavailable because its min price is zero.
        adapter.addAll(product(90.0, 100.0), product(150.0, 100.0), product(0.0, 100.0))

        val reached = adapter.getView(0, null, null)
        assertEquals(View.VISIBLE, reached.findViewById<View>(R.id.price_reached).visibility)
        assertEquals(View.GONE, reached.findViewById<View>(R.id.alert_for).visibility)

        val created = adapter.getView(1, null, null)
        assertEquals(View.GONE, created.findViewById<View>(R.id.price_reached).visibility)
        assertEquals(View.VISIBLE, created.findViewById<View>(R.id.alert_for).visibility)
        assertEquals(View.VISIBLE, created.findViewById<Switch>(R.id.toggleNotificationOn).visibility)

        val unavailable = adapter.getView(2, null, null)
        assertEquals(View.GONE, unavailable.findViewById<TextView>(R.id.alert_product_price).visibility)
        assertEquals(View.VISIBLE, unavailable.findViewById<View>(R.id.price_unavailable).visibility)
    }
}
