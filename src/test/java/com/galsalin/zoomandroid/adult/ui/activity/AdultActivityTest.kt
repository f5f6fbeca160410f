/*
 * Opens the adult-content check screen fresh for each button, clicks that button and reads back
 * the result the screen set before finishing.
 */
package com.galsalin.zoomandroid.adult.ui.activity

import android.app.Activity
import android.view.View
import com.galsalin.zoomandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The adult-content check screen answers its caller with "true" for yes and "false" otherwise. */
@RunWith(RobolectricTestRunner::class)
class AdultActivityTest {

    private fun answer(button: Int): String? {
        // A new screen is built for each answer, since the click finishes the screen that got it.
        val activity = Robolectric.buildActivity(AdultActivity::class.java).setup().get()
        activity.findViewById<View>(button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The answer comes back as a string extra, so the caller compares text, not a boolean.
        return shadowOf(activity).resultIntent.getStringExtra("result")
    }

    @Test
    fun answersYesOrNo() {
        assertEquals("true", answer(R.id.yes_button))
        assertEquals("false", answer(R.id.no_button))
    }
}
