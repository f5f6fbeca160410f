package com.galsalin.pricehistory.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "price history": opened as IntentNavigator opens it (product id and price, no charts), the
 * screen loads the product's page and draws its history: a year of monthly lowest prices; its
 * alert setter creates an alert at the price the user types.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class PriceHistoryActivityTest {

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** The screen as IntentNavigator opens it, once its chart is drawn; [laidOut]: shown and laid out at 1080 x 1920. */
    private fun open(laidOut: Boolean = false): PriceHistoryActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntentNavigator.openPriceHistory(caller, 201, "Notebook Gama 14 Core i5 8GB", 3299.0, true)
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(PriceHistoryActivity::class.java, intent).setup().apply { if (laidOut) visible() }.get()
        waitFor("the chart") { activity.findViewById<LineChart>(R.id.price_history_graph).data != null }
        if (laidOut) {
            val decor = activity.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        return activity
    }

    @Test
    fun loadsAndDrawsTheProductsHistory() {
        val activity = open()
        val chart = activity.findViewById<LineChart>(R.id.price_history_graph)
        assertEquals(View.VISIBLE, activity.findViewById<RelativeLayout>(R.id.price_history_activity_container).visibility)
        assertEquals(12, (chart.data as LineData).entryCount)
        // the toolbar heads the screen, above the chart
        val toolbar = activity.findViewById<View>(R.id.price_history_toolbar)
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue(toolbar.height > 0 && top(toolbar) + toolbar.height <= top(chart))
    }

    @Test
    fun createsAnAlertAtTheTypedPrice() {
        UserAlertRepository.clearCache()
        val setter = open().findViewById<View>(R.id.alert_setter_content)
        // the field reads its digits as cents
        setter.findViewById<EditText>(R.id.alert_setter_price_edit_text).setText("320000")
        setter.findViewById<View>(R.id.alert_setter_create_button).performClick()

        waitFor("the alert") { UserAlertRepository.hasAlert(201) }
        assertEquals(3200.0, UserAlertRepository.getPrice(201)!!, 0.001)
    }

    /** The alert setter opens at the price history's suggestion and steps by its step size. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theAlertSetterStartsAtTheSuggestionAndStepsByItsStep() {
        UserAlertRepository.clearCache()
        val setter = open(laidOut = true).findViewById<View>(R.id.alert_setter_content)
        val field = setter.findViewById<EditText>(R.id.alert_setter_price_edit_text)
        // 5% below the year's lowest price (R$ 3.459,90), in steps of R$ 10 (the field shows the digits of the cents)
        fun cents() = field.text.filter { it.isDigit() }.toString()
        assertEquals("328000", cents())
        val less = setter.findViewById<View>(R.id.alert_setter_less)
        for (v in listOf(field, less, setter.findViewById(R.id.alert_setter_create_button))) {
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            assertTrue("${v.width}x${v.height} at ${at[1]}", v.isShown && v.width > 0 && v.height > 0 && at[1] >= 0 && at[1] + v.height <= 1920)
        }
        less.performClick()
        assertEquals("327000", cents())
        setter.findViewById<View>(R.id.alert_setter_create_button).performClick()
        waitFor("the alert") { UserAlertRepository.hasAlert(201) }
        assertEquals(3270.0, UserAlertRepository.getPrice(201)!!, 0.001)
    }
}
