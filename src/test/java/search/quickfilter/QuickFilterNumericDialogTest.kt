/*
 * Opens QuickFilterNumericDialog on a plain AppCompatActivity with a numeric RefinementDTO parsed
 * from JSON. It then taps a bucket row and reads the chosen range back from SearchFiltersHelper.
 * open() builds the activity, shows the refinement and idles the main looper so the sheet's view
 * exists; tapBucket() also checks the label and rows before clicking. The filters are read through
 * SearchFiltersHelper's static getters and outlive one test, so each test clears them afterwards.
 */
package search.quickfilter

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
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
 * Job "quick filters" (numeric sheet): each bucket shows its range parts and count; tapping one
 * makes its range the refinement's only filter ("até" buckets keep both bounds, "ou menos" ones
 * are open below) and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class QuickFilterNumericDialogTest {

    @After
    fun clear() = SearchFiltersHelper.clearAll()

    /**
     * There are two buckets, 0–10 with 70 hits and 10–30 with 12, so the sheet shows two rows in
     * that order.
     */
    private val discount = Gson().fromJson(
        """{"id":"lowering_percentage","label":"Desconto","type":"numeric","ranges":{"type":"numeric",
           "buckets":[{"min":0,"max":10,"nbHits":70},{"min":10,"max":30,"nbHits":12}]}}""",
        RefinementDTO::class.java
    )

    private fun open(refinement: RefinementDTO): QuickFilterNumericDialog {
        // The theme is set on the created but not yet set-up activity. It is therefore in place
        // before onCreate runs, and the dialog's views inflate under AppTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        val dialog = QuickFilterNumericDialog.create(activity)
        dialog.showRefinement(refinement, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun tapBucket(index: Int): QuickFilterNumericDialog {
        val dialog = open(discount)
        val view = dialog.requireView()
        assertEquals("Desconto", view.findViewById<TextView>(ViewIds.filter_label_numeric).text.toString())
        val buckets = view.findViewById<ViewGroup>(ViewIds.search_numeric_buckets_content)
        assertEquals(2, buckets.childCount)
        // The first bucket's 70 hits are expected to read "(+50)" rather than the raw count.
        assertEquals("(+50)", buckets.getChildAt(0).findViewById<TextView>(ViewIds.bucket_qtd_text_numeric).text.toString())
        buckets.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun aBucketBecomesTheRefinementsRange() {
        val dialog = tapBucket(1)
        // single() requires exactly one filter under the refinement id: the tapped range replaces
        // any other rather than joining it.
        val range = SearchFiltersHelper.getFilters()["lowering_percentage"]!!.single().range!!
        assertEquals(10f, range.min)
        assertEquals(30f, range.max)
        assertFalse(dialog.isAdded)

        // A second sheet and tap replace the 10–30 range with 0–10. The bound 0 is kept as the
        // stored min.
        tapBucket(0)
        val open = SearchFiltersHelper.getFilters()["lowering_percentage"]!!.single().range!!
        assertEquals(0f, open.min)
        assertEquals(10f, open.max)
    }

    /** A bucket with only a lower bound reads "10% ou mais" and applies the range from 10% up (a max of 0: open). */
    @Test
    fun aBucketWithOnlyALowerBoundAppliesItAsTheMin() {
        val openAbove = Gson().fromJson(
            """{"id":"lowering_percentage","label":"Desconto","type":"numeric","ranges":{"type":"numeric",
               "buckets":[{"min":10,"max":0,"nbHits":5}]}}""",
            RefinementDTO::class.java
        )
        val bucket = open(openAbove).requireView().findViewById<ViewGroup>(ViewIds.search_numeric_buckets_content).getChildAt(0)
        // For a max of 0 the second text part reads "ou mais". The click then stores min 10 with
        // max 0 unchanged.
        assertEquals("ou mais", bucket.findViewById<TextView>(ViewIds.bucket_text_numeric2).text.toString())
        bucket.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val range = SearchFiltersHelper.getFilters()["lowering_percentage"]!!.single().range!!
        assertEquals(10f, range.min)
        assertEquals(0f, range.max)
    }
}
