/*
 * Hosts each home section fragment in a bare AppCompatActivity under Robolectric and feeds it the
 * publication of its type, read from the backend/data.json test resource. host builds the
 * activity, adds the section with its arguments and commits at once, so the view exists on return.
 * texts then walks that view tree to collect what a given title id shows. The second test binds
 * the same FAQ body again into a section already on screen.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.faq.FaqFragment
import app.home.banner.BannerHorizontalFragment
import app.resources12.ResourceIds
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationComponents
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType
import com.google.gson.Gson
import com.google.gson.JsonParser
import home.hotlinks.HotlinksFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home and landing sections: the stand-in's hotlinks, banner and FAQ publications are drawn by their sections. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class HomeSectionsTest {

    /**
     * Parsed once per test instance, on first use: the "home" object of data.json is read as
     * PublicationComponents, whose dynamicBody list must be non-null.
     */
    private val bodies: List<PublicationBody> by lazy {
        val data = javaClass.getResourceAsStream("/backend/data.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        Gson().fromJson(data.getAsJsonObject("home"), PublicationComponents::class.java).dynamicBody!!
    }

    private fun host(section: Fragment, type: PublicationsType): View {
        // The app theme is set on the activity before setup creates it, so the sections inflate
        // with that theme's attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        // A generated id gives the fragment transaction a container to add into.
        val container = LinearLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        section.arguments = android.os.Bundle().apply {
            // The first body of the requested type is used; first throws if data.json has none.
            putSerializable(CarouselFragment.ARGUMENT_ITEMS, bodies.first { it.type == type })
            putString(CarouselFragment.ARGUMENT_SCREEN, "home")
        }
        // commitNow runs the transaction synchronously, so requireView on the next line already
        // finds the section's view.
        activity.supportFragmentManager.beginTransaction().add(container.id, section).commitNow()
        return section.requireView()
    }

    /**
     * Walks the tree depth-first and keeps the text of each visible AppCompatTextView with the id,
     * in layout order; hidden views are skipped.
     */
    private fun texts(view: View, id: Int): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else if (view.id == id && view is AppCompatTextView && view.visibility == View.VISIBLE) listOf(view.text.toString())
        else emptyList()

    @Test
    fun hotlinksBannersAndFaqShowThePublications() {
        val hotlinks = host(HotlinksFragment(), PublicationsType.HOTLINK)
        // Three hotlinks, with their titles in the order of the publication.
        assertEquals(listOf("Celulares", "Notebooks", "TVs"), texts(hotlinks, ResourceIds.quick_link_title))

        val banners = host(BannerHorizontalFragment(), PublicationsType.BANNER)
        // The horizontal banner container gets one child.
        assertEquals(1, banners.findViewById<LinearLayoutCompat>(ResourceIds.banner_content_horizontal_items).childCount)

        val faq = host(FaqFragment(), PublicationsType.FAQ)
        assertEquals("Dúvidas frequentes", faq.findViewById<android.widget.TextView>(ResourceIds.faq_title).text.toString())
        // One FAQ question is drawn under the title.
        assertEquals(1, faq.findViewById<LinearLayoutCompat>(ResourceIds.faq_content).childCount)
    }

    /** A home reload rebinds the FAQ section already shown: it stays shown, with each question once. */
    @Test
    fun aReloadedFaqStaysShownWithItsQuestionsOnce() {
        val faq = FaqFragment()
        host(faq, PublicationsType.FAQ)
        // The same body is bound a second time over the view already drawn.
        faq.bindContent(bodies.first { it.type == PublicationsType.FAQ })
        assertEquals(View.VISIBLE, faq.requireView().visibility)
        // There is still a single child, so the second bind does not add the question again.
        assertEquals(1, faq.requireView().findViewById<LinearLayoutCompat>(ResourceIds.faq_content).childCount)
    }
}
