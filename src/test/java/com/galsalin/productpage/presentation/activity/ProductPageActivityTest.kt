package com.galsalin.productpage.presentation.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.res2.ResourceIds
import app.routing.IntentNavigator
import app.theme.ProductPageCellRegistry
import backend.StandInBackend
import com.facebook.internal.FacebookInitProvider
import com.galsalin.details.ui.ProductDetailsView
import com.galsalin.expert.ui.activity.ExpertSectionsListActivity
import com.galsalin.expertreview.presentation.view.ProductExpertReviewActivity
import com.galsalin.overview.presentation.activity.ProductImagesFullscreenActivity
import com.galsalin.review.ui.ProductReviewActivity
import com.galsalin.sku.ui.SkuHeroView
import com.galsalin.specifications.ui.ProductSpecificationsActivity
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import androidx.appcompat.app.AppCompatActivity
import app.format.FormatUtils
import app.landanor.PriceSuggestionDialog
import com.galsalin.zoomandroid.R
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
import ui.prosandcons.ProsAndConsDialog

/**
 * Job "product page": opened as IntentNavigator opens it (the product id), the page shows the
 * stand-in's product in its cells (overview, offers); tapping an image opens the full-screen images.
 * With the remote flags on, each cell whose section the product has shows; the overview's sheets open.
 * Back from a store opened from an offer row, the row asks whether the price matched ("price diff").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.galsalin.zoomandroid.ZoomApplication::class)
class ProductPageActivityTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private val flags = listOf("ENABLE_ALL_ASSISTANT_FEATURES", "ENABLE_EXPERT_REVIEW", "ENABLE_EXPERT_CONTACT")

    private val opened = ArrayList<ActivityController<ProductPageActivity>>()

    /**
     * Flags back to their defaults; the pages closed and their cells dropped from the registry
     * (statics outlive the test: a page left open would scroll to the cells of the next one's).
     * Each page is finished first, so a product answer arriving after the test is dropped by the
     * page's own isFinishing check instead of running during the next test's start.
     */
    @After
    fun closePages() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { "false" })
        closeOpened()
    }

    private fun closeOpened() {
        opened.forEach { it.get().finish(); it.pause().stop().destroy() }
        opened.clear()
        (ProductPageCellRegistry::class.java.getDeclaredField("cells").apply { isAccessible = true }.get(ProductPageCellRegistry) as MutableList<*>).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The page of [id] as IntentNavigator opens it, once its product is shown; [flagsOn]: the remote flags of the expert cells; [laidOut]: shown and laid out at 1080 x 1920. */
    private fun open(id: Int, flagsOn: Boolean, laidOut: Boolean = false): ProductPageActivity {
        if (flagsOn) FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.associateWith { "true" })
        val intent = IntentNavigator.productPageIntent(RuntimeEnvironment.getApplication(), id)
        val activity = Robolectric.buildActivity(ProductPageActivity::class.java, intent).setup().apply { if (laidOut) visible() }.also { opened += it }.get()
        val name = activity.findViewById<TextView>(ResourceIds.product_overview_name)
        val end = System.currentTimeMillis() + 10_000
        while (name.text.isNullOrEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        idle()
        if (laidOut) layOut(activity)
        return activity
    }

    private fun sheet(activity: AppCompatActivity, tag: String): View {
        idle()
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheProductAndOpensItsImages() {
        val activity = open(101, flagsOn = false)
        assertEquals("Smartphone Alfa 128GB Preto", activity.findViewById<TextView>(ResourceIds.product_overview_name).text.toString())
        // the expert review cell waits for its remote flags
        assertEquals(View.GONE, activity.findViewById<View>(R.id.product_page_expert_review_cell).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.galsalin.zoomandroid.R.id.product_page_scrollview).visibility)
        // the offers cell lists the stand-in's offers of the product, each with its store
        val list = activity.findViewById<RecyclerView>(com.galsalin.zoomandroid.R.id.offers_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = texts(list)
        for (store in listOf("Loja Azul", "Casa Verde")) assertTrue("$store not in $shown", shown.contains(store))

        val pager = activity.findViewById<ViewPager>(ResourceIds.product_overview_view_pager)
        (pager.adapter!!.instantiateItem(pager, 0) as View).performClick()
        assertEquals(ProductImagesFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** With remote config naming the product's category, the overview's SKU picker shows each refinement's options. */
    @Test
    fun theSkuPickerShowsTheOptionsOfANamedCategory() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to """{"categories":["10"]}"""))
        val activity = try { open(101, flagsOn = false) } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to ""))
        }
        val picker = activity.findViewById<ViewGroup>(ResourceIds.sku_hero_view)
        val group = picker.findViewById<ViewGroup>(ResourceIds.ll_sku_options)
        // the stores' refinement: "Todos" (selected, as no store is) and a pill per store
        assertEquals("Todos", picker.findViewById<TextView>(ResourceIds.tv_sku_selected).text.toString())
        assertTrue(texts(group).toString(), texts(group).containsAll(listOf("Todos", "Loja Azul", "Casa Verde")))
        assertEquals(View.VISIBLE, picker.visibility)
    }

    /** Choosing a second pill in the SKU picker's group passes that pill's id in place of the first one's. */
    @Test
    fun theSkuPickerKeepsOneChosenIdPerGroup() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to """{"categories":["10"]}"""))
        try {
            val page = Gson().fromJson("""{"product":{"result":{"category_id":10}},"offers":{"result":{"refinements":[{"id":"merchant","label":"Loja",
                "values":[{"id":"1","label":"Loja Azul"},{"id":"2","label":"Casa Verde"}]}]}}}""", ProductPageDTO::class.java)
            val picker = SkuHeroView(Robolectric.buildActivity(Activity::class.java).setup().get(), Robolectric.buildAttributeSet().build())
            var chosen: List<String> = emptyList()
            picker.setup(page) { chosen = it.toList() }
            val pills = picker.findViewById<ViewGroup>(ResourceIds.ll_sku_options)
            pills.getChildAt(1).performClick()
            pills.getChildAt(2).performClick()
            assertEquals(listOf("2"), chosen)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to ""))
        }
    }

    /** Choosing a pill in one group of the SKU picker leaves the other group's chosen pill marked. */
    @Test
    fun theSkuPickerKeepsEachGroupsChosenPillMarked() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to """{"categories":["10"]}"""))
        try {
            val page = Gson().fromJson("""{"product":{"result":{"category_id":10}},"offers":{"result":{"refinements":[{"id":"43","label":"Voltagem",
                "values":[{"id":"1","label":"110V"},{"id":"2","label":"220V"}]},{"id":"merchant","label":"Loja","values":[{"id":"3","label":"Loja Azul"}]}]}}}""", ProductPageDTO::class.java)
            val picker = SkuHeroView(Robolectric.buildActivity(Activity::class.java).setup().get(), Robolectric.buildAttributeSet().build())
            picker.setup(page) { }
            val groups = picker.getChildAt(0) as ViewGroup
            fun pill(group: Int, i: Int) = groups.getChildAt(group).findViewById<ViewGroup>(ResourceIds.ll_sku_options).getChildAt(i).findViewById<TextView>(ResourceIds.tv_sku_name)
            (pill(0, 1).parent as View).performClick()
            // the store group's "Todos" stays marked as chosen, like the tapped 110V
            assertEquals(pill(0, 1).currentTextColor, pill(1, 0).currentTextColor)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to ""))
        }
    }

    /** The details cell shows an attribute of one value with its unit, as it does each value of a longer list. */
    @Test
    fun theDetailsCellShowsASingleValueWithItsUnit() {
        val page = Gson().fromJson("""{"product_specification":{"result":{"attributes":[{"group":"Geral","values":[{"name":"Peso",
            "values":[{"name":"5","unit":"kg"}]}]}]}}}""", ProductPageDTO::class.java)
        val cell = ProductDetailsView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), null)
        cell.setup(page)
        assertTrue(texts(cell).toString(), texts(cell).contains("5kg"))
    }

    /** Sharing sends the product's link: the app's host in front of the page's path. */
    @Test
    fun shareSendsTheProductLinkOnItsHost() {
        val activity = open(101, flagsOn = false)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain"),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "share.app"; name = "Share" } })
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(activity).nextStartedActivity
        val text = (chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT))!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://www.shop.example/celulares/"))
    }

    @Test
    fun theQuestionsCellOfAProductWithNoneInvitesTheFirstQuestion() {
        val activity = open(101, flagsOn = false)
        val empty = activity.findViewById<View>(R.id.questions_and_answers_cell_empty_state)
        val end = System.currentTimeMillis() + 10_000
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        // the empty state says so, its button has a word, and the list's "see all" goes with the list
        val button = activity.findViewById<TextView>(R.id.questions_and_answers_empty_state_button)
        assertTrue(button.isShown && button.text.isNotBlank())
        assertTrue(texts(empty).toString(), texts(empty).count { it.isNotBlank() } == 2)
        assertEquals(false, activity.findViewById<View>(R.id.questions_and_answers_see_all).isShown)
    }

    @Test
    fun showsEachCellWhoseSectionTheProductHas() {
        val activity = open(101, flagsOn = true)
        fun shown(id: Int) = activity.findViewById<View>(id).also { assertEquals(View.VISIBLE, it.visibility) }
        fun cells() {
            for (id in listOf(R.id.product_menu_cell, R.id.price_history_cell, R.id.product_page_expert_cell, R.id.product_page_questions_and_answers)) shown(id)
            assertTrue(texts(shown(R.id.product_page_product_details)).contains("128 GB"))
            assertTrue(texts(shown(R.id.rating_cell)).contains("Bateria dura o dia todo."))
            val review = shown(R.id.product_page_expert_review_cell)
            assertEquals("Análise: Smartphone Alfa 128GB Preto", review.findViewById<TextView>(R.id.expert_product).text.toString())
            assertEquals("Equipe de análise", review.findViewById<TextView>(R.id.expert_name).text.toString())
        }
        // each cell fills from its own answer, which can come after the product's
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { cells() }.isFailure && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        cells()
        // the expert cell opens the help sections of the product's expert
        activity.findViewById<View>(R.id.expert_help_action).performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(ExpertSectionsListActivity::class.java.name, help.component!!.className)
        assertEquals(10L, (help.getSerializableExtra("product") as ProductApiBasicDTO).expert.zendeskCategoryId)
    }

    @Test
    @Config(qualifiers = "w411dp-h1000dp")
    fun aCellScrolledIntoViewSelectsItsMenuEntry() {
        val activity = open(101, flagsOn = false)
        val header = activity.findViewById<View>(R.id.product_offers_header)
        val menu = activity.findViewById<View>(R.id.product_menu_cell)
        fun selected(label: String) = menu.findViewWithTag<View>(label).findViewById<View>(R.id.prod_menu_selected).visibility == View.VISIBLE
        assertEquals(false, selected("Preços"))
        // the page's scroll has the registry refresh its cells: the offers' header, in view, selects "Preços"
        activity.findViewById<View>(R.id.product_page_scrollview).scrollTo(0, header.top)
        idle()
        assertEquals(listOf(true, false), listOf(selected("Preços"), selected("Histórico")))
    }

    @Test
    fun prosAndConsBannerOpensItsSheet() {
        val activity = open(101, flagsOn = true)
        activity.findViewById<View>(R.id.prod_microcontent_banner).performClick()

        val sheet = sheet(activity, "ProsAndConsDialog")
        assertEquals(listOf("Memória: 128 GB", "Tela: 6,1 pol", "Cor: Preto"), texts(sheet.findViewById(R.id.pros_text_dialog)))
        assertEquals(listOf("Carregador vendido à parte"), texts(sheet.findViewById(R.id.cons_text_dialog)))
        // the user leaves the app and comes back: the sheet starts again and lists each pro and con once
        opened.last().pause().stop().restart().resume()
        idle()
        assertEquals(listOf("Carregador vendido à parte"), texts(sheet(activity, "ProsAndConsDialog").findViewById(R.id.cons_text_dialog)))
    }

    @Test
    fun prosAndConsSheetComesBackWhenThePageIsRecreated() {
        open(101, flagsOn = true).findViewById<View>(R.id.prod_microcontent_banner).performClick()
        idle()

        // a rotation: the fragment manager makes the sheet again from its class
        val activity = opened.last().recreate().get()
        val sheet = sheet(activity, "ProsAndConsDialog")
        assertEquals(listOf("Carregador vendido à parte"), texts(sheet.findViewById(R.id.cons_text_dialog)))
        sheet.findViewById<View>(R.id.pros_and_cons_conpare).performClick()
        assertEquals(101, shadowOf(activity).nextStartedActivity.getSerializableExtra("product_id"))
    }

    @Test
    fun priceTipInfoOpensTheGoodPriceSheet() {
        val activity = open(101, flagsOn = false)
        activity.findViewById<View>(R.id.product_overview_price_suggestion_info).performClick()

        // today's price is the year's lowest: the sheet's balloon says it is a very good price
        val sheet = sheet(activity, "javaClass")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("javaClass") is PriceSuggestionDialog)
        assertEquals(FormatUtils.formatCurrencyDefault(1899.9, null) + " é um preço muito bom",
            sheet.findViewById<TextView>(R.id.product_overview_price_suggestion_balloon_text).text.toString())
    }

    @Test
    fun priceTipSheetComesBackWhenThePageIsRecreated() {
        open(101, flagsOn = false).findViewById<View>(R.id.product_overview_price_suggestion_info).performClick()
        idle()

        // a rotation: the fragment manager makes the sheet again from its class
        val activity = opened.last().recreate().get()
        assertEquals(FormatUtils.formatCurrencyDefault(1899.9, null) + " é um preço muito bom",
            sheet(activity, "javaClass").findViewById<TextView>(R.id.product_overview_price_suggestion_balloon_text).text.toString())
    }

    @Test
    fun priceHistoryCellCreatesTheProductsAlert() {
        UserAlertRepository.clearCache()
        val activity = open(101, flagsOn = false)
        val cell = activity.findViewById<View>(R.id.price_history_cell)
        // the cell's alert button is set up with its chart, once the price history has answered
        val chart = cell.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.price_history_graph)
        val drawn = System.currentTimeMillis() + 10_000
        while (chart.data == null && System.currentTimeMillis() < drawn) { idle(); Thread.sleep(10) }
        val button = cell.findViewById<View>(R.id.price_history_cell_alert_btn)
        (button.findViewById<View>(R.id.alert_button_content).parent as View).performClick()
        // the price history's answer sets the open sheet up again (back to today's price): step after it lands
        val settle = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < settle) { idle(); Thread.sleep(10) }
        // one step (R$ 10) below the price history's suggestion (R$ 1.800,00, 5% below today's lowest price, R$ 1.899,90)
        sheet(activity, "AlertSetterDialog").findViewById<View>(R.id.alert_setter_less).performClick()
        sheet(activity, "AlertSetterDialog").findViewById<View>(R.id.alert_setter_create_button).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (Math.abs((UserAlertRepository.getPrice(101) ?: 0.0) - 1790.0) > 0.001 && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        assertEquals(1790.0, UserAlertRepository.getPrice(101)!!, 0.001)
    }

    /** Picking six months announces, for a screen reader, the lowest price of those six months (a low four months ago). */
    @Test
    fun sixMonthsAnnouncesItsOwnLowestPrice() {
        val activity = open(203, flagsOn = false)
        val cell = activity.findViewById<View>(R.id.price_history_cell)
        val manager = shadowOf(activity.getSystemService(android.view.accessibility.AccessibilityManager::class.java))
        manager.setEnabled(true)
        val sorter = cell.findViewById<com.galsalin.zoomatoms.molecules.sorter.SorterView>(R.id.price_history_graph_sorter)
        fun announced() = manager.sentAccessibilityEvents.filter { it.eventType == android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT }
        val end = System.currentTimeMillis() + 10_000
        while (announced().isEmpty() && System.currentTimeMillis() < end) {
            sorter.dispatchSortSelection(model.pair.StringPair("history_6months_option", "6 meses"))
            idle()
            Thread.sleep(10)
        }
        val said = announced().last()
        assertEquals("O menor preço dos últimos 6 meses é: " + FormatUtils.formatCurrencyDefault(2959.0, null), said.contentDescription.toString())
    }

    /** The screen the page started last, checked to be a [T] and opened with its intent. */
    private inline fun <reified T : Activity> nextScreen(activity: Activity): T {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun seeAllDetailsOpensTheSpecifications() {
        val activity = open(101, flagsOn = false)
        activity.findViewById<View>(R.id.product_details_see_all_details).performClick()

        val specs = nextScreen<ProductSpecificationsActivity>(activity)
        val shown = texts(specs.findViewById(R.id.product_specifications_table_container))
        for (line in listOf("Características", "Memória", "128 GB", "Tela", "6,1 pol")) assertTrue("$line not in $shown", shown.contains(line))
    }

    @Test
    fun priceDiffQuestionShowsOnlyOnReturnFromTheStore() {
        // the manifest's provider that starts the Facebook SDK, whose event logger the store's opening uses
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        val activity = open(101, flagsOn = false)
        val list = activity.findViewById<RecyclerView>(R.id.offers_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.getChildAt(0)
        val question = row.findViewById<View>(R.id.price_diff_view)
        opened.last().pause().resume()
        assertEquals(View.GONE, question.visibility)
        // the store opened from the row: back on the page, the row asks whether the price matched
        row.findViewById<View>(R.id.product_offer_go_store).performClick()
        idle()
        opened.last().pause().resume()
        assertEquals(View.VISIBLE, question.visibility)
        question.findViewById<View>(R.id.btn_no).performClick()
        assertEquals(View.GONE, question.findViewById<View>(R.id.question_content).visibility)
        assertEquals(activity.getString(R.string.price_diff_feedback_diff), question.findViewById<TextView>(R.id.feedback).text.toString())
    }

    @Test
    fun ratingCellSeeAllOpensTheUserReviews() {
        val activity = open(101, flagsOn = false)
        activity.findViewById<View>(R.id.rating_cell_see_all_reviews_button).performClick()

        val reviews = nextScreen<ProductReviewActivity>(activity)
        assertEquals("4.5", reviews.findViewById<TextView>(ResourceIds.product_review_rating).text.toString())
        assertEquals("2 avaliações", reviews.findViewById<TextView>(ResourceIds.product_review_comments_count).text.toString())
        val list = reviews.findViewById<RecyclerView>(ResourceIds.product_review_comments_recyclerview)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val shown = texts(list)
        for (line in listOf("Bateria dura o dia todo.", "Câmera boa para o preço.")) assertTrue("$line not in $shown", shown.contains(line))
    }

    @Test
    fun expertReviewCellOpensTheFullReview() {
        val activity = open(101, flagsOn = true)
        (activity.findViewById<ViewGroup>(R.id.product_page_expert_review_cell)).getChildAt(0).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductExpertReviewActivity::class.java.name, activity.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val review = Robolectric.buildActivity(ProductExpertReviewActivity::class.java, intent).setup().get()
        assertEquals("Equipe de análise", review.findViewById<TextView>(R.id.expert_name).text.toString())
        assertEquals(3, review.findViewById<ViewGroup>(R.id.pros_text_dialog).childCount)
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

    // The product page at phone size (1080 x 1920): the overview's gallery and pros-and-cons banner, and the menu's selected mark, have room.

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theGalleryHasRoomAndOpensTheImages() {
        val activity = open(101, flagsOn = false, laidOut = true)
        val pager = activity.findViewById<ViewPager>(ResourceIds.product_overview_view_pager)
        assertRoom(activity, pager, "gallery")
        assertTrue(pager.getChildAt(0).height > 0)
        pager.getChildAt(0).performClick()
        assertEquals(ProductImagesFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theProsAndConsBannerHasRoomAndOpensItsSheet() {
        val activity = open(101, flagsOn = true, laidOut = true)
        val banner = activity.findViewById<View>(R.id.prod_microcontent_banner)
        assertRoom(activity, banner.findViewById(R.id.search_result_info_see_pros), "pros and cons")
        banner.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ProsAndConsDialog") != null)
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theSelectedMenuEntryIsMarked() {
        val activity = open(101, flagsOn = false, laidOut = true)
        // the page's scroll has the registry refresh its cells: the offers' header, in view, selects "Preços"
        activity.findViewById<View>(R.id.product_page_scrollview).scrollTo(0, activity.findViewById<View>(R.id.product_offers_header).top)
        idle()
        layOut(activity)
        val menu = activity.findViewById<View>(R.id.product_menu_float).takeIf { it.isShown } ?: activity.findViewById(R.id.product_menu_cell)
        assertOnScreen(menu.findViewWithTag<View>("Preços").findViewById(R.id.prod_menu_selected), "menu mark")
        // a bar: the page beneath it keeps the screen
        assertTrue("menu ${menu.height}", menu.height < 1920 / 4)
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun anOffersConditionsSheetHasRoomAndCloses() {
        val activity = open(101, flagsOn = false, laidOut = true)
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

    // At phone size: the ranking and editorial tags, the gallery's video, the offers' cashback modalities,
    // the very low price tip, a specialist's answer.

    /** The text view under [root] showing [text]. */
    private fun textView(root: View, text: String): TextView {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(root).filterIsInstance<TextView>().first { it.text.toString() == text }
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theRankingAndEditorialTagsShowWithRoom() {
        val activity = open(101, flagsOn = true, laidOut = true)
        // the product's place in its category's popularity, before its seals; the editorial tags by priority
        assertRoom(activity, textView(activity.findViewById(R.id.product_seal_line_1), "1º mais popular"), "ranking tag")
        val editorial = activity.findViewById<View>(R.id.product_editorial_tags)
        assertEquals(listOf("Escolha da equipe", "Bateria para o dia todo"), texts(editorial).filter { it.isNotBlank() })
        assertRoom(activity, textView(editorial, "Bateria para o dia todo"), "editorial tag")
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theGallerysFirstPageIsTheVideoWhoseCoverPlaysIt() {
        val activity = open(202, flagsOn = true, laidOut = true)
        val pager = activity.findViewById<ViewPager>(ResourceIds.product_overview_view_pager)
        val cover = pager.findViewById<View>(ResourceIds.product_video_img_content)
        // page 0 shows the product's video under its cover, the first image as its thumbnail
        assertEquals(0, pager.indexOfChild(generateSequence(cover) { it.parent as? View }.first { it.parent === pager }))
        assertRoom(activity, cover, "video cover")
        assertTrue(cover.findViewById<android.widget.ImageView>(ResourceIds.product_video_thumb).let { it.width > 0 && it.height > 0 })
        // a tap on the cover takes it away: the player shows
        cover.performClick()
        assertEquals(View.GONE, cover.visibility)
        assertOnScreen(pager.findViewById(R.id.prod_youtube_player_view), "video player")
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun anOffersCashbackByOfferOrByCategorySaysSoAndMarksTheLowestPrice() {
        // a user whose account may earn cashback, with cashback v2 and the modular offer cell on
        com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage.saveConfig(
            com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO(accessAllowed = true))
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_MODULAR_OFFER_CELL" to "true", "ENABLE_CASHBACK_V2" to "true"))
        try {
            for ((id, modality) in listOf(104 to "só nesta oferta", 301 to "na categoria")) {
                val activity = open(id, flagsOn = false, laidOut = true)
                val list = activity.findViewById<RecyclerView>(R.id.offers_recycler_view)
                // Loja Lua's row: 9% on this offer (the phone's lowest price), 7% on TVs
                val row = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("Loja Lua") }
                val type = row.findViewById<TextView>(R.id.product_offer_zoom_cashback_info_type)
                assertEquals(modality, type.text.toString())
                assertEquals(activity.getColor(R.color.brand_extra_1), type.currentTextColor)
                assertRoom(activity, type, modality)
                assertRoom(activity, row.findViewById(R.id.product_offer_zoom_cashback), "cashback row")
                if (id == 104) {
                    // the lowest price's seal in the modality's colours
                    val seal = row.findViewById<View>(R.id.product_offer_cashback_min_price_seal)
                    assertEquals(activity.getColor(R.color.neutral_high), seal.findViewById<TextView>(R.id.seal_text).currentTextColor)
                    assertEquals(activity.getDrawable(R.drawable.lowest_price_seal_brand_extra1_bg).let { (it as android.graphics.drawable.ColorDrawable).color },
                        (seal.findViewById<View>(R.id.seal_background).background as android.graphics.drawable.ColorDrawable).color)
                    assertRoom(activity, seal.findViewById(R.id.seal_text), "lowest price seal")
                }
                closeOpened()
            }
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_MODULAR_OFFER_CELL" to "false", "ENABLE_CASHBACK_V2" to ""))
        }
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aPriceNearTheYearsLowestIsVeryLow() {
        // the notebook's price (R$ 2.999,00) is within 2% of its lowest of the year (R$ 2.959,00), below its median
        val activity = open(203, flagsOn = false, laidOut = true)
        val title = activity.findViewById<TextView>(R.id.product_overview_price_suggestion_title)
        assertEquals("O preço está muito baixo", title.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.product_overview_price_suggestion_description).text.toString().endsWith("mais barato que o normal"))
        assertRoom(activity, title, "price tip")
    }

    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aSpecialistsAnswerShowsTheSpecialistBadge() {
        val activity = open(201, flagsOn = false, laidOut = true)
        val list = activity.findViewById<RecyclerView>(R.id.questions_and_answers_cell_recycler_view)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        layOut(activity)
        val card = list.getChildAt(0)
        assertEquals("Sim: jogos leves rodam bem com o Core i5 e 8 GB.", card.findViewById<TextView>(R.id.card_question_item_answer).text.toString())
        val badge = card.findViewById<TextView>(R.id.card_question_item_specialist)
        assertEquals(activity.getString(R.string.questions_and_answers_cell_specialist_label), badge.text.toString())
        assertRoom(activity, badge, "specialist label")
        assertOnScreen(card.findViewById(R.id.card_question_item_verified_icon), "verified icon")
    }

    @Test
    fun aProductWithOnlyABoxVideoShowsItOnTheGallerysFirstPage() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_ALL_ASSISTANT_FEATURES" to "true"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val links = com.galsalin.zoomnetwork.util.NetworkUtils.fromJson("""[{}, {}]""",
            Array<com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO.ProductPageImageLinkDTO>::class.java)!!.toList()
        val box = com.galsalin.zoomnetwork.util.NetworkUtils.fromJson("""{"external_id": "vid9"}""",
            com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO.ProdPageVideos::class.java)!!
        val adapter = product.gallery.ProductPagerAdapter(activity, links, null, null, listOf(box))
        val pager = android.widget.FrameLayout(activity)
        // page 0 is the box video's, page 1 the second image
        val first = adapter.instantiateItem(pager, 0) as View
        adapter.instantiateItem(pager, 1)
        assertTrue(first.findViewById<View>(R.id.prod_youtube_player_view) != null)
        assertEquals(2, pager.childCount)
    }
}
