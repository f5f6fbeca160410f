package com.galsalin.commerciallp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.StringIds
import app.lead.installCustomTabsBrowser
import app.resources12.ResourceIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Commercial landing: the cashback deeplink's page opens with its sections; the stores show their rates (fractions, shown x100); the highlighted store's chip toggles its balloon;
 * a page with one component of each kind draws each, and their taps lead where the code sends them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CommercialLandingJobTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cashbackLandingShowsItsSectionsStoresAndRates() {
        // The intent the cashback-discovery deeplink builds (OpenDeeplinkTask): the page slug is the URL's last segment.
        val context = RuntimeEnvironment.getApplication()
        val intent = IntentNavigator.commercialLandingIntent(context)
            .putExtra("deeplink.webview.url", context.getString(StringIds.cashback_lp_url))
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        // the showcase's stores and the highlight arrive by separate requests
        while (!(texts(root).any { it.startsWith("Receba") } && texts(root).contains("Loja Azul")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // showcase, highlighted store and FAQ, in page order
        val container = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container)
        assertEquals(listOf("lp1", "lp2", "lp3"), (0 until container.childCount).map { container.getChildAt(it).tag })
        val shown = texts(root)
        for (s in listOf("Loja Azul", "5%", "Mercado Sol", "3%", "Casa Verde", "8%", "Receba 8% de Cashback na loja Casa Verde"))
            assertTrue("$s not in $shown", shown.contains(s))

        // The store's modality chip (set up activated: no dialog) opens and closes its info balloon.
        val balloon = activity.findViewById<View>(ResourceIds.cashback_ballon)
        assertEquals(View.GONE, balloon.visibility)
        activity.findViewById<View>(ResourceIds.landing_page_cashback_chip).performClick()
        assertEquals(View.VISIBLE, balloon.visibility)
        activity.findViewById<View>(ResourceIds.landing_page_cashback_chip).performClick()
        assertEquals(View.GONE, balloon.visibility)
    }

    /** A category's commercial landing page ("tvs") shows its showcase with the category's products. */
    @Test
    fun categoryLandingShowsItsProducts() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/tvs"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        while (!texts(root).contains("Smart TV Sigma 43 Full HD") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smart TV Sigma 43 Full HD")))
    }

    /** A category's landing page whose screen is slow to come up (a loaded machine) still gets its products. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aLandingPageSlowToComeUpShowsItsProducts() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/tvs"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        // The screen asks for its page as its fragment starts, then takes two seconds more to come up.
        val controller = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).create().start()
        Thread.sleep(2_000)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.postCreate(null).resume().visible().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 15_000
        while (!texts(root).contains("Smart TV Sigma 43 Full HD") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Smart TV Ômega 50 4K", "Smart TV Ômega 65 4K", "Smart TV Sigma 43 Full HD")))
        val showcase = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container).getChildAt(0)
        assertTrue("${showcase.width}x${showcase.height}", showcase.width > 0 && showcase.height > 0)
    }

    /** A page the servers don't have shows the error view, its retry with its word and room; a tap asks again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aMissingPageShowsTheRetryWhichAsksAgain() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/pagina-que-nao-existe"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val error = activity.findViewById<View>(ResourceIds.landing_page_error)
        val end = System.currentTimeMillis() + 15_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        val retry = error.findViewById<TextView>(ResourceIds.generic_error_view_button)
        laidOut(activity)
        assertEquals("Tentar novamente", retry.text.toString())
        assertTrue(tree(activity.window.decorView), retry.isShown && retry.width >= retry.paint.measureText(retry.text.toString()) && retry.height > 0)
        retry.performClick()
        assertEquals(View.GONE, error.visibility)
    }

    /** The shown views under [v] with their sizes and texts, for a failure's message. */
    private fun tree(v: View, indent: String = ""): String {
        if (v.visibility != View.VISIBLE) return ""
        val name = if (v.id == View.NO_ID || (v.id ushr 24) == 0) "" else "#" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}")
        val text = if (v is TextView) " \"${v.text}\"" else ""
        return "$indent${v.javaClass.simpleName}$name ${v.width}x${v.height}$text\n" +
            if (v is ViewGroup) (0 until v.childCount).joinToString("") { tree(v.getChildAt(it), "$indent  ") } else ""
    }

    /** Lays the window out at the phone's size and returns its root. */
    private fun laidOut(activity: android.app.Activity): View {
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        return decor
    }

    /** The shown text views under [v]. */
    private fun shownTexts(v: View): List<TextView> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The week's offers page as the home's icon hotlink opens it (its URL `/landing-page/semana-das-ofertas`),
     * laid out at phone size once each component's content has come.
     */
    private fun weekOffers(vararg awaited: String): Pair<CommercialLandingActivity, View> {
        val context = RuntimeEnvironment.getApplication()
        val intent = IntentNavigator.commercialLandingIntent(context)
            .putExtra("deeplink.webview.url", "https://www.acme.example/landing-page/semana-das-ofertas")
        val activity = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val end = System.currentTimeMillis() + 30_000
        while (!texts(root).map { it.replace('\u00a0', ' ') }.containsAll(awaited.toList()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return activity to laidOut(activity)
    }

    /** A landing page with one component of each kind: each is drawn, in page order, with its content, and its texts have room at phone size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aLandingPageDrawsEachKindOfComponent() {
        // what each component shows, in page order (the hero, the image divider and the banner are images)
        val shownByKind = listOf(
            listOf(),                                                                       // hero
            listOf("Smartphone Beta Pro 256GB", "Smartphone Alfa 128GB Preto"),             // search card: the query's products
            listOf("Oferta do dia", "O notebook mais pedido da semana", "Notebook Gama 15 Core i7 16GB", "R$ 5.899,00", "Casa Verde", "Ver produto"), // offer
            listOf("Destaques da semana", "Smart TV Ômega 50 4K", "Smart TV Sigma 43 Full HD"), // offer showcase
            listOf("Guias da semana", "TVS", "Como escolher uma TV"),                        // article cards
            listOf("Artigos sobre notebooks", "Notebooks"),                                  // article search: the articles found
            listOf("Smart TV Ômega 65 4K", "R$ 4.199,00", "Em 2 lojas"),                     // product highlight
            listOf("Receba 5% de Cashback na loja Loja Azul"),                               // cashback highlight
            listOf("Vídeos da semana"),                                                      // media
            listOf("Entrega rápida", "Receba em até 2 dias nas capitais."),                  // image with its text
            listOf(),                                                                       // image divider
            listOf("Aproveite também", "Ofertas que acabam no domingo."),                    // divider
            listOf(),                                                                       // banner
            listOf("Dúvidas sobre a semana", "Até quando valem as ofertas?"),                // FAQ
            listOf("Cashback da semana", "Mercado Sol", "3%", "Casa Verde", "8%"))           // cashback stores
        val (activity, root) = weekOffers(*shownByKind.flatten().toTypedArray())
        val container = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container)
        assertEquals((1..15).map { "so$it" }, (0 until container.childCount).map { container.getChildAt(it).tag })
        for ((n, expected) in shownByKind.withIndex()) {
            val frame = container.getChildAt(n) as ViewGroup
            val shown = shownTexts(frame).map { it.text.toString().replace('\u00a0', ' ') }
            if (!(frame.width == 1080 && frame.height > 0 && shown.containsAll(expected))) fail("so${n + 1} ${frame.width}x${frame.height} $shown\n${tree(root)}")
        }
        // the images the kinds draw have room: the hero's banner, the offer's product, the article's, the highlight's,
        // the video's, the image section's, the divider's and the banner's
        for (id in listOf(ResourceIds.hero_banner_image, ResourceIds.offer_img, ResourceIds.carousel_article_image_image, ResourceIds.highlight_item_image,
                ResourceIds.video_placeholder_image, ResourceIds.image_content_img, ResourceIds.image_divider, ResourceIds.banner_image)) {
            val image = container.findViewById<View>(id)
            assertTrue("${image.resources.getResourceEntryName(id)} ${image.width}x${image.height}", image.isShown && image.width > 0 && image.height > 0)
        }
        // each shown text has room: a size, and no line cut short
        for (t in shownTexts(container).filter { it.text.isNotBlank() })
            if (!(t.width > 0 && t.height > 0 && t.layout != null && (0 until t.lineCount).all { t.layout.getEllipsisCount(it) == 0 }))
                fail("\"${t.text}\" ${t.width}x${t.height}\n${tree(root)}")
    }

    /** The week's offers page's search showcase shows its heading over its smartphones, with room at phone size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aLandingPagesSearchShowcaseShowsItsHeading() {
        val (activity, root) = weekOffers("Smartphone Beta Pro 256GB", "Smartphone Alfa 128GB Preto")
        val showcase = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container).getChildAt(1)
        val heading = showcase.findViewById<TextView>(ResourceIds.carousel_title)
        assertEquals("Smartphones da semana", heading.text.toString())
        assertTrue(tree(root), heading.isShown && heading.width >= heading.paint.measureText(heading.text.toString()) && heading.height > 0)
    }

    /** With a custom tabs provider at hand, a landing page with offer and product sections, once restarted and closed, leaves no custom tabs connection bound. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aClosedLandingPageLeavesNoCustomTabsBound() {
        val context = RuntimeEnvironment.getApplication()
        installCustomTabsBrowser(context)

        val intent = IntentNavigator.commercialLandingIntent(context)
            .putExtra("deeplink.webview.url", "https://www.acme.example/landing-page/semana-das-ofertas")
        val controller = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup()
        val end = System.currentTimeMillis() + 30_000
        while (!texts(controller.get().window.decorView).contains("Ver produto") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        controller.pause().stop().start().resume().pause().stop().destroy()
        assertEquals(emptyList<Any>(), shadowOf(context).boundServiceConnections.filterIsInstance<app.lead.CustomTabsLeadLauncher>())
    }

    /** Taps [view] and returns the intent of the screen it starts (a deeplink's once its route has come). */
    private fun started(activity: CommercialLandingActivity, view: View): android.content.Intent {
        assertTrue("${view.javaClass.simpleName} ${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
        val end = System.currentTimeMillis() + 10_000
        var next = shadowOf(activity).nextStartedActivity
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            next = shadowOf(activity).nextStartedActivity
        }
        return next!!
    }

    /** The landing page's components lead where their taps send: the hero, banner and articles through their links' routes, the offer and highlight to the product, the showcase's offer to its store (through login), the video to its player. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aLandingPagesComponentsLeadWhereTheirTapsSend() {
        val (activity, _) = weekOffers("Ver produto", "Smart TV Sigma 43 Full HD", "Como escolher uma TV", "Notebooks", "Em 2 lojas", "Vídeos da semana")
        val container = activity.findViewById<LinearLayout>(ResourceIds.landing_page_container)
        fun frame(n: Int) = container.getChildAt(n - 1) as ViewGroup

        // the hero's banner and the banner: the category pages of their links (/tvs, /celulares)
        val hero = started(activity, frame(1).findViewById(ResourceIds.hero_banner_image))
        assertEquals("zoom.action.algolia.search.open" to 30, hero.action to hero.getIntExtra("category_id", 0))
        val banner = started(activity, frame(13).findViewById(ResourceIds.banner_image))
        assertEquals("zoom.action.algolia.search.open" to 10, banner.action to banner.getIntExtra("category_id", 0))
        // the offer section's product link and the highlight's stores: the product pages
        val offer = started(activity, frame(3).findViewById(ResourceIds.offer_see_more))
        assertEquals("zoom.action.productpage.open" to 202, offer.action to offer.getIntExtra("product_id", 0))
        val highlight = started(activity, frame(7).findViewById(ResourceIds.highlight_item_available_stores))
        assertEquals("zoom.action.productpage.open" to 302, highlight.action to highlight.getIntExtra("product_id", 0))
        // the showcase's offer: its store, through login (an anonymous user, a store of the app's own checkout)
        val card = frame(4).findViewById<ViewGroup>(ResourceIds.product_list_cell).let { (it.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView }
        val login = started(activity, (card.getChildAt(0) as ViewGroup).getChildAt(0))
        assertEquals("zoom.action.modal.login.open", login.action)
        assertTrue(login.getStringExtra("LOGIN_REDIRECT_URL"), login.getStringExtra("LOGIN_REDIRECT_URL")!!.contains("5015"))
        // the article cards (given and found): their articles
        for ((n, path) in listOf(5 to "/artigos/como-escolher-uma-tv", 6 to "/artigos/como-escolher-um-notebook")) {
            val article = started(activity, frame(n).findViewById(ResourceIds.article_container))
            assertEquals("zoom.action.articleswebview.open", article.action)
            assertTrue(article.getStringExtra("deeplink.webview.url")!!.endsWith(path))
        }
        // the video: the full-screen player
        val video = started(activity, frame(9).findViewById(ResourceIds.media_container))
        assertEquals("zoom.action.fullscreenyoutubeplayer.open", video.action)
        assertEquals("vid302", (video.getSerializableExtra("zoom.image.video.media") as com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO).mediaId)
    }

    /** A category's landing page, its components drawn, is rotated: it comes back with its products, and no component of the page before stays behind unseen. */
    @Test
    fun aLandingPageComesBackWithItsProductsAfterARotation() {
        val context = RuntimeEnvironment.getApplication()
        val url = context.getString(StringIds.cashback_lp_url).substringBeforeLast('/') + "/tvs"
        val intent = IntentNavigator.commercialLandingIntent(context).putExtra("deeplink.webview.url", url)
        val controller = Robolectric.buildActivity(CommercialLandingActivity::class.java, intent).setup()
        for (round in 1..2) {
            val root = controller.get().window.decorView
            val end = System.currentTimeMillis() + 30_000
            while (!texts(root).contains("Smart TV Sigma 43 Full HD") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            assertTrue(texts(root).toString(), texts(root).contains("Smart TV Sigma 43 Full HD"))
            if (round == 1) controller.recreate()
        }
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val unseen = all(controller.get().supportFragmentManager).filter { it.view != null && !it.requireView().isAttachedToWindow }
        assertEquals(emptyList<String>(), unseen.map { "${it.javaClass.simpleName} ${it.tag}" })
    }
}
