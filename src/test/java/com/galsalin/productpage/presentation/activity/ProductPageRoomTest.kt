package com.galsalin.productpage.presentation.activity

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.res2.ResourceIds
import app.routing.IntentNavigator
import app.theme.ProductPageCellRegistry
import backend.StandInBackend
import com.galsalin.overview.presentation.activity.ProductImagesFullscreenActivity
import com.galsalin.zoomandroid.R
import android.widget.TextView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The product page at phone size (1080 x 1920): the overview's gallery and pros-and-cons banner, and the menu's selected mark, have room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.galsalin.zoomandroid.ZoomApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ProductPageRoomTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private val flags = listOf("ENABLE_ALL_ASSISTANT_FEATURES", "ENABLE_EXPERT_REVIEW", "ENABLE_EXPERT_CONTACT")

    private val opened = ArrayList<ActivityController<ProductPageActivity>>()

    /** As ProductPageActivityTest: flags back to their defaults, the pages closed and their cells dropped from the registry. */
    @After
    fun closePages() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { "false" })
        opened.forEach { it.pause().stop().destroy() }
        (ProductPageCellRegistry::class.java.getDeclaredField("cells").apply { isAccessible = true }.get(ProductPageCellRegistry) as MutableList<*>).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page of product 101 as IntentNavigator opens it, once its product is shown, laid out at 1080 x 1920. */
    private fun open(flagsOn: Boolean): ProductPageActivity {
        if (flagsOn) FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { "true" })
        val intent = IntentNavigator.productPageIntent(RuntimeEnvironment.getApplication(), 101)
        val activity = Robolectric.buildActivity(ProductPageActivity::class.java, intent).setup().visible().also { opened += it }.get()
        val name = activity.findViewById<TextView>(ResourceIds.product_overview_name)
        val end = System.currentTimeMillis() + 10_000
        while (name.text.isNullOrEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        idle()
        layOut(activity)
        return activity
    }

    private fun layOut(activity: ProductPageActivity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    /** The page scrolled to [view]: it has width and height, and lies within the screen. */
    private fun assertRoom(activity: ProductPageActivity, view: View, name: String) {
        val scroll = activity.findViewById<View>(R.id.product_page_scrollview)
        var y = 0
        var v: View = view
        while (v.parent !== scroll) { y += v.top; v = v.parent as View }
        layOut(activity)
        // to the screen's middle (the page's own scroll listener may move it a little further)
        scroll.scrollTo(0, maxOf(0, y - 600))
        assertOnScreen(view, name)
    }

    private fun assertOnScreen(view: View, name: String) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name ${view.width}x${view.height} at ${at[1]}", view.isShown && view.width > 0 && view.height > 0 && at[1] >= 0 && at[1] + view.height <= 1920)
    }

    @Test
    fun theGalleryHasRoomAndOpensTheImages() {
        val activity = open(flagsOn = false)
        val pager = activity.findViewById<ViewPager>(ResourceIds.product_overview_view_pager)
        assertRoom(activity, pager, "gallery")
        assertTrue(pager.getChildAt(0).height > 0)
        pager.getChildAt(0).performClick()
        assertEquals(ProductImagesFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theProsAndConsBannerHasRoomAndOpensItsSheet() {
        val activity = open(flagsOn = true)
        val banner = activity.findViewById<View>(R.id.prod_microcontent_banner)
        assertRoom(activity, banner.findViewById(R.id.search_result_info_see_pros), "pros and cons")
        banner.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ProsAndConsDialog") != null)
    }

    @Test
    fun theSelectedMenuEntryIsMarked() {
        val activity = open(flagsOn = false)
        // the page's scroll has the registry refresh its cells: the offers' header, in view, selects "Preços"
        activity.findViewById<View>(R.id.product_page_scrollview).scrollTo(0, activity.findViewById<View>(R.id.product_offers_header).top)
        idle()
        layOut(activity)
        val menu = activity.findViewById<View>(R.id.product_menu_float).takeIf { it.isShown } ?: activity.findViewById(R.id.product_menu_cell)
        assertOnScreen(menu.findViewWithTag<View>("Preços").findViewById(R.id.prod_menu_selected), "menu mark")
        // a bar: the page beneath it keeps the screen
        assertTrue("menu ${menu.height}", menu.height < 1920 / 4)
    }

    @Test
    fun anOffersConditionsSheetHasRoomAndCloses() {
        val activity = open(flagsOn = false)
        val seeConditions = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.offers_recycler_view).getChildAt(0).findViewById<View>(R.id.product_offer_see_conditions)
        assertRoom(activity, seeConditions, "see conditions")
        seeConditions.performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ConditionsDialog") as androidx.fragment.app.DialogFragment
        val decor = sheet.dialog!!.window!!.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        // the footer shown (pinned, or in the scroll with two sections or more) has its button, with its word and room
        val footer = listOf(R.id.conditions_footer_include, R.id.conditions_footer_include_scrollview).map { sheet.requireView().findViewById<View>(it) }.single { it.isShown }
        val button = footer.findViewById<TextView>(R.id.see_conditions_button)
        assertTrue(button.text.isNotBlank())
        assertOnScreen(button, "conditions button")
        button.performClick()
        idle()
        assertTrue(sheet.dialog?.isShowing != true)
    }
}
