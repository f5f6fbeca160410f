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
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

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
        val memory = table.indexOf("Memória")
        assertEquals(listOf("Memória", "128 GB", "256 GB"), table.subList(memory, memory + 3))
    }
}
