/*
 * Builds ButtonDS from a Robolectric attribute set with the text "Go" and, optionally, a start
 * drawable, then checks the shown text and compound drawables. The icon case turns isEnabled off
 * and on to confirm the three-space prefix is not added again on each state change, and that the
 * start drawable slot ends up empty.
 */
package com.galsalin.zoomatoms.atoms.buttons

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A design-system button draws its start icon inside the text, behind three spaces added once.
 */
@RunWith(RobolectricTestRunner::class)
class ButtonDSTest {

    private fun button(withIcon: Boolean): ButtonDS {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Go")
        // Adding drawableStart is what separates the icon case from the plain-text case.
        if (withIcon) attrs.addAttribute(android.R.attr.drawableStart, "@android:drawable/ic_delete")
        return ButtonDS(RuntimeEnvironment.getApplication(), attrs.build())
    }

    @Test
    fun iconSpacesAreAddedOnceWhateverTheEnabledChanges() {
        val button = button(withIcon = true)
        assertEquals("   Go", button.text.toString())
        button.isEnabled = false
        button.isEnabled = true
        assertEquals("   Go", button.text.toString())
        // compoundDrawables[0] is the start slot; null means the icon is no longer held there as a
        // compound drawable.
        assertEquals(null, button.compoundDrawables[0])
    }

    @Test
    fun withoutIconTheTextStaysAsWritten() {
        val button = button(withIcon = false)
        button.isEnabled = false
        assertEquals("Go", button.text.toString())
    }
}
