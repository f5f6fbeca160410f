/*
 * Shows NotificationWarningDialog over a bare AppCompatActivity, clicks one of its buttons by id
 * and counts how often each of the two callbacks given to setup ran. The main looper is idled
 * after showing and after the click, because the fragment transactions that add and remove the
 * dialog run there.
 */
package app.preferences

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The warning before a notification group is turned off: confirming runs only the disable
 * callback, going back runs only the dismiss callback.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationWarningDialogTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity and counters
     * starting at zero.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var disabled = 0
    private var dismissed = 0

    private fun showAndClick(buttonId: Int): NotificationWarningDialog {
        // The first lambda is the disable callback and the second is the dismiss callback.
        val dialog = NotificationWarningDialog.create(activity).setup("alertas de preço", { disabled++ }, { dismissed++ })
        dialog.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog must be attached before requireView can find the button.
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<View>(buttonId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmDisablesWithoutDismissCallback() {
        val dialog = showAndClick(ViewIds.notification_option_warning_dialog_disable_notifications)
        assertEquals(1, disabled)
        assertEquals(0, dismissed)
        // Confirming also removes the dialog.
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun backOnlyDismisses() {
        showAndClick(ViewIds.notification_option_warning_dialog_back)
        assertEquals(0, disabled)
        assertEquals(1, dismissed)
    }
}
