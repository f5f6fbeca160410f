/*
 * Opens QuickFilterDialog in a themed activity with a brand refinement of seven values. It checks
 * the label, the five chips shown and the see-all text, then taps the fourth chip and reads the
 * applied filter back from SearchFiltersHelper.
 */
package app.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ids5.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.android.material.chip.ChipGroup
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
 * Job "quick filters" (facet sheet): five values show until "see all"; tapping one applies it as a
 * filter of the refinement's group and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class QuickFilterDialogTest {

    /**
     * Filters live in SearchFiltersHelper beyond a single test, so they are cleared after each
     * one.
     */
    @After
    fun clear() = SearchFiltersHelper.clearAll()

    @Test
    fun showsFiveValuesThenAppliesTheTappedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        // Values m1 to m7 labelled "Marca 1" to "Marca 7", with nbHits equal to 40 times n, so m3
        // has 120.
        val values = (1..7).joinToString(",") { n -> """{"id":"m$n","label":"Marca $n","nbHits":${n * 40}}""" }
        val brand = Gson().fromJson("""{"id":"brand","label":"Marca","values":[$values]}""", RefinementDTO::class.java)
        val dialog = QuickFilterDialog.newInstance(activity)
        dialog.showDialog(brand)
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Marca", view.findViewById<TextView>(ViewIds.filter_label).text.toString())
        val chips = view.findViewById<ChipGroup>(ViewIds.search_filters_options)
        // Seven values, of which five show as chips.
        assertEquals(5, chips.childCount)
        // The see-all text carries the total count, 7.
        assertEquals("ver todas as 7 opções", view.findViewById<TextView>(ViewIds.search_filter_see_all_filters).text.toString())

        // Index 3 is the fourth chip, m4. The click goes to the inner chip view, not the row.
        chips.getChildAt(3).findViewById<View>(ViewIds.search_filter_chip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The brand group then holds only m4.
        assertEquals(setOf("m4"), SearchFiltersHelper.getFilters()["brand"]!!.map { it.id }.toSet())
        assertFalse(dialog.isAdded)
    }
}
