/*
 * Robolectric tests that drive BestDealsSearchActivity end to end, with StandInBackend answering.
 * Before each test, StandInBackend.baseUrls() is loaded as the remote-config defaults, and the
 * search filters are cleared before and after so no test inherits another's selection. Each test
 * opens the screen with open(), which runs the main looper until hits arrive. Rows are then read
 * either from a list laid out at full height (rows, hits) or from a phone-sized window (laidOut),
 * which assertOnScreen needs. Filter tests spot the reloaded result because the RecyclerView holds
 * a new adapter instance, then compare hit names.
 */
package com.galsalin.search.bestdeals

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids5.ViewIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.search.R
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The best-deals screen as the deep links open it: the stand-in's discounted products, largest
 * discount first; a hit opens its product page; the discount quick filter (numeric sheet) narrows the list;
 * the header's editor's-pick switch and its store pill narrow it too; at phone size, the hero carousel of featured
 * offers and an offer hit, each going to its store through the cashback login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BestDealsSearchActivityTest {

    /**
     * Runs before each test: RemoteConfig is initialized with the application before
     * setDefaultsAsync loads StandInBackend.baseUrls() into the FirebaseRemoteConfig defaults, and
     * SearchFiltersHelper drops any filter still held from before.
     */
    @Before
    fun backend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        SearchFiltersHelper.clearAll()
    }

    /**
     * Clearing again after each test keeps a filter chosen here, such as the switch or a bucket,
     * out of the next test's starting state.
     */
    @After
    fun clearFilters() {
        SearchFiltersHelper.clearAll()
    }

    /**
     * Polls for up to about ten seconds of wall-clock time: each round runs the main looper's
     * pending tasks, then sleeps 10 ms so background work can post its results. A timeout does not
     * fail by itself; the assertion that follows reports it.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * The activity is built from the same intent IntentNavigator.bestDealsIntent gives the deep
     * links. Two of the adapter's items are not hits (see the count test), so more than two items
     * means hits have been bound.
     */
    private fun open(): BestDealsSearchActivity {
        val intent = IntentNavigator.bestDealsIntent(RuntimeEnvironment.getApplication(), null)
        val activity = Robolectric.buildActivity(BestDealsSearchActivity::class.java, intent).setup().get()
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 2 }
        return activity
    }

    /**
     * Every helper reads the list anew by id rather than keeping a reference.
     */
    private fun list(activity: BestDealsSearchActivity) = activity.findViewById<RecyclerView>(R.id.search_view_list)

    /** The list laid out whole: its rows, top to bottom. */
    private fun rows(activity: BestDealsSearchActivity): List<View> {
        val list = list(activity)
        // Measuring 1080 wide by 20,000 tall, both EXACTLY, lets the RecyclerView lay out and bind
        // every row at once instead of one screen's worth, so child index order is row order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Only rows holding a search_result_view count as hits, so header, hero and other rows drop
     * out while list order is kept.
     */
    private fun hits(activity: BestDealsSearchActivity) = rows(activity).mapNotNull { it.findViewById<View>(ViewIds.search_result_view) }

    /** Lays the window out at the phone's size, the list's [position] at its top. */
    private fun laidOut(activity: BestDealsSearchActivity, position: Int = 0) {
        (list(activity).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        // Running the looper lets the scroll request take effect before the window is measured.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // 1080 by 1920 is the w360dp-h640dp-xxhdpi qualifier at three pixels per dp (360 × 3, 640
        // × 3), so the views are checked at the size those tests configure.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    /** Each view is shown, has a size and lies on the phone's screen. */
    private fun assertOnScreen(vararg views: View) {
        views.forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // The rect comes from the view's position in the window plus its size; a view at y
            // 1900 with height 40 ends at 1940 and fails the containment below.
            val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            assertTrue("${v.javaClass.simpleName} at $rect", v.isShown && v.width > 0 && v.height > 0 && Rect(0, 0, 1080, 1920).contains(rect))
        }
    }

    /**
     * Walks the view tree depth first: a view that is not VISIBLE hides its whole subtree, and a
     * match is returned without looking inside it.
     */
    private fun <T : View> visible(type: Class<T>, v: View): List<T> = when {
        v.visibility != View.VISIBLE -> emptyList()
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { visible(type, v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each hit must carry a search_result_item_name view, or reading its text throws.
     */
    private fun names(hits: List<View>) = hits.map { it.findViewById<TextView>(ViewIds.search_result_item_name).text.toString() }

    /** The title is the deals' label of the app's config, which the screen fetches when it has none: the next opening shows it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theTitleIsTheConfiguredDealsLabel() {
        // The first opening makes the screen fetch the app config; only once AppConfigStorage
        // holds it can a second opening show the configured label.
        open()
        waitFor { AppConfigStorage.getAppConfig() != null }
        val again = open()
        val title = again.findViewById<TextView>(R.id.best_deals_title)
        assertEquals("Boas ofertas", title.text.toString())
        // The window is laid out only after the title is read, since assertOnScreen needs real
        // positions and sizes.
        laidOut(again)
        assertOnScreen(title)
    }

    @Test
    fun listsTheLargestDiscountsAndAHitOpensItsProduct() {
        val activity = open()
        val list = list(activity)
        val hits = hits(activity)

        assertEquals(11, list.adapter!!.itemCount - 2)
        // Only the first three names are checked, which is enough to pin the
        // largest-discount-first order.
        assertEquals(listOf("Smartphone Alfa 128GB Preto", "Smartphone Beta Lite 64GB", "Smart TV Ômega 65 4K"), names(hits).take(3))

        // Running the looper after the click lets posted work start the product page before the
        // shadow is asked for it.
        hits.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.productpage.open", next.action)
        // The extra is compared with an Int, so the id must be stored as a boxed Int; a Long 101
        // would not be equal.
        assertEquals(101, next.getSerializableExtra("product_id"))
    }

    @Test
    fun theDiscountPillsSheetNarrowsTheListToTheBucketsDiscounts() {
        val activity = open()
        // firstNotNullOf throws if no bound row holds the pills' container.
        val pills = rows(activity).firstNotNullOf { it.findViewById<ViewGroup>(ViewIds.header_filters_content) }
        (0 until pills.childCount).map { pills.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.label)?.text?.toString() == "Desconto" }.performClick()
        // Idling commits the dialog fragment, so findFragmentByTag can find the sheet.
        shadowOf(Looper.getMainLooper()).idle()

        // the stand-in's discount buckets: up to 5%, 5% to 10%, 10% to 20%
        val sheet = activity.supportFragmentManager.findFragmentByTag("QuickFilterNumericDialog")!!.requireView()
        val buckets = sheet.findViewById<ViewGroup>(ViewIds.search_numeric_buckets_content)
        assertEquals(3, buckets.childCount)
        // A filter change puts a new adapter on the list, so comparing by identity with this
        // instance shows when the narrowed result has arrived.
        val before = list(activity).adapter
        // 5% to 10%: the discounted products of every category
        buckets.getChildAt(1).performClick()
        // Hits must also be bound, because a new adapter can exist before its rows are laid out.
        waitFor { list(activity).adapter !== before && hits(activity).isNotEmpty() }
        // Sorted, because this assertion checks which products remain, not their order.
        assertEquals(listOf("Notebook Delta Slim 13", "Notebook Gama 15 Core i7 16GB", "Smart TV Ômega 65 4K", "Smartphone Beta Lite 64GB",
            "Smartphone Beta Pro 256GB"), names(hits(activity)).sorted())
    }

    /** The redirect of the login the screen started: where the app goes once the user is in. */
    private fun loginRedirect(activity: BestDealsSearchActivity) =
        shadowOf(activity).nextStartedActivity.getStringExtra("LOGIN_REDIRECT_URL")!!

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theHeroCarouselShowsTheFeaturedOffersAndACardsButtonGoesToItsStore() {
        val activity = open()
        // Scrolling to position 0 puts the hero row at child index 0, which the next line relies
        // on.
        laidOut(activity)
        val hero = list(activity).getChildAt(0)
        assertEquals(View.GONE, hero.findViewById<View>(R.id.bestdeals_header_logo).visibility)
        val title = hero.findViewById<TextView>(R.id.title)
        assertEquals("Ofertas do dia", title.text.toString())
        val cards = hero.findViewById<RecyclerView>(R.id.rv_hero)
        assertEquals(3, cards.adapter!!.itemCount)
        // the first card's offer ends in six hours: its countdown takes the discount's place
        val card = cards.getChildAt(0)
        fun text(id: Int) = card.findViewById<TextView>(id)
        assertEquals("Smartphone Alfa 128GB Preto", text(R.id.tv_title_hero).text.toString())
        assertEquals("menor preço via Loja Azul", text(R.id.product_card_name_store_hero).text.toString())
        assertEquals("5% de volta", text(R.id.tv_cashback_percentage_hero).text.toString())
        // The regex's first argument is the text itself, so a failure shows the countdown actually
        // found. The offer ends about six hours ahead, so the countdown reads 06:00:00 or just
        // under it, e.g. 05:59:58 once a few seconds have passed.
        assertTrue(text(R.id.tv_percentage_hero).text.toString(), text(R.id.tv_percentage_hero).text.matches(Regex("0[56]:\\d\\d:\\d\\d")))
        // the second has no end: its discount
        assertEquals("9% OFF", cards.getChildAt(1).findViewById<TextView>(R.id.tv_percentage_hero).text.toString())
        val button = card.findViewById<View>(R.id.ll_hero_btn)
        // Checks every visible part of the first card, and the button, inside the 1080 by 1920
        // window.
        assertOnScreen(title, text(R.id.tv_title_hero), text(R.id.product_card_price_hero), text(R.id.product_card_price_old_hero),
            text(R.id.tv_percentage_hero), text(R.id.product_card_name_store_hero), text(R.id.tv_cashback_percentage_hero), text(R.id.tv_cashback_type), button)

        button.performClick()
        val url = loginRedirect(activity)
        // The redirect must lead to the store's lead link for offer 5001; anything after the query
        // mark is not checked.
        assertTrue(url, url.startsWith("https://www.shop.example/lead/5001?"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun anOfferHitGoesToItsStoreThroughTheCashbackLogin() {
        val activity = open()
        // Tries each adapter position in turn, scrolling it to the top and laying out, until the
        // top child is the wall mount. first() throws if no position matches, and the list stays
        // scrolled at the match.
        val position = (0 until list(activity).adapter!!.itemCount).first { n ->
            laidOut(activity, n)
            list(activity).getChildAt(0).findViewById<TextView>(ViewIds.search_result_item_name)?.text?.toString() == "Suporte de Parede para TV 32 a 55 pol"
        }
        val hit = list(activity).getChildAt(0)
        // Confirms the top child really is the adapter position found, not a recycled view left
        // over from an earlier scroll.
        assertEquals(position, list(activity).getChildAdapterPosition(hit))
        assertEquals("Casa Verde", hit.findViewById<TextView>(ViewIds.action_bar_store_name).text.toString())
        assertOnScreen(hit.findViewById(ViewIds.search_result_item_name), hit.findViewById(ViewIds.search_result_item_price), hit.findViewById(ViewIds.action_bar_store_name))

        hit.findViewById<View>(ViewIds.search_result_item_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val url = loginRedirect(activity)
        // Only the offer id 5021 and the merchant parameter mid=3 are pinned; the other query
        // parameters may vary.
        assertTrue(url, url.startsWith("https://www.shop.example/lead?oid=5021&") && url.contains("mid=3"))
    }

    /** The header's editor's-pick switch, with its seal and word, narrows the deals to the team's picks; off again, all of them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theHeadersEditorsPickSwitchNarrowsTheDealsToThePicksAndBack() {
        val activity = open()
        // Looked up anew on each call, since after a filter change the list holds a new adapter
        // and its rows may be new views.
        fun switch() = rows(activity).firstNotNullOf { it.findViewById<SwitchCompat>(ViewIds.stamp_switch_filter) }
        assertEquals("Alfa Indica", switch().text.toString())
        // the header's one switch shown (best deals have no comparator)
        assertEquals(listOf(switch()), rows(activity).flatMap { visible(SwitchCompat::class.java, it) })
        laidOut(activity)
        // The switch's parent also holds the stamp's seal, which must be on screen too.
        assertOnScreen(switch(), (switch().parent as View).findViewById(ViewIds.filter_stamp))

        var before = list(activity).adapter
        switch().performClick()
        waitFor { list(activity).adapter !== before && hits(activity).isNotEmpty() }
        // the deals rated 4.5 or more
        assertEquals(listOf("Notebook Gama 15 Core i7 16GB", "Smart TV Ômega 65 4K", "Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul"),
            names(hits(activity)).sorted())
        // The switch reads checked after the reload, so the header keeps its state across the
        // adapter swap.
        assertTrue(switch().isChecked)

        before = list(activity).adapter
        switch().performClick()
        waitFor { list(activity).adapter !== before && hits(activity).isNotEmpty() }
        // Switching off brings back all eleven deals, the same count as the unfiltered list.
        assertEquals(11, hits(activity).size)
    }

    /** The header's store pill opens the stores' sheet, whose store keeps that store's deals. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theStorePillsSheetKeepsThatStoresDeals() {
        val activity = open()
        val pills = rows(activity).firstNotNullOf { it.findViewById<ViewGroup>(ViewIds.header_filters_content) }
        // The pill is picked by its label text, so it is found wherever it sits among the pills.
        val store = (0 until pills.childCount).map { pills.getChildAt(it) }.first { it.findViewById<TextView>(ViewIds.label)?.text?.toString() == "Loja" }
        laidOut(activity)
        assertOnScreen(store.findViewById(ViewIds.label))
        // The pill is clicked after laidOut, so the click acts on the view just checked on screen.
        store.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The store sheet shares its QuickFilterDialog tag with the brand sheet of the search
        // result tests.
        val sheet = activity.supportFragmentManager.findFragmentByTag("QuickFilterDialog")!!.requireView()
        val before = list(activity).adapter
        // The chip is matched with contains, so its label may carry more than the store's name;
        // only chips under visible parents are considered.
        visible(Chip::class.java, sheet.findViewById(ViewIds.search_filters_options)).first { it.text.contains("Casa Verde") }.performClick()
        waitFor { list(activity).adapter !== before && hits(activity).isNotEmpty() }
        // Seven of the eleven deals remain, compared sorted by name.
        assertEquals(listOf("Notebook Gama 15 Core i7 16GB", "Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smartphone Alfa 128GB Preto",
            "Smartphone Alfa 256GB Azul", "Smartphone Beta Lite 64GB", "Suporte de Parede para TV 32 a 55 pol"), names(hits(activity)).sorted())
    }
}
