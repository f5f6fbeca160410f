/*
 * Shows AlertErrorFragment over a bare AppCompatActivity and taps its action view. It then checks
 * that the callback ran exactly once, that the sheet was removed and that the host activity is
 * still running.
 */
package alert

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The alert error sheet: its button runs the caller's callback and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class AlertErrorFragmentTest {

    @Test
    fun buttonRunsCallbackAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var calls = 0
        val sheet = AlertErrorFragment(activity) { calls++ }
        sheet.showSafely()
        // Idling the main looper runs pending fragment transactions before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        sheet.getActionView()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
        assertFalse(activity.isFinishing)
        assertFalse(sheet.isAdded)
    }
}
