/*
 * Shows AdultContentDialog on a fresh AppCompatActivity, answers it with its yes or no and confirm
 * buttons, and reads the stored answer from AdultPreferences. The second test destroys the screen
 * and reads the dialog's static activity field by reflection.
 */
package ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ids5.ViewIds
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Adult-content confirmation (search header): "yes" then confirm stores the user as adult and
 * closes the sheet; "no" then confirm stores false.
 */
@RunWith(RobolectricTestRunner::class)
class AdultContentDialogJobTest {

    /**
     * Each call builds a new activity and dialog. Confirm must be enabled once yes or no is
     * picked, and confirming must remove the dialog.
     */
    private fun answer(yes: Boolean): Boolean? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AdultContentDialog.create(activity)
        dialog.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        view.findViewById<View>(if (yes) ViewIds.dialog_adult_content_button_yes else ViewIds.dialog_adult_content_button_no).performClick()
        assertTrue(view.findViewById<View>(ViewIds.dialog_adult_content_button_confirm).isEnabled)
        view.findViewById<View>(ViewIds.dialog_adult_content_button_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        return AdultPreferences.getUserAdult()
    }

    @Test
    fun confirmStoresTheAnswer() {
        assertEquals(true, answer(yes = true))
        // This runs after the "yes" answer, so false here also shows that a later answer
        // overwrites the stored true.
        assertEquals(false, answer(yes = false))
    }

    /** The sheet shown on a screen that then closes keeps no hold of that screen. */
    @Test
    fun aClosedScreenIsNotKept() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AdultContentDialog.create(screen.get()).showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop().destroy()
        // get(null) reads a static field, so the reference is shared by every dialog, and it must
        // be null once its screen is destroyed.
        val kept = AdultContentDialog::class.java.getDeclaredField("activity").apply { isAccessible = true }.get(null)
        assertNull(kept)
    }
}
