/*
 * Robolectric tests that open SearchResultActivity through IntentNavigator.algoliaSearchIntent
 * with a query_start string, with StandInBackend answering. Three remote-config flags are set on
 * before each test and off after. Tests run the main looper until the list has content, force it
 * to bind every row with a tall double layout, then read rows by view id, by visible text or by
 * visible views of a type. Filter-screen tests build SearchFilterActivity from the intent the list
 * recorded, drive it, and hand its result back with receiveResult, watching for a new adapter.
 * Tests that change other shared state restore it in finally blocks.
 */
package com.galsalin.search.presentation.result.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ids5.ViewIds
import app.routing.IntentNavigator
import app.search.result.SearchResultAdapter
import app.search.result.SearchResultListener
import app.theme.ProductPageCellRegistry
import com.galsalin.productpage.presentation.activity.ProductPageActivity
import backend.StandInBackend
import com.galsalin.pricehistory.activity.PriceHistoryActivity
import com.galsalin.search.R
import com.galsalin.search.presentation.filter.ui.activity.SearchFilterActivity
import com.galsalin.search.presentation.result.atomic.coupon.SearchCouponView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.google.android.material.chip.Chip
import com.galsalin.search.presentation.result.atomic.AgeDisclaimerView
import com.galsalin.search.presentation.result.atomic.conversational.ConversationalSearchView
import com.galsalin.search.presentation.result.atomic.sponsored.SponsoredView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Jobs of the search result list, from the intent the search box sends to what the list shows
 * with the stand-in backend answering: hits with their stamps, sponsored items and the age
 * disclaimer, a stamped hit's product page with its seal; a store's seller row and coupons, a coupon's code sheet; sorting; the price and facet quick filters; the filter screen
 * (its stamp rows); the empty state; an adult hit's warning; a brand the query names as a filter; the conversational question.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class SearchResultActivityTest {

    /**
     * Each flag is set true in the defaults before every test and false after it.
     */
    private val flags = listOf("ENABLE_SEARCH_SELLER", "ENABLE_SEARCH_COUPON", "ENABLE_ALGOLIA_SPONSORED_OFFER")

    @Before
    fun backend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        // The map sum keeps the base URLs and adds the flags; on a key clash the right-hand entry
        // would win.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + flags.associateWith { true })
        SearchFiltersHelper.clearAll()
    }

    @After
    fun flagsOff() {
        // Turns the three flags off after each test, so a later test sees them on only if its own
        // setup sets them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { false })
        SearchFiltersHelper.clearAll()
    }

    /**
     * Unlike the best-deals test's open, this one returns at once; each caller waits for what it
     * needs, whether hits, the empty state or a view.
     */
    private fun open(query: String): SearchResultActivity {
        val intent = IntentNavigator.algoliaSearchIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putString("query_start", query) })
        return Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
    }

    private fun list(activity: SearchResultActivity) = activity.findViewById<RecyclerView>(R.id.search_view_list)

    /**
     * Same polling as the best-deals tests: up to ten seconds, idling the looper and sleeping 10
     * ms a round, and no failure of its own on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** Lays the whole list out (every row bound) and returns the views of the rows, top to bottom. */
    private fun rows(activity: SearchResultActivity): List<View> {
        val list = list(activity)
        // Two passes, with the looper idled in each: rows bound in the first pass may post work or
        // request layout, and the second pass measures them again. The 60,000 px height keeps
        // every row bound at once.
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 60_000)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first list of visible texts; Chips and buttons extend TextView, so their labels count
     * too, while hidden subtrees are skipped.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> visible(type: Class<T>, v: View): List<T> = when {
        v.visibility != View.VISIBLE -> emptyList()
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { visible(type, v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The filter button among the results opens the filter screen for a result, as the list starts it. */
    private fun openFilterScreen(activity: SearchResultActivity): Pair<Intent, SearchFilterActivity> {
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        rows(activity).firstNotNullOf { it.findViewById<View>(ViewIds.result_filter_btn) }.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        return started to Robolectric.buildActivity(SearchFilterActivity::class.java, started).setup().get()
    }

    /** Applies the filter screen's choice (shown as a chip), hands its result back and returns the narrowed list's names. */
    private fun applyFilters(activity: SearchResultActivity, started: Intent, filter: SearchFilterActivity): Set<String> {
        // An applied chip in the clear-all group shows the choice has registered before apply is
        // pressed.
        waitFor { visible(Chip::class.java, filter.findViewById(ViewIds.search_filters_clear_all)).isNotEmpty() }
        filter.findViewById<View>(ViewIds.apply_btn).performClick()
        // Apply must finish the filter screen; its result code and intent are then handed to the
        // list as the answer to the original start.
        assertTrue(filter.isFinishing)
        val before = list(activity).adapter
        shadowOf(activity).receiveResult(started, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        waitFor { list(activity).adapter !== before && hitNames(rows(activity)).isNotEmpty() }
        // A set, because the narrowed list's order is not checked.
        return hitNames(rows(activity)).toSet()
    }

    /** Lays the activity's window out at the phone's size (when the looper has not) and returns its root. */
    private fun laidOut(activity: Activity): View {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // The window is measured only when the looper has not already laid it out at 1080 wide, or
        // a layout is pending; otherwise the existing positions are kept. This works for the
        // filter screen too.
        if (decor.width != 1080 || decor.isLayoutRequested) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        return decor
    }

    /** Each view is shown, has a size and lies on the phone's screen. */
    private fun assertOnScreen(vararg views: View) {
        views.forEach { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            assertTrue("${v.javaClass.simpleName} at $rect",
                v.isShown && v.width > 0 && v.height > 0 && Rect(0, 0, 1080, 1920).contains(rect))
        }
    }

    /**
     * Rows without a hit view or a name give no entry, thanks to the safe calls, so header and
     * other rows drop out.
     */
    private fun hitNames(rows: List<View>) =
        rows.mapNotNull { it.findViewById<View>(ViewIds.search_result_view)?.findViewById<TextView>(ViewIds.search_result_item_name)?.text?.toString() }

    @Test
    fun queryShowsHitsWithStampsAndTheAgeDisclaimer() {
        val activity = open("smart tv")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val rows = rows(activity)

        // The exact list pins both which TVs are returned and their order.
        assertEquals(listOf("Smart TV Ômega 65 4K", "Smart TV Ômega 50 4K", "Smart TV Sigma 43 Full HD"), hitNames(rows))
        // the best-rated TV carries the team's pick stamp
        val first = rows.first { it.findViewById<View>(ViewIds.search_result_view) != null }
        assertTrue(texts(first).contains("Indicação da equipe"))
        // one of the hits asks for the age disclaimer, whose text shows once
        val disclaimer = rows.flatMap { visible(AgeDisclaimerView::class.java, it) }.flatMap { texts(it) }
        // Exactly one text across all disclaimer views: a second disclaimer, or one with a second
        // text, fails the check.
        assertEquals(listOf(activity.getString(R.string.search_age_disclaimer_text)), disclaimer)
    }

    /** Each hit of a query is listed, the sixth too (the cashback and banner rows come before it). */
    @Test
    fun aQueryListsEachOfItsHits() {
        val activity = open("smart")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        // Compared as a set, so only membership is checked: all seven products whose names start
        // with "smart".
        assertEquals(setOf("Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul", "Smartphone Beta Lite 64GB", "Smartphone Beta Pro 256GB",
            "Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smart TV Sigma 43 Full HD"), hitNames(rows(activity)).toSet())
    }

    /** A hit with a stamp opens its product page, which shows the stamp's seal among its tags. */
    @Test
    fun aStampedHitOpensItsProductPageWithTheSeal() {
        val activity = open("notebook")
        // Waits for the named hit itself, since the notebook's row may bind after the first ones.
        waitFor { hitNames(rows(activity)).any { it.startsWith("Notebook Gama 15") } }
        rows(activity).first { it.findViewById<TextView>(ViewIds.search_result_item_name)?.text?.startsWith("Notebook Gama 15") == true }
            .findViewById<View>(ViewIds.search_result_item_container).performClick()
        // peek leaves the intent in place for nextStartedActivity on the next line.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        try {
            // The seal's tags container has an id from the zoomandroid module's R, reached through
            // the seal line's view.
            val seals = page.get().findViewById<View>(ViewIds.product_seal_line_1).findViewById<ViewGroup>(com.galsalin.zoomandroid.R.id.tags_view_scroll_container)
            waitFor { seals.childCount > 0 }
            assertTrue(seals.childCount > 0)
        } finally {
            // The page is torn down, and the private cells list of the ProductPageCellRegistry
            // object is cleared by reflection, even when the assertion fails, so cells registered
            // by this page do not reach later tests.
            page.pause().stop().destroy()
            (ProductPageCellRegistry::class.java.getDeclaredField("cells").apply { isAccessible = true }.get(ProductPageCellRegistry) as MutableList<*>).clear()
        }
    }

    @Test
    fun aHitsGraphIconOpensItsPriceHistory() {
        val activity = open("smart tv")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        // The first hit is the best-rated TV, Smart TV Ômega 65 4K, as the first test shows.
        val card = rows(activity).firstNotNullOf { it.findViewById<View>(ViewIds.search_result_view) }
        // the icon's inner image takes the tap
        (card.findViewById<ViewGroup>(ViewIds.action_bar_alert_chart)).getChildAt(0).performClick()
        val history = shadowOf(activity).nextStartedActivityForResult.intent
        // Resolving the intent through the package manager checks where it lands, whether the
        // intent names the class or only an action.
        assertEquals(PriceHistoryActivity::class.java.name, activity.packageManager.resolveActivity(history, 0)!!.activityInfo.name)
        // getIntExtra falls back to 0, so a missing or differently typed id fails the comparison
        // with 302.
        assertEquals(302, history.getIntExtra("product_id", 0))
        assertEquals("Smart TV Ômega 65 4K", history.getStringExtra("prodName"))
    }

    @Test
    fun aStoreNameShowsItsSellerRowCouponsAndSponsoredItems() {
        val activity = open("Loja Azul")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val rows = rows(activity)
        // Visible texts of every row, flattened; on failure the whole list is printed in the
        // message.
        val shown = rows.flatMap { texts(it) }

        assertTrue(shown.toString(), shown.contains("Cashback e cupom no Loja Azul"))
        assertTrue(shown.toString(), shown.contains("Cupons de Desconto Loja Azul"))
        // 10% OFF is the coupon's rate, which the coupon sheet test shows again as its title.
        assertTrue(shown.toString(), shown.contains("10% OFF"))
        // no category is adopted from a store's name, so its two best-rated products come back as
        // sponsored items
        val sponsored = rows.flatMap { visible(SponsoredView::class.java, it) }.flatMap { texts(it) }
        assertTrue(sponsored.toString(), sponsored.containsAll(listOf("Notebook Gama 15 Core i7 16GB", "Smartphone Alfa 256GB Azul")))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun sortingByLowestPriceReordersTheHits() {
        val activity = open("smartphone")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val before = list(activity).adapter
        val sort = rows(activity).firstNotNullOf { it.findViewById<View>(ViewIds.result_order_filter_btn) }
        // The sort button is checked on a phone-sized window before being tapped.
        laidOut(activity)
        assertOnScreen(sort)
        sort.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling committed the order dialog, found here by its tag; the !! fails the test if the
        // tag is absent.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FilterOrderDialog")!!
        dialog.requireView().findViewById<View>(ViewIds.filter_order_menor_preco_content).performClick()

        // Only a new adapter is awaited here; the assertion then needs all four phones bound.
        waitFor { list(activity).adapter !== before }
        // Lowest price first: the exact order of the four phones.
        assertEquals(
            listOf("Smartphone Beta Lite 64GB", "Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul", "Smartphone Beta Pro 256GB"),
            hitNames(rows(activity))
        )
    }

    @Test
    fun thePricePillOpensThePriceSheetWhoseBucketNarrowsTheList() {
        val activity = open("smartphone")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val pills = rows(activity).firstNotNullOf { it.findViewById<ViewGroup>(ViewIds.header_filters_content) }
        (0 until pills.childCount).map { pills.getChildAt(it) }.first { texts(it).contains("Preço") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the phones' prices fall in all three of the stand-in's buckets; the first is open below
        val sheet = activity.supportFragmentManager.findFragmentByTag("QuickFilterPriceDialog")!!.requireView()
        val buckets = sheet.findViewById<ViewGroup>(ViewIds.search_price_buckets_content)
        assertEquals(3, buckets.childCount)
        // The first of the three price buckets leaves a single phone.
        val before = list(activity).adapter
        buckets.getChildAt(0).performClick()
        waitFor { list(activity).adapter !== before && hitNames(rows(activity)).isNotEmpty() }
        // Compared after distinct, so the check holds even if the same product fills more than one
        // row.
        assertEquals(listOf("Smartphone Beta Lite 64GB"), hitNames(rows(activity)).distinct())
    }

    @Test
    fun theBrandPillOpensTheFacetSheetWhoseValueNarrowsTheList() {
        val activity = open("smartphone")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val pills = rows(activity).firstNotNullOf { it.findViewById<ViewGroup>(ViewIds.header_filters_content) }
        (0 until pills.childCount).map { pills.getChildAt(it) }.first { texts(it).contains("Marca") }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The brand sheet is the generic facet dialog, the same tag the best-deals store sheet
        // uses.
        val sheet = activity.supportFragmentManager.findFragmentByTag("QuickFilterDialog")!!.requireView()
        val before = list(activity).adapter
        visible(Chip::class.java, sheet.findViewById(ViewIds.search_filters_options)).first { it.text.contains("Beta") }.performClick()
        waitFor { list(activity).adapter !== before && hitNames(rows(activity)).isNotEmpty() }
        // Both Beta phones and no others remain.
        assertEquals(setOf("Smartphone Beta Pro 256GB", "Smartphone Beta Lite 64GB"), hitNames(rows(activity)).toSet())
    }

    @Test
    fun theFilterScreenShowsFacetsPriceAndTheLongListAndItsChoiceNarrowsTheList() {
        // a store's name: what it sells, six brands, and no category adopted from the query
        val activity = open("Mercado Sol")
        val (started, filter) = openFilterScreen(activity)
        val groups = filter.findViewById<ViewGroup>(ViewIds.filters_container)
        // At least three groups must be present before the titles are read.
        waitFor { groups.childCount >= 3 }

        val titles = (0 until groups.childCount).map { groups.getChildAt(it).findViewById<TextView>(ViewIds.search_filter_title).text.toString() }
        assertEquals(listOf("Categoria", "Marca", "Loja"), titles)
        assertEquals(View.VISIBLE, filter.findViewById<View>(ViewIds.filter_price_content).visibility)
        // six brands: five shown, the rest behind "see all"
        val brands = (0 until groups.childCount).map { groups.getChildAt(it) }.first { it.tag == "filterFacets.Marca" }
        fun chips() = visible(Chip::class.java, brands)
        assertEquals(5, chips().size)
        // See all reveals the hidden sixth brand, so the visible chip count goes from 5 to 6.
        brands.findViewById<View>(ViewIds.search_filter_see_all).performClick()
        assertEquals(6, chips().size)

        // The chip is matched with contains, so the label may hold more than the brand.
        chips().first { it.text.contains("Beta") }.performClick()
        assertEquals(setOf("Smartphone Beta Pro 256GB", "Smartphone Beta Lite 64GB"), applyFilters(activity, started, filter))
    }

    @Test
    fun theFilterScreensDiscountBucketNarrowsTheList() {
        val activity = open("smartphone")
        val (started, filter) = openFilterScreen(activity)
        val numeric = filter.findViewById<View>(ViewIds.filter_numeric_content)
        // the section starts shown: its buckets come with the filters
        val buckets = numeric.findViewById<ViewGroup>(ViewIds.search_numeric_buckets_content)
        // Waits until the section is shown and its buckets exist, since both come with the
        // filters' response.
        waitFor { numeric.visibility == View.VISIBLE && buckets.childCount > 0 }

        // the last of the stand-in's discount buckets: 10% to 20%
        buckets.getChildAt(buckets.childCount - 1).performClick()
        assertEquals(setOf("Smartphone Alfa 128GB Preto", "Smartphone Beta Lite 64GB"), applyFilters(activity, started, filter))
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    fun theFilterScreensTypedPriceRangeNarrowsTheList() {
        val activity = open("smartphone")
        val (started, filter) = openFilterScreen(activity)
        val price = filter.findViewById<View>(ViewIds.filter_price_content)
        waitFor { price.visibility == View.VISIBLE }

        // the fields take the digits as cents: R$ 1.000,00 to R$ 2.500,00
        price.findViewById<TextView>(ViewIds.search_filter_price_lower_bound).text = "100000"
        price.findViewById<TextView>(ViewIds.search_filter_price_higher_bound).text = "250000"
        // The go button applies the typed range before the filter screen's apply.
        price.findViewById<View>(ViewIds.search_filter_price_go_button).performClick()
        // Only the two Alfa phones fall between R$ 1.000,00 and R$ 2.500,00.
        assertEquals(setOf("Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul"), applyFilters(activity, started, filter))
    }

    @Test
    fun aCouponOpensItsCodeSheetWhichCopiesTheCode() {
        val activity = open("Loja Azul")
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 6 }
        val coupon = rows(activity).flatMap { visible(SearchCouponView::class.java, it) }.first()
        // The click listener sits on an ancestor of the rate's text, so the loop climbs parents
        // until it reaches the first view that has one.
        var item: View = coupon.findViewById<TextView>(ViewIds.coupon_rate_value)
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Idling after the click commits the sheet tagged coupon_dialog.
        val sheet = activity.supportFragmentManager.findFragmentByTag("coupon_dialog")!!.requireView()
        assertEquals("10% OFF", sheet.findViewById<TextView>(ViewIds.title).text.toString())
        assertEquals("Código", sheet.findViewById<TextView>(ViewIds.coupon_type_label).text.toString())
        assertEquals("AZUL10", sheet.findViewById<TextView>(ViewIds.coupon_value).text.toString())
        sheet.findViewById<View>(ViewIds.coupon_btn).performClick()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The copy button must put the code on the system clipboard as its first item.
        assertEquals("AZUL10", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aCouponsSheetComesBackWhenTheScreenIsRecreated() {
        val intent = IntentNavigator.algoliaSearchIntent(RuntimeEnvironment.getApplication(), Bundle().apply { putString("query_start", "Loja Azul") })
        // The controller is kept so the same activity can be recreated later.
        val controller = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup()
        waitFor { (list(controller.get()).adapter?.itemCount ?: 0) > 6 }
        // Same search as the previous test, waiting for the coupon row, then climbing from the
        // rate's text to its clickable ancestor.
        var item: View = rows(controller.get()).flatMap { visible(SearchCouponView::class.java, it) }.first().findViewById<TextView>(ViewIds.coupon_rate_value)
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // a rotation: the fragment manager makes the sheet again from its class
        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The new activity's fragment manager holds the restored sheet under the same tag, and it
        // must show the same title and code.
        val sheet = activity.supportFragmentManager.findFragmentByTag("coupon_dialog")!!.requireView()
        assertEquals("10% OFF", sheet.findViewById<TextView>(ViewIds.title).text.toString())
        assertEquals("AZUL10", sheet.findViewById<TextView>(ViewIds.coupon_value).text.toString())
    }

    @Test
    fun aQueryWithNoResultsShowsTheEmptyState() {
        val activity = open("geladeira")
        val empty = activity.findViewById<View>(R.id.search_result_empty)
        // Only the empty view's visibility is awaited, since an empty result may bind no rows to
        // wait on.
        waitFor { empty.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, empty.visibility)
        // The query is quoted with typographic quotes in the empty text.
        assertEquals("Nenhum resultado para “geladeira”", activity.findViewById<TextView>(R.id.search_result_empty_text).text.toString())
    }

    @Test
    fun aSearchListsTheArticleHitsAndOneOpensItsPage() {
        // a search with no words finds the whole catalogue, past the articles' row
        val activity = open("")
        // More than 16 items means the list reaches the articles' row, the sixteenth row in the
        // count test's tally.
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 16 }
        val row = rows(activity).first { it.findViewById<View>(R.id.content_container) != null }
        // each hit's title is shown as its category (upper case), its subtitle as its title
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("NOTEBOOKS", "Como escolher um notebook")))
        row.findViewById<View>(R.id.content_container).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.articleswebview.open", page.action)
        // The webview's url extra must equal the article path resolved against StandInBackend.url.
        assertEquals(StandInBackend.url("artigos/como-escolher-um-notebook"), page.getStringExtra("deeplink.webview.url"))
    }

    /** A long list shows each hit once, and the expert's row besides the articles' row. */
    @Test
    fun aLongListShowsEachHitOnceAndTheExpertsRow() {
        val activity = open("")
        // More than 17 items means the list reaches the expert's row, the seventeenth row in the
        // count test's tally.
        waitFor { (list(activity).adapter?.itemCount ?: 0) > 17 }
        val rows = rows(activity)
        val names = hitNames(rows)
        // A name list equal to its own distinct list has no hit shown twice.
        assertEquals(names.distinct(), names)
        assertTrue(rows.any { it.findViewById<View>(ViewIds.expert_view) != null })
    }

    /** Eight hits take a row each: the extra rows up to the last hit are counted besides them. */
    @Test
    fun eightHitsAreEachCounted() {
        // A java.lang.reflect.Proxy implements SearchResultListener with a handler that returns
        // null for every call, so the adapter can be built without a screen of its own.
        val listener = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SearchResultListener::class.java)) { _, _, _ -> null } as SearchResultListener
        // Built directly from eight empty SearchHitDTO objects; open("") only supplies a live
        // activity as its first argument.
        val adapter = SearchResultAdapter(open(""), "busca", "", 1, null, SearchSortDTO.RELEVANCE, ArrayList(List(8) { SearchHitDTO() }), null, listener, null)
        // the five header rows, the sponsored row (5), cashback (8), banner (12), coupon (13), articles (16) and expert (17)
        assertEquals(8 + 11, adapter.itemCount)
    }

    /** The filter screen's stamp rows count their hits; the editor's pick, turned on (its chip) and applied, leaves the team's picks. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theFilterScreensStampRowsCountTheirHitsAndTheEditorsPickNarrowsTheList() {
        // four phones, each with an offer below its base price, two of them rated 4.5 or more
        val activity = open("smartphone")
        val (started, filter) = openFilterScreen(activity)
        val lowering = filter.findViewById<TextView>(ViewIds.filter_deals_highLowering_description)
        val pick = filter.findViewById<TextView>(ViewIds.filter_deals_editorPick_description)
        // the stamps section is bound once the filters have come (the layout starts it shown)
        waitFor { filter.findViewById<View>(ViewIds.filter_stamps_content).visibility == View.VISIBLE && lowering.text.isNotEmpty() && pick.text.isNotEmpty() }
        // All four phones have an offer below their base price, and the row counts them.
        assertEquals("4 produtos com preço abaixo da média", lowering.text.toString())
        assertEquals("2 produtos escolhidos pelos nossos especialistas", pick.text.toString())
        // laidOut is given the filter screen's own window, since the assertions below check its
        // views.
        laidOut(filter)
        assertOnScreen(filter.findViewById(ViewIds.filter_deals_highLowering_img), lowering, filter.findViewById(ViewIds.filter_deals_highLowering),
            filter.findViewById(ViewIds.filter_deals_editorPick_img), pick, filter.findViewById(ViewIds.filter_deals_editorPick))

        // Tapping the row's content turns the switch on, as the next line checks.
        filter.findViewById<View>(ViewIds.filter_editorpick_content).performClick()
        assertTrue(filter.findViewById<SwitchCompat>(ViewIds.filter_deals_editorPick).isChecked)
        waitFor { visible(Chip::class.java, filter.findViewById(ViewIds.search_filters_clear_all)).isNotEmpty() }
        // The applied chip is labelled like the best-deals header's switch.
        assertEquals(listOf("Alfa Indica"), visible(Chip::class.java, filter.findViewById(ViewIds.search_filters_clear_all)).map { it.text.toString() })
        assertEquals(setOf("Smartphone Alfa 128GB Preto", "Smartphone Alfa 256GB Azul"), applyFilters(activity, started, filter))
    }

    /** A hit for adults only brings the header's warning, which asks the age; "yes" and confirm store the answer. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun anAdultHitShowsTheHeadersWarningWhichAsksTheAge() {
        // The stored answer starts false, so the warning shows and the test can see it become
        // true.
        AdultPreferences.setUserAdult(false)
        val activity = open("sensual")
        waitFor { hitNames(rows(activity)).isNotEmpty() }
        val warning = rows(activity).firstNotNullOf { it.findViewById<TextView>(ViewIds.result_adult_content) }
        assertEquals(activity.getString(R.string.header_content_adult_content_warning), warning.text.toString())
        laidOut(activity)
        assertOnScreen(warning)

        warning.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cast to DialogFragment so isAdded can show it was dismissed after confirm.
        val dialog = activity.supportFragmentManager.findFragmentByTag("AdultContentDialog") as DialogFragment
        val sheet = dialog.requireView()
        val yes = sheet.findViewById<View>(ViewIds.dialog_adult_content_button_yes)
        val confirm = sheet.findViewById<TextView>(ViewIds.dialog_adult_content_button_confirm)
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf(activity.getString(R.string.adult_check_question), "Sim", "Não", "Confirmar")))
        assertOnScreen(yes, sheet.findViewById(ViewIds.dialog_adult_content_button_no), confirm)
        // Yes is chosen before confirm; confirm then stores the answer and closes the dialog.
        yes.performClick()
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(true, AdultPreferences.getUserAdult())
    }

    /** A query naming a brand comes back with that brand as a filter: the header counts it and the filter screen shows it applied. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aBrandTheQueryNamesIsAppliedAsAFilter() {
        val activity = open("gama")
        waitFor { hitNames(rows(activity)).isNotEmpty() }
        val count = rows(activity).firstNotNullOf { it.findViewById<TextView>(ViewIds.filter_selected_qtd_text) }
        // The header counts one applied filter, the brand that the query named.
        assertEquals("1", count.text.toString())
        laidOut(activity)
        assertOnScreen(count)

        // The started intent is not needed, since no result is handed back.
        val (_, filter) = openFilterScreen(activity)
        val applied = filter.findViewById<ViewGroup>(ViewIds.search_filters_clear_all)
        waitFor { visible(Chip::class.java, applied).isNotEmpty() }
        // The filter screen shows exactly one applied chip, the brand.
        assertEquals(listOf("Gama"), visible(Chip::class.java, applied).map { it.text.toString() })
    }

    /** The conversational search's question offers a pill a brand; one narrows the list, and then the experts are offered. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theConversationalQuestionsPillNarrowsTheListThenOffersTheExperts() {
        val conversational = listOf("ENABLE_ALL_ASSISTANT_FEATURES", "ENABLE_CONV_SEARCH")
        // Sets the base URLs, the shared flags and the two conversational flags in one defaults
        // map.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + (flags + conversational).associateWith { true })
        try {
            val activity = open("smartphone")
            // singleOrNull gives null when there is no such view or more than one, so the wait
            // below holds out for exactly one.
            fun conversation() = rows(activity).flatMap { visible(ConversationalSearchView::class.java, it) }.singleOrNull()
            waitFor { conversation() != null }
            val pills = conversation()!!.findViewById<ViewGroup>(R.id.filters)
            assertEquals("Qual marca de celular você prefere?", conversation()!!.findViewById<TextView>(R.id.conv_search_title).text.toString())
            // The pills offer the two phone brands in this order.
            assertEquals(listOf("Alfa", "Beta"), (0 until pills.childCount).map { pills.getChildAt(it).findViewById<TextView>(R.id.pill_label).text.toString() })
            laidOut(activity)
            assertOnScreen(conversation()!!.findViewById(R.id.conv_search_title), pills.getChildAt(0), pills.getChildAt(1))

            val before = list(activity).adapter
            // The second pill, Beta.
            pills.getChildAt(1).performClick()
            waitFor { list(activity).adapter !== before && hitNames(rows(activity)).isNotEmpty() }
            assertEquals(setOf("Smartphone Beta Lite 64GB", "Smartphone Beta Pro 256GB"), hitNames(rows(activity)).toSet())
            val expert = conversation()!!.findViewById<View>(R.id.conv_search_expert_content)
            // After a pill is chosen, the title changes and the experts' entry appears.
            assertEquals("Veja se esses produtos te atendem!", conversation()!!.findViewById<TextView>(R.id.conv_search_title).text.toString())
            laidOut(activity)
            assertOnScreen(expert)
            expert.performClick()
            // Only the action is compared with the expert question intent's.
            assertEquals(IntentNavigator.expertQuestionIntent(activity).action, shadowOf(activity).nextStartedActivity.action)
        } finally {
            // The conversational flags are turned off even if an assertion fails; the shared flags
            // are turned off after the test.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(conversational.associateWith { false })
        }
    }
}
