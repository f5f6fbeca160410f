/*
 * Drives the sort sheet under Robolectric: each tap builds a fresh themed activity, opens the
 * dialog with relevance preset and a query, taps one row by id and returns what the callback
 * received. Idling the main looper after showing lets the fragment transaction commit so
 * requireView works, and idling after the tap lets the dismissal finish before isAdded is checked.
 */
package ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ids5.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job "sort": the sort sheet reports the row tapped as its sort order and closes.
 */
@RunWith(RobolectricTestRunner::class)
class FilterOrderDialogTest {

    private fun tapRow(rowId: Int): SearchSortDTO? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        var chosen: SearchSortDTO? = null
        val dialog = FilterOrderDialog.create(activity).setSortOrder(SearchSortDTO.RELEVANCE)
        dialog.showFor("geladeira") { chosen = it }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(rowId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, dialog.isAdded)
        return chosen
    }

    @Test
    fun eachRowMapsToItsSortOrder() {
        assertEquals(SearchSortDTO.PRICE_ASC, tapRow(ViewIds.filter_order_menor_preco_content))
        assertEquals(SearchSortDTO.RATING_DESC, tapRow(ViewIds.filter_order_best_rating_content))
        // The sheet starts on RELEVANCE, so this row shows the callback still reports a choice
        // equal to the current order.
        assertEquals(SearchSortDTO.RELEVANCE, tapRow(ViewIds.filter_order_relevante_content))
    }
}
