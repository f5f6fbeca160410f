/*
 * Opens QuickFilterPriceDialog inside a themed activity, feeds it a price refinement with two
 * buckets, taps the second bucket, and reads the result back from SearchFiltersHelper. The looper
 * is idled after showing and after clicking, so the dialog's views exist and its dismissal has
 * run.
 */
package app.quickfilter

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ids5.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job "quick filters" (price sheet): one line a price bucket; tapping one applies its range as the
 * refinement's only filter and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class QuickFilterPriceDialogTest {

    /**
     * SearchFiltersHelper is reached without an instance, so its filters outlive a test; clearing
     * after each test keeps them from leaking.
     */
    @After
    fun clear() = SearchFiltersHelper.clearAll()

    @Test
    fun tappedBucketBecomesThePriceFilter() {
        // The theme is set before setup() creates the activity, so the dialog inflates under
        // AppTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        val price = Gson().fromJson(
            """{"id":"price","label":"Preço","ranges":{"min":10,"max":900,"buckets":[
                {"min":0,"max":100,"nbHits":12},{"min":100,"max":500,"nbHits":30}]}}""",
            RefinementDTO::class.java
        )
        val dialog = QuickFilterPriceDialog.create(activity)
        dialog.showPriceFilter(price, 0)
        // Runs the pending dialog work so requireView() below has a view.
        shadowOf(Looper.getMainLooper()).idle()

        val buckets = dialog.requireView().findViewById<ViewGroup>(ViewIds.search_price_buckets_content)
        assertEquals(2, buckets.childCount)
        // The second bucket, 100 to 500.
        buckets.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also requires the price group to hold exactly one filter.
        val range = SearchFiltersHelper.getFilters()["price"]!!.single().range!!
        assertEquals(100f, range.min)
        assertEquals(500f, range.max)
        // The tap closed the sheet.
        assertFalse(dialog.isAdded)
    }
}
