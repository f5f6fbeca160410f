/*
 * Feeds alerts parsed with Gson into AlertsPresenterImpl.onAlertsLoaded and reads back what the
 * presenter handed to a recording view. The first test checks how the alerts are split into
 * reached and created lists. The second checks that an empty content list leads to showEmptyState.
 */
package app.alerts

import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The alerts tab splits the loaded alerts: list price at or below the target is reached. */
class AlertsPresenterImplTest {

    /**
     * Keeps copies of the lists passed to the two show calls and whether showEmptyState was
     * called. It ignores every other view call, and isClosing returns false.
     */
    private class RecordingView : AlertsView {
        var reached: List<*>? = null
        var created: List<*>? = null
        var emptyAll = false
        override fun showServerError() {}
        override fun showCreatedAlerts(products: MutableList<com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO.AlertContentDTO>?) { created = products?.toList() }
        override fun showCreatedSection() {}
        override fun showReachedSection() {}
        override fun showReachedAlerts(products: MutableList<com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO.AlertContentDTO>?) { reached = products?.toList() }
        override fun showContent() {}
        override fun showEmptyState() { emptyAll = true }
        override fun hideCreatedSection() {}
        override fun showSaveError() {}
        override fun showLoading() {}
        override fun hideReachedSection() {}
        override fun isClosing() = false
    }

    /**
     * Maps a recorded list to its alert ids, giving an empty list when nothing was recorded.
     */
    private fun ids(list: List<*>?) = list.orEmpty().map { (it as UserAlertDTO.AlertContentDTO).id }

    @Test
    fun listPriceAtOrBelowTargetIsReached() {
        // Ids 1 (90 below 100) and 2 (100 equal to 100) are reached. Id 3 (110 above 100) is
        // created, and so is id 4, which has no listPrice at all.
        val dto = Gson().fromJson(
            """{"content":[{"id":1,"listPrice":90.0,"targetPrice":100.0},
                {"id":2,"listPrice":100.0,"targetPrice":100.0},
                {"id":3,"listPrice":110.0,"targetPrice":100.0},
                {"id":4,"targetPrice":100.0}]}""", UserAlertDTO::class.java)
        val view = RecordingView()
        AlertsPresenterImpl(view, null, null).onAlertsLoaded(dto)
        assertEquals(listOf(1, 2), ids(view.reached))
        assertEquals(listOf(3, 4), ids(view.created))
        assertEquals(false, view.emptyAll)
    }

    @Test
    fun noAlertsShowsTheEmptyView() {
        val view = RecordingView()
        AlertsPresenterImpl(view, null, null).onAlertsLoaded(Gson().fromJson("""{"content":[]}""", UserAlertDTO::class.java))
        assertEquals(true, view.emptyAll)
    }
}
