/*
 * Robolectric tests that open the search results, search filter, favorites, expert sections and
 * home hotlinks screens, with each run's remote-config defaults set by the before/after pair
 * below. Each test waits with waitFor until the screen's data has loaded. It then forces a 1080 x
 * 1920 layout with laidOut and checks with assertOnScreen that the chosen views are shown, sized
 * and fully inside that rectangle. Last, it clicks one of them and checks the activity started or
 * the login redirect it carries. The steps must run in that order, because view positions only
 * mean something after the data has arrived and a layout pass has run. scrollTo and visible walk
 * view trees to find the rows and texts to check.
 */
package com.galsalin.search

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids5.ViewIds
import app.routing.IntentNavigator
import backend.StandInBackend
import carousel4.CarouselFragment
import com.galsalin.expert.ui.activity.ExpertSectionsListActivity
import com.galsalin.favorites.presentation.ui.activity.FavoritesActivity
import com.galsalin.search.presentation.filter.ui.activity.SearchFilterActivity
import com.galsalin.search.presentation.result.atomic.AgeDisclaimerView
import com.galsalin.search.presentation.result.atomic.cashback.SearchCashbackView
import com.galsalin.search.presentation.result.atomic.coupon.SearchCouponView
import com.galsalin.search.presentation.result.atomic.seller.SearchSellerView
import com.galsalin.search.presentation.result.atomic.sponsored.SponsoredView
import com.galsalin.search.presentation.result.ui.activity.SearchResultActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationComponents
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import home.hotlinks.HotlinksFragment
import net.ralnera.blipchat.activities.ThreadActivity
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
 * The search, home feed, favorites and expert screens laid out at phone size (1080 x 1920 px):
 * each job's views get a size and lie within the screen, and the job's step works.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class SearchRoomTest {

    /**
     * The five flag keys that backend sets to true before each test and restore sets to false
     * after it.
     */
    private val flags = listOf("ENABLE_SEARCH_SELLER", "ENABLE_ALGOLIA_SPONSORED_OFFER", "ENABLE_TAKEBLIP", "ENABLE_SEARCH_CASHBACK", "ENABLE_SEARCH_COUPON")

    @Before
    fun backend() {
        // Runs before any remote-config default is set, so the defaults below go to an initialized
        // FirebaseRemoteConfig.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        // The `+` joins StandInBackend's base-URL map with the flag map. If a key were in both,
        // the flag's `true` would win.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + flags.associateWith { true })
        // Clears the filter helper's and the favorites cache's state, so filters or favorites left
        // by one test cannot change another test's screens.
        SearchFiltersHelper.clearAll()
        FavoriteRepository.clearCache()
    }

    @After
    fun restore() {
        // Maps the same base-URL keys back to blank values and every flag to false. The next test
        // then starts only with what backend gives it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } + flags.associateWith { false })
        SearchFiltersHelper.clearAll()
    }

    /**
     * Polls for up to 10,000 ms. Each round idles the main looper so posted callbacks run, then
     * sleeps 10 ms so work on other threads can go on. If `done` holds after three rounds, the
     * call returns after about 30 ms.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Checks `done` once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done())
    }

    /** Lays the activity's window out at the phone's size (when the looper has not) and returns its root. */
    private fun laidOut(activity: Activity): View {
        // Idles first so any layout the looper has queued runs before the size check.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // The qualifiers w360dp-h640dp at xxhdpi (3x) give 1080 x 1920 px. An EXACTLY measure and
        // layout runs only when the decor is not already that wide or still has a layout pending.
        if (decor.width != 1080 || decor.isLayoutRequested) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        return decor
    }

    /** The shown views of [root] that got no size, for a failure's message. */
    private fun unsized(root: View): List<String> = when {
        // A view that is not VISIBLE is skipped with its whole subtree. A zero-sized view is
        // reported without descending into it. Other groups recurse into each child.
        root.visibility != View.VISIBLE -> emptyList()
        root.width == 0 || root.height == 0 -> listOf("${root.javaClass.simpleName}#${name(root)} ${root.width}x${root.height}")
        root is ViewGroup -> (0 until root.childCount).flatMap { unsized(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Views without an id show as "-". A generated id has no resource entry, so
     * getResourceEntryName throws and the number itself is used.
     */
    private fun name(v: View) = if (v.id == View.NO_ID) "-" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}")

    /** Each view is shown, has a size and lies on the screen. */
    private fun assertOnScreen(root: View, vararg views: View) {
        // The screen rectangle matches the size laidOut forces.
        val screen = Rect(0, 0, 1080, 1920)
        views.forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            // Window coordinates plus the view's size. contains needs the whole rectangle inside,
            // so a view at y 1800 with height 200 (bottom 2000) fails.
            val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            // On failure the message names the view and its rectangle, and lists every shown view
            // under root that got no size.
            assertTrue("${name(v)} at $rect; unsized: ${unsized(root)}",
                v.isShown && v.width > 0 && v.height > 0 && screen.contains(rect))
        }
    }

    /**
     * Unlike unsized, a matching view is returned without searching its children, and hidden
     * subtrees are skipped.
     */
    private fun <T : View> visible(type: Class<T>, v: View): List<T> = when {
        v.visibility != View.VISIBLE -> emptyList()
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { visible(type, v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun favoritesEmptyStateShowsItsMessage() {
        // setup() drives the activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java, IntentNavigator.favoritesIntent(RuntimeEnvironment.getApplication())).setup().get()
        val text = activity.findViewById<TextView>(R.id.favorites_message_text)
        // The message text is filled in after the favorites load, so the test waits for it.
        waitFor { text.text.isNotEmpty() }
        assertEquals(activity.getString(com.galsalin.zoomandroid.R.string.no_favorites_found), text.text.toString())
        assertOnScreen(laidOut(activity), text, activity.findViewById(R.id.favorites_label))
        // the toolbar (title, delete action) heads the screen, above the message
        assertTrue(activity.findViewById<View>(R.id.favorites_toolbar).bottom <= (text.parent as View).top)
    }

    @Test
    fun expertSectionsShowTheHeaderAndASectionOpens() {
        // A bare Activity serves as the caller, so the intent that start builds can be caught with
        // nextStartedActivity and given to buildActivity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertSectionsListActivity.start(caller, ProductApiBasicDTO().apply {
            categoryId = 10
            categoryName = "Celulares"
            // The expert is parsed from JSON with Gson, so its fields come from the named keys.
            expert = Gson().fromJson("""{"name":"Paula Reis","zendeskCategoryId":10}""", ExpertDTO::class.java)
            product = ProductApiDTO().apply { id = 101 }
        })
        // The expert screen is built from the exact intent that start produced.
        val activity = Robolectric.buildActivity(ExpertSectionsListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val sections = activity.findViewById<LinearLayout>(R.id.expert_session_list)
        // Section rows are added after loading, so the list starts with no children.
        waitFor { sections.childCount > 0 }
        val root = laidOut(activity)
        assertOnScreen(root, activity.findViewById(R.id.expert_header), activity.findViewById(R.id.expert_ballon_question),
            activity.findViewById(R.id.expert_name), sections.getChildAt(0))
        // Clicking the first section must start some activity. Which one is not checked.
        sections.getChildAt(0).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity != null)
    }

    @Test
    fun filterScreenShowsItsChipsAndTheTalkToUsRow() {
        // Opens the results for "Mercado Sol" so that the list holds a filter-button row.
        val results = results("Mercado Sol")
        val list = results.findViewById<RecyclerView>(R.id.search_view_list)
        // The filter button lives inside the result list, so it exists only once the results are
        // bound.
        waitFor { list.findViewById<View>(ViewIds.result_filter_btn) != null }
        list.findViewById<View>(ViewIds.result_filter_btn).performClick()
        // The results screen starts the filter for a result. Its intent is taken from that
        // started-for-result record.
        val filter = Robolectric.buildActivity(SearchFilterActivity::class.java, shadowOf(results).nextStartedActivityForResult.intent).setup().get()
        val groups = filter.findViewById<ViewGroup>(ViewIds.filters_container)
        // Waits until at least three filter groups are added.
        waitFor { groups.childCount >= 3 }
        // Takes the first visible chip whose text contains "Beta". first throws if none exists,
        // which fails the test.
        visible(Chip::class.java, groups).first { it.text.contains("Beta") }.performClick()
        val applied = filter.findViewById<ViewGroup>(ViewIds.search_filters_clear_all)
        // Selecting the chip adds an applied chip to the search_filters_clear_all container.
        waitFor { visible(Chip::class.java, applied).isNotEmpty() }

        val root = laidOut(filter)
        // The talk-to-us row, which must be on screen and start the chat thread screen.
        val talk = filter.findViewById<View>(ViewIds.expert_content)
        assertOnScreen(root, visible(Chip::class.java, applied).first(), filter.findViewById(ViewIds.ll_speak_with), talk,
            filter.findViewById(ViewIds.apply_btn))
        talk.performClick()
        // component!! fails the test if the started intent has no explicit component.
        assertEquals(ThreadActivity::class.java.name, shadowOf(filter).nextStartedActivity.component!!.className)
    }

    @Test
    fun hotlinksEachShowTheirTitle() {
        // Reads /backend/data.json from the test classpath, maps its "home" object to
        // PublicationComponents and takes the first hotlink body. The !! and first fail if either
        // is missing.
        val body = javaClass.getResourceAsStream("/backend/data.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
            .let { Gson().fromJson(it.getAsJsonObject("home"), PublicationComponents::class.java).dynamicBody!! }
            .first { it.type == PublicationsType.HOTLINK }
        // get() before setup() returns the instance buildActivity made, so AppTheme is set before
        // create and the fragment's views inflate with its attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        // A generated id gives the fragment transaction a container to add into.
        val container = LinearLayout(activity).apply { id = View.generateViewId(); orientation = LinearLayout.VERTICAL }
        activity.setContentView(container)
        val section = HotlinksFragment().apply {
            arguments = Bundle().apply {
                // The items and screen name go in through the keys CarouselFragment defines.
                putSerializable(CarouselFragment.ARGUMENT_ITEMS, body)
                putString(CarouselFragment.ARGUMENT_SCREEN, "home")
            }
        }
        // commitNow adds the fragment at once, so its view exists before laidOut.
        activity.supportFragmentManager.beginTransaction().add(container.id, section).commitNow()
        val root = laidOut(activity)
        // Only the quick-link title texts count, in view-tree order.
        val titles = visible(TextView::class.java, section.requireView()).filter { it.id == app.resources12.ResourceIds.quick_link_title }
        // The three titles in the order the data file lists them.
        assertEquals(listOf("Celulares", "Notebooks", "TVs"), titles.map { it.text.toString() })
        titles.forEach { assertOnScreen(root, it) }
        // Each title fits on one line with nothing cut off. Its layout exists because laidOut has
        // run.
        assertTrue(titles.all { it.layout.getEllipsisCount(0) == 0 && it.lineCount == 1 })
        (titles[1].parent as View).performClick()
        // Clicking the second hotlink must start some activity.
        assertTrue(shadowOf(activity).nextStartedActivity != null)
    }

    /**
     * The query goes in under the "query_start" key of the search intent's bundle.
     */
    private fun results(query: String): SearchResultActivity =
        Robolectric.buildActivity(SearchResultActivity::class.java,
            IntentNavigator.algoliaSearchIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putString("query_start", query) })).setup().get()

    /** Scrolls the result list row by row until a row holds a shown view of [type]; returns that view. */
    private fun <T : View> scrollTo(activity: SearchResultActivity, type: Class<T>, which: (T) -> Boolean = { true }): T {
        // shown lists a visible view and all its visible descendants, so a match's children are
        // found too.
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        fun shown(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
            else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else emptyList()
        // Only rows the RecyclerView has attached are searched, so a row off the screen is found
        // only after scrolling brings it in.
        fun found() = (0 until list.childCount).flatMap { shown(list.getChildAt(it)) }.filterIsInstance(type).firstOrNull(which)
        var position = 0
        // Scrolls to position 0, 1, 2 and so on, laying out after each so new rows get bound. The
        // loop stops once the view is found or every position has been tried. If it is never
        // found, the !! below fails.
        while (found() == null && position < list.adapter!!.itemCount) {
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position++, 0)
            laidOut(activity)
        }
        // then brings its row to the top of the list
        var row: View = found()!!
        // Climbs from the found view to the row that is a direct child of the list, whose adapter
        // position the scroll needs.
        while (row.parent !== list) row = row.parent as View
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(list.getChildAdapterPosition(row), 0)
        // After the scroll, rows can be rebound to other views, so the list is laid out again and
        // the view found anew rather than reusing the old reference.
        laidOut(activity)
        return found()!!
    }

    @Test
    fun aSearchsArticleRowShowsItsArticle() {
        // a search with no words finds the whole catalogue, past the articles' row
        val activity = results("")
        // The empty query loads more than 16 items, enough to reach the articles row.
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        waitFor { (list.adapter?.itemCount ?: 0) > 16 }
        val root = laidOut(activity)
        // Any view type counts. The match is by the content_container id.
        val card = scrollTo(activity, View::class.java) { it.id == R.id.content_container }
        assertOnScreen(root, card, card.findViewById(R.id.content_title))
        card.performClick()
        // Opening an article starts an intent with this action.
        assertEquals("zoom.action.articleswebview.open", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aStoresSellerRowShowsItsSponsoredProductsAndTheAgeDisclaimer() {
        val activity = results("Loja Azul")
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        // Waits for more than six items before scrolling, so that both rows exist.
        waitFor { (list.adapter?.itemCount ?: 0) > 6 }
        val root = laidOut(activity)
        // scrolls to each row in turn, and checks it on the screen
        for (type in listOf(SponsoredView::class.java, AgeDisclaimerView::class.java)) {
            // The sponsored row first, then the age disclaimer. Each scrollTo brings its row to
            // the top.
            val row = scrollTo(activity, type)
            // For the sponsored row, four named parts are checked. For the disclaimer, every
            // visible text in it is checked.
            val views = if (type == SponsoredView::class.java)
                listOf(ViewIds.search_result_item_name, ViewIds.search_result_item_price, ViewIds.action_bar_store_name, ViewIds.action_bar_alert_button)
                    .map { row.findViewById<View>(it) }
            else visible(TextView::class.java, row)
            assertOnScreen(root, *views.toTypedArray())
        }
    }

    /** The redirect a started login carries: where the app goes once the user is in. */
    private fun loginRedirect(activity: Activity): String =
        shadowOf(activity).nextStartedActivity.getStringExtra("LOGIN_REDIRECT_URL")!!

    @Test
    fun aStoresSellerRowShowsItsDisclaimerAndItsButtonOpensTheStoresLeadPage() {
        val activity = results("Loja Azul")
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        waitFor { (list.adapter?.itemCount ?: 0) > 6 }
        val root = laidOut(activity)
        // Finds the store's seller row by its view type.
        val seller = scrollTo(activity, SearchSellerView::class.java)
        val disclaimer = seller.findViewById<TextView>(ViewIds.seller_disclaimer_text)
        val button = seller.findViewById<TextView>(ViewIds.lead_btn)
        assertEquals("O cashback não vale para compras pagas com vale-presente.", disclaimer.text.toString())
        // trim ignores spaces around the button text.
        assertEquals("Ativar cashback e ir à loja", button.text.toString().trim())
        assertOnScreen(root, disclaimer, button)
        // logged out: the login, then the store's lead page (its lead offer, the store's id)
        button.performClick()
        val url = loginRedirect(activity)
        // The redirect must carry offer 5001 and, later in the query, mid=1.
        assertTrue(url, url.startsWith("https://www.shop.example/lead?oid=5001&") && url.contains("mid=1"))
    }

    @Test
    fun theStoresWithCashbackStripListsTheStoresSellingWhatWasFoundAndOneOpensItsLeadPage() {
        // The "smart" query yields the cashback strip and the coupon strip.
        val activity = results("smart")
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        waitFor { (list.adapter?.itemCount ?: 0) > 6 }
        val root = laidOut(activity)
        val strip = scrollTo(activity, SearchCashbackView::class.java)
        val title = strip.findViewById<TextView>(R.id.cashback_title)
        assertEquals("Lojas com cashback para smart", title.text.toString())
        // best rate first, each with its rate, then "see all"
        val stores = strip.findViewById<ViewGroup>(R.id.cashback_content)
        // The last child is "see all", so it is left out. With five children, items holds indices
        // 0 to 3.
        val items = (0 until stores.childCount - 1).map { stores.getChildAt(it) }
        // Stores in descending rate order: 8, 5, 4, 3 percent.
        assertEquals(listOf("Casa Verde", "Loja Azul", "Loja Lua", "Mercado Sol"), items.map { it.findViewById<TextView>(R.id.seller_name).text.toString() })
        assertEquals(listOf("8% de volta", "5% de volta", "4% de volta", "3% de volta"), items.map { it.findViewById<TextView>(R.id.cashback_value).text.toString() })
        assertOnScreen(root, title, strip.findViewById(R.id.cashback_warning), *items.toTypedArray(), stores.getChildAt(stores.childCount - 1))
        items.first().performClick()
        // The first, highest-rate store leads to its offer 5003 with no added query.
        assertEquals("https://www.store.example/lead?oid=5003", loginRedirect(activity))
    }

    @Test
    fun aCouponWithoutACodeShowsSeeOffersAndItsSheetTheStoresLogoAndCashback() {
        val activity = results("smart")
        val list = activity.findViewById<RecyclerView>(R.id.search_view_list)
        waitFor { (list.adapter?.itemCount ?: 0) > 6 }
        val root = laidOut(activity)
        // Finds the coupons strip, then the Mercado Sol row inside it.
        val coupons = scrollTo(activity, SearchCouponView::class.java)
        val rows = coupons.findViewById<ViewGroup>(ViewIds.coupons_content)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.seller_name).text.toString() == "Mercado Sol" }
        val logo = row.findViewById<View>(ViewIds.coupon_seller_logo)
        // A coupon without a code shows "Ver ofertas" as its type.
        assertEquals("Ver ofertas", row.findViewById<TextView>(ViewIds.coupon_type).text.toString())
        assertOnScreen(root, row.findViewById(ViewIds.coupon_rate_value), logo, row.findViewById(ViewIds.coupon_type))
        // the store's round logo is asked for
        assertTrue(logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null)

        row.performClick()
        // Idling lets the fragment transaction that the click posted run, so the sheet is present.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by its "coupon_dialog" tag. The cast fails if it is not a
        // DialogFragment.
        val sheet = activity.supportFragmentManager.findFragmentByTag("coupon_dialog") as androidx.fragment.app.DialogFragment
        val view = sheet.requireView()
        // The sheet has its own dialog window outside the activity's decor, so laidOut would not
        // lay it out. It is measured and laid out the same way here.
        val sheetRoot = sheet.dialog!!.window!!.decorView
        sheetRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        sheetRoot.layout(0, 0, 1080, 1920)
        val cashback = view.findViewById<TextView>(ViewIds.cashback)
        val lead = view.findViewById<TextView>(ViewIds.coupon_lead)
        assertEquals("3% de volta", cashback.text.toString())
        assertEquals("Oferta", view.findViewById<TextView>(ViewIds.coupon_type_label).text.toString())
        assertEquals("Ver ofertas", lead.text.toString())
        // With no code, the copy-code button is GONE.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.coupon_btn).visibility)
        // A Glide target tag on seller_img means an image load was started for it.
        assertTrue(view.findViewById<View>(ViewIds.seller_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null)
        assertOnScreen(sheetRoot, view.findViewById(ViewIds.seller_img), cashback, lead)
        // logged out: the login, then the store's lead page
        lead.performClick()
        val url = loginRedirect(activity)
        // Offer 5002 and mid=2, the values for Mercado Sol's coupon.
        assertTrue(url, url.startsWith("https://www.shop.example/lead?oid=5002&") && url.contains("mid=2"))
    }
}
