package app.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Views carry the screen they are shown on for analytics; a view without one is a wiring error.
 */
@RunWith(RobolectricTestRunner::class)
class SourceScreenTest {

    @Test
    fun sourceScreenSetOnAViewIsReadBack() {
        val view = View(RuntimeEnvironment.getApplication())
        view.setSourceScreen("home")
        assertEquals("home", getSourceScreen(view))
    }

    @Test(expected = IllegalArgumentException::class)
    fun blankSourceScreenThrows() {
        val view = View(RuntimeEnvironment.getApplication())
        view.setSourceScreen(" ")
        getSourceScreen(view)
    }
}
