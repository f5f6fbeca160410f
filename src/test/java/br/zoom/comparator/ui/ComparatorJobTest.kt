/*
 * Checks the comparator screen under Robolectric. Each test opens it through
 * IntentNavigator.openComparator from a bare caller activity, builds ComparatorActivity from the
 * captured intent, then polls the main looper until the asynchronously loaded table appears. One
 * test reads the header and table as flat lists of texts. The other lays the screen out and checks
 * that a table row follows the header's horizontal scroll only while it stays attached.
 */
package br.zoom.comparator.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "comparator": opened as IntentNavigator opens it with two products, the screen heads a
 * column per product and lays their specifications side by side, line by line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ComparatorJobTest {

    @Before
    fun backend() {
        // Remote config defaults are set to the base URLs from StandInBackend.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Collects TextView texts depth first in child order, hidden views included, so the cells of a
     * row keep their order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun twoProductsSideBySide() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentNavigator.openComparator(caller, arrayOf("101", "102"))
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(ComparatorActivity::class.java, intent).setup().get()

        val header = activity.findViewById<ViewGroup>(R.id.item_comparator_table_header)
        val end = System.currentTimeMillis() + 10_000
        // The header gets children only once the products have loaded. Each pass runs due
        // main-looper work, and the loop fails after 10 s.
        while (header.childCount == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no comparison shown" }
            Thread.sleep(10)
        }
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.activity_comparator_progress_bar).visibility)
        val shown = texts(header)
        assertTrue(shown.toString(), shown.containsAll(listOf("Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul")))

        // One session for the spec group; its "Memória" line holds the title column, then each product's value.
        val table = texts(activity.findViewById(R.id.activity_comparator_table_content))
        assertTrue(table.toString(), table.contains("Características"))
        // indexOf gives -1 if the line is absent, and subList then throws, failing the test.
        val memory = table.indexOf("Memória")
        // The line's title and both values must be adjacent, with the values in the order the ids
        // were passed (101, then 102).
        assertEquals(listOf("Memória", "128 GB", "256 GB"), table.subList(memory, memory + 3))
    }

    /**
     * Collects every ComparatorHorizontalScrollView in the tree, without looking inside a match.
     */
    private fun rows(v: View): List<ComparatorHorizontalScrollView> = when (v) {
        is ComparatorHorizontalScrollView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** With three products the lines scroll sideways together; a line taken off the table no longer follows them. */
    @Test
    fun aLineTakenOffNoLongerFollowsTheScroll() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        IntentNavigator.openComparator(caller, arrayOf("101", "102", "103"))
        val activity = Robolectric.buildActivity(ComparatorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val table = activity.findViewById<ViewGroup>(R.id.activity_comparator_table_content)
        val end = System.currentTimeMillis() + 10_000
        // Waits for at least two table rows and a header scroll row; lines[1] below needs the
        // second row.
        while (rows(table).size < 2 || rows(activity.findViewById(R.id.item_comparator_table_header)).isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no comparison shown" }
            Thread.sleep(10)
        }
        val width = android.content.res.Resources.getSystem().displayMetrics.widthPixels
        // Laid out at full display width and 4000 px tall so the scroll views have sizes and can
        // hold a scroll offset.
        activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, width, 4000)

        val lines = rows(table)
        (lines[1].parent as View).let { (it.parent as ViewGroup).removeView(it) }
        // single() also asserts that the header holds exactly one scroll row.
        rows(activity.findViewById(R.id.item_comparator_table_header)).single().scrollX = 50
        // The attached line copies the header's 50, while the removed one stays at 0.
        assertEquals(listOf(50, 0), listOf(lines[0].scrollX, lines[1].scrollX))
    }
}
