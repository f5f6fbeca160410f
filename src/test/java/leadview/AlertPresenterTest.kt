package leadview

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The setter's price rules: steps from the suggestion, and which prices an alert may ask for. */
class AlertPresenterTest {

    private val suggestion = PriceAlertSuggestionDTO().apply {
        lowerStep = 900.0
        stepSize = 50.0
    }

    @Test
    fun stepsFollowTheSuggestionAndStopAtItsLowerStep() {
        assertEquals(950.0, AlertPresenter.stepDown(1000.0, suggestion), 0.001)
        assertEquals(900.0, AlertPresenter.stepDown(920.0, suggestion), 0.001)
        assertEquals(1050.0, AlertPresenter.stepUp(1000.0, suggestion), 0.001)
        // Without a suggestion the step is one real, never down to zero.
        assertEquals(99.0, AlertPresenter.stepDown(100.0, null), 0.001)
        assertEquals(1.0, AlertPresenter.stepDown(1.5, null), 0.001)
    }

    @Test
    fun anAlertAsksForAPositivePriceBelowTheLowestPrice() {
        assertTrue(AlertPresenter.isValidPrice(1599.0, 1600.0))
        assertFalse(AlertPresenter.isValidPrice(1600.0, 1600.0))
        assertFalse(AlertPresenter.isValidPrice(0.0, 1600.0))
        assertFalse(AlertPresenter.isValidPrice(null, 1600.0))
        assertTrue(AlertPresenter.isValidPrice(10.0, null))
    }
}
