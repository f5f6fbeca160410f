package com.galsalin.checkout

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resources11.ResourceIds
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The checkout's sign-in and success screens laid out at phone size: the views of their jobs get room on the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class CheckoutRoomTest {

    private val job = CheckoutJobTest()

    @Before
    fun signIn() = job.signIn()

    /** Lays the activity's window out at 1080 x 1920 px (when Robolectric has not) and checks each view is sized and on screen. */
    private fun assertShown(activity: Activity, vararg views: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        if (decor.width == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        for (v in views) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val name = activity.resources.getResourceEntryName(v.id)
            assertTrue("$name: ${v.width}x${v.height} at ${at[0]},${at[1]}",
                v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + v.width <= 1080 && at[1] + v.height <= 1920)
        }
    }

    /** A signed-out buyer sees the e-mail field (its label and what is typed) and authenticates with it: the code is asked. */
    @Test
    fun signInEmailFieldHasRoom() {
        val intent = job.checkoutIntent()
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setUserEmail(null); it.saveDeviceUuid("device-1001") }
        ZoomAuthorizationManager.clearAllCachedTokens()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val field = activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_signin_email_input)
        val label = field.findViewById<TextView>(com.galsalin.zoomandroid.R.id.custom_edit_text_label)
        val input = field.findViewById<EditText>(com.galsalin.zoomandroid.R.id.custom_edit_text_input)
        input.setText("maria@exemplo.test")
        assertEquals("E-MAIL", label.text.toString().uppercase())
        assertShown(activity, label, input)

        activity.currentFragment!!.requireView().findViewById<View>(ResourceIds.checkout_signin_authenticate).performClick()
        job.until("validation dialog") { (activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.checkout.validation.code") as DialogFragment?)?.dialog != null }
    }

    /** The slip's and the Pix order's success screens show the delivery estimate and the store's warranty text. */
    @Test
    fun successScreensShowTheDeliveryEstimate() {
        for (type in listOf("BILLET", "PIX")) {
            val (result, screen) = CheckoutSuccessJobTest().placeAndOpen(type)
            val estimate = screen.findViewById<TextView>(ResourceIds.checkout_success_delivery_estimate)
            assertTrue(type, estimate.text.contains(result.additionalInfo!!.daysToDeliver.toString()))
            assertShown(screen, estimate, screen.findViewById<TextView>(ResourceIds.checkout_reclameaqui_warranty))
        }
    }
}
