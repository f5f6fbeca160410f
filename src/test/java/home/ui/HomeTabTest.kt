package home.ui

import android.Manifest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatTextView
import app.home.banner.BannerHorizontalFragment
import app.stories.StoriesFragment
import backend.StandInBackend
import carousel2.ProductCarouselFragment
import carousel4.CarouselFragment
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.molecules.favorites.TouchPointView
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.productcell.ProductCardView
import home.hotlinks.HotlinksFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home tab as the program opens it: the stand-in's publications, each drawn by the section of its type. */
// Its own sandbox (NATIVE graphics): HomeAPI and the other API objects read their base URL once, the
// stand-in's here, and tests that answer with their own server expect to be the first to use them.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabTest {

    @Before
    fun setUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Opens home and waits for the product rail's answer. */
    private fun home(): Pair<ZoomHomeActivity, RecyclerView?> {
        val activity = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
        fun rail() = activity.supportFragmentManager.fragments.filterIsInstance<ProductCarouselFragment>().firstOrNull()
            ?.view?.findViewById<android.view.ViewGroup>(R.id.product_list_cell)?.let { cell ->
                (cell.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as RecyclerView
            }
        val end = System.currentTimeMillis() + 10_000
        while ((rail()?.childCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return activity to rail()
    }

    @Test
    fun showsThePublicationsBySectionType() {
        val (activity, rail) = home()
        // hotlinks, stories, search showcase and banner have sections; section-offer and faq have none
        assertEquals(listOf(HotlinksFragment::class.java, StoriesFragment::class.java, ProductCarouselFragment::class.java,
            BannerHorizontalFragment::class.java),
            activity.supportFragmentManager.fragments.filterIsInstance<CarouselFragment<*>>().map { it::class.java })
        // the showcase's search ("notebook") answered by the stand-in: its three notebooks as cards
        assertEquals(3, rail!!.adapter!!.itemCount)
        val card = rail.getChildAt(0) as ProductCardView
        assertEquals("Notebook Gama 15 Core i7 16GB", card.findViewById<AppCompatTextView>(R.id.product_card_name).text.toString())
        assertEquals("R$ 5.899,00", card.findViewById<AppCompatTextView>(R.id.product_card_price).text.toString().replace('\u00a0', ' '))
    }

    @Test
    fun productCardClickOpensTheProductPage() {
        val (activity, rail) = home()
        (rail!!.getChildAt(0) as ProductCardView).getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.productpage.open", next.action)
        assertEquals(202, next.getIntExtra("product_id", 0))
        assertEquals("HOME", next.getStringExtra("source_caller"))
    }

    @Test
    fun heartOnACardSavesTheProduct() {
        val (activity, rail) = home()
        val heart = (rail!!.getChildAt(0) as ProductCardView).findViewById<FavoriteIcon>(R.id.prod_favorite_icon)
        heart.getChildAt(0).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (!FavoriteRepository.isFavorite(202) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // saved at the stand-in (the repository's cache holds its answer), and the touch point shown over the screen
        assertEquals(true, FavoriteRepository.isFavorite(202))
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it) is TouchPointView })
    }

    @Test
    fun zipCodeTypedOnTheFreightViewIsSaved() {
        val (activity, _) = home()
        val freight = activity.findViewById<com.galsalin.zoomatoms.molecules.freight.FreightView>(R.id.home_freight_banner)
        freight.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("FreightDialog")!!.requireView()
        dialog.findViewById<android.widget.EditText>(R.id.freight_input).setText("01310100")
        dialog.findViewById<android.view.View>(R.id.freight_confirm).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (activity.supportFragmentManager.findFragmentByTag("FreightDialog") != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // the masked zip is kept as the user's, with the city and state the lookup gave; the view shows them
        assertEquals("01310-100", com.galsalin.zoomnetwork.util.UserUtil.getPostalCode())
        assertEquals("São Paulo, SP - 01310-100", freight.findViewById<AppCompatTextView>(R.id.freight_address).text.toString())
    }

    @Test
    fun eachTabOpensItsPage() {
        val (activity, _) = home()
        val pages = listOf(R.id.tab_alert to app.alerts.UserAlertsFragment::class.java, R.id.tab_wallet to app.wallet2.WalletFragment::class.java,
            R.id.tab_cashback to app.coupons.CouponsWebViewFragment::class.java)
        for ((tab, page) in pages) {
            activity.findViewById<android.view.View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tabs_container)
            assertEquals(page, activity.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!::class.java)
        }
        // the user tab first plays its circular reveal (whose end Robolectric's render nodes never reach), then selects settings
        activity.findViewById<android.view.View>(R.id.tab_user).performClick()
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.revealLayout).visibility)
    }

    @Test
    fun dueTermsAreAskedOnOpeningHome() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_TERMS_OF_USE_POLICY_AGREEMENT" to "true"))
        try {
            val (activity, _) = home()
            assertEquals(app.terms.TermsDialog::class.java, activity.supportFragmentManager.findFragmentByTag("TermsDialog")!!::class.java)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_TERMS_OF_USE_POLICY_AGREEMENT" to "false"))
        }
    }
}
