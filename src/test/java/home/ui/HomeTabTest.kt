package home.ui

import android.Manifest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatTextView
import app.home.banner.BannerHorizontalFragment
import app.stories.StoriesFragment
import app.ui.setSourceScreen
import app.theme.ProductPageCellRegistry
import backend.StandInBackend
import carousel2.ProductCarouselFragment
import carousel4.CarouselFragment
import com.facebook.internal.FacebookInitProvider
import com.galsalin.productpage.presentation.activity.ProductPageActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.molecules.favorites.TouchPointView
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.productcell.ProductCardView
import home.hotlinks.HotlinksFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.telvelor.feed.components.article.FeedArticleCard
import com.telvelor.feed.components.cashback.FeedCashback
import com.telvelor.feed.components.productgroup.deals.FeedDeals
import com.telvelor.feed.components.video.FeedVideoCard
import com.telvelor.feed.components.articlereview.FeedArticleReview
import com.telvelor.feed.components.cashback.FeedCashbackCouponCard
import com.telvelor.feed.components.coupon.FeedCouponCard
import com.telvelor.feed.components.generic.FeedGenericCard
import com.telvelor.feed.components.indicated.FeedIndicatedCard
import com.telvelor.feed.components.productgroup.alerts.FeedAlerts
import com.telvelor.feed.components.productgroup.bestoffers.FeedBestOffers
import com.telvelor.feed.components.productgroup.favorites.FeedFavorites
import com.telvelor.feed.components.productgroup.lastseen.FeedLastSeenCard
import app.cashback.landing.CashbackHomeSection
import app.home.carousel.VideoCarouselFragment
import app.home.carousel2.PublicationCarouselFragment
import app.home.hero.HomeHeroFragment
import app.ranking.RankingFragment
import showcase.offers.OfferCarouselFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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

    private fun texts(v: android.view.View?): List<String> = when {
        v == null || v.visibility != android.view.View.VISIBLE -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsThePublicationsBySectionType() {
        val (activity, rail) = home()
        // hero, hotlinks, stories, search showcase, banner, offer rail, video rail, ranking and cashback have
        // sections; section-offer and faq have none
        val sections = activity.supportFragmentManager.fragments.filterIsInstance<CarouselFragment<*>>()
        assertEquals(listOf(HomeHeroFragment::class.java, HotlinksFragment::class.java, StoriesFragment::class.java,
            ProductCarouselFragment::class.java, BannerHorizontalFragment::class.java, OfferCarouselFragment::class.java,
            VideoCarouselFragment::class.java, RankingFragment::class.java, CashbackHomeSection::class.java,
            PublicationCarouselFragment::class.java, RankingFragment::class.java, carousel3.CarouselFragment::class.java),
            sections.map { it::class.java })
        // the showcase's search ("notebook") answered by the stand-in: its three notebooks as cards
        assertEquals(3, rail!!.adapter!!.itemCount)
        val card = rail.getChildAt(0) as ProductCardView
        assertEquals("Notebook Gama 15 Core i7 16GB", card.findViewById<AppCompatTextView>(R.id.product_card_name).text.toString())
        assertEquals("R$ 5.899,00", card.findViewById<AppCompatTextView>(R.id.product_card_price).text.toString().replace('\u00a0', ' '))

        fun shown(type: Class<*>) = texts(sections.first { type.isInstance(it) }.view)
        val end = System.currentTimeMillis() + 10_000
        while (!(shown(OfferCarouselFragment::class.java).contains("Smart TV Ômega 65 4K") && shown(RankingFragment::class.java).contains("#3")
                && shown(CashbackHomeSection::class.java).contains("Casa Verde")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // the hero's two banners and the video rail's video
        assertEquals(2, sections[0].requireView().findViewById<RecyclerView>(R.id.recycler_view_banner).adapter!!.itemCount)
        assertEquals(1, sections[6].requireView().findViewById<RecyclerView>(R.id.video_carousel_recycler).adapter!!.itemCount)
        assertTrue(shown(VideoCarouselFragment::class.java).contains("Vídeos"))
        // the featured offers, the category's best-rated phones, the stores' cashback
        assertTrue(shown(OfferCarouselFragment::class.java).containsAll(listOf("Notebook Gama 15 Core i7 16GB", "Smart TV Ômega 65 4K")))
        val ranking = shown(RankingFragment::class.java)
        assertEquals(listOf("Smartphone Alfa 256GB Azul", "Smartphone Alfa 128GB Preto", "Smartphone Beta Pro 256GB"),
            listOf("#1", "#2", "#3").map { ranking[ranking.indexOf(it) + 1] })
        assertTrue(shown(CashbackHomeSection::class.java).containsAll(listOf("Loja Azul", "Casa Verde")))
    }

    /** Home shown and laid out at 1080 x 1920 (the phone-size tests), once [ready] holds. */
    private fun homeLaidOut(ready: (ZoomHomeActivity) -> Boolean): ZoomHomeActivity {
        val controller = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().visible()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 10_000
        while (!ready(activity) && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        layOut(activity)
        return activity
    }

    private fun layOut(activity: ZoomHomeActivity) {
        val decor = activity.window.decorView
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    /** The text view of [section] showing [text]. */
    private fun textView(section: android.view.View, text: String): android.widget.TextView {
        fun all(v: android.view.View): List<android.view.View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(section).filterIsInstance<android.widget.TextView>().first { it.text.toString() == text }
    }

    /** The home's scroll brought to [view]: it is shown with a size, within the screen. */
    private fun assertRoom(activity: ZoomHomeActivity, view: android.view.View, name: String) {
        var scroll: android.view.View? = view.parent as? android.view.View
        while (scroll != null && !(scroll is android.widget.ScrollView || scroll is androidx.core.widget.NestedScrollView)) scroll = scroll.parent as? android.view.View
        var y = 0
        var v = view
        while (scroll != null && v.parent !== scroll) { y += v.top; v = v.parent as android.view.View }
        scroll?.scrollTo(0, maxOf(0, y - 600))
        layOut(activity)
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name ${view.width}x${view.height} at ${at[0]},${at[1]}", view.isShown && view.width > 0 && view.height > 0 &&
            at[0] >= 0 && at[0] + view.width <= 1080 && at[1] >= 0 && at[1] + view.height <= 1920)
    }

    /** A ranking by popularity (a type other than rating) tags each product with its place in its category's popularity. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aPopularityRankingTagsEachProductWithItsPlace() {
        fun popular(a: ZoomHomeActivity) = a.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().lastOrNull()?.view
        val activity = homeLaidOut { a -> popular(a)?.let { texts(it).contains("3º mais popular") } == true }
        val section = popular(activity)!!
        // the notebooks, each with its place (no order numbers: the section hides them) and no rating
        val shown = texts(section)
        assertEquals(listOf("Mais populares", "Notebooks", "Notebook Gama 15 Core i7 16GB", "2º mais popular", "Notebook Gama 14 Core i5 8GB", "1º mais popular",
            "Notebook Delta Slim 13", "3º mais popular"), shown.filter { it.isNotBlank() })
        assertRoom(activity, textView(section, "1º mais popular"), "placement tag")
    }

    /** A store whose cashback goes higher in a category or an offer shows "até" before its best rate; a store-wide rate shows none. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun aStoreCashbackCardSaysUpToItsBestRate() {
        fun section(a: ZoomHomeActivity) = a.supportFragmentManager.fragments.filterIsInstance<CashbackHomeSection>().singleOrNull()?.view
        val activity = homeLaidOut { a -> section(a)?.let { texts(it).contains("Loja Lua") } == true }
        fun card(store: String): android.view.View = textView(section(activity)!!, store).parent as android.view.View
        // Loja Lua: 4% store-wide, 7% on TVs, 9% on an offer
        assertEquals(listOf("Loja Lua", "até", "9%"), texts(card("Loja Lua")).filter { it.isNotBlank() })
        assertEquals(listOf("Loja Azul", "5%"), texts(card("Loja Azul")).filter { it.isNotBlank() })
        assertRoom(activity, textView(card("Loja Lua"), "até"), "up to")
    }

    @Test
    fun anArticlePublicationShowsItsCard() {
        val (activity, _) = home()
        val rail = activity.supportFragmentManager.fragments.filterIsInstance<PublicationCarouselFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.carousel_recycler)
        rail.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY))
        rail.layout(0, 0, 1080, 600)
        // the card's category (upper case) and title, its image view cleared for the image to load
        val card = rail.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("NOTEBOOKS", "Como escolher um notebook"), texts(card))
        assertTrue(card.findViewById<android.view.View>(R.id.carousel_article_image_image) is android.widget.ImageView)
    }

    @Test
    fun aVideoOnTheHomeRailOpensTheFullScreenPlayer() {
        val (activity, _) = home()
        val rail = activity.supportFragmentManager.fragments.filterIsInstance<VideoCarouselFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.video_carousel_recycler)
        rail.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY))
        rail.layout(0, 0, 1080, 600)
        rail.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.media_container).performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.fullscreenyoutubeplayer.open", player.action)
        val media = player.getSerializableExtra("zoom.image.video.media") as com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
        assertEquals("vid202" to "Notebook Gama 15 em análise", media.mediaId to media.title)
    }

    /** Home with the explore (feed) tab, which shows when remote config names it, opened: the tab's card list. */
    private fun feedTab(): Pair<ZoomHomeActivity, RecyclerView> {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("EXPLORE_TAB_ENABLE" to "Explorar"))
        val (activity, _) = try { home() } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("EXPLORE_TAB_ENABLE" to ""))
        }
        activity.findViewById<android.view.View>(R.id.feed_option).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return activity to activity.findViewById<RecyclerView>(R.id.feed_card_recyclerview)
    }

    /** Runs the main looper until [done] (at most 10 s), while the stand-in answers. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** The feed's cards, all bound: the list laid out at the phone's width and tall enough for every card. */
    private fun feedCards(list: RecyclerView, count: Int): List<android.view.View> {
        waitFor { (list.adapter?.itemCount ?: 0) >= count + 2 }
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(20_000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (2 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.feed_card_item) }
    }

    /**
     * A new user of the stand-in signed in on this device (run [test] with them; the session is dropped after), who saved
     * product 202, set a price alert on 302 and saw 101, as the product cards and page do.
     */
    private fun withAUserWithProducts(test: () -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        val email = "feed${System.nanoTime()}@exemplo.test"
        com.telvelor.login.signUpByEmail(email, "Rita Lemos")
        listOf(com.galsalin.zoomnetwork.util.AuthPreferences(app), com.galsalin.zoomnetwork.ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(5000); it.setUserEmail(email)
        }
        com.galsalin.zoomnetwork.util.ZoomAuthorizationManager.clearAllCachedTokens()
        try {
            var saved = 0
            FavoriteRepository.addFavorite(202, 5899.0, object : com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener {
                override fun onSuccess() { saved++ }
                override fun onFailure() {}
            })
            com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository.addUserAlert(
                com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO().apply { id = 302; currentAlert = 3999.0; minPrice = 4199.0 },
                object : com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener {
                    override fun onLoading() {}
                    override fun onSuccess() { saved++ }
                    override fun onFailure() {}
                })
            com.galsalin.zoomnetwork.api.user.LastSeenRepository.addProduct(app, 101)
            waitFor { saved == 2 }
            assertEquals(2, saved)
            test()
        } finally {
            com.galsalin.zoomnetwork.util.ZoomAuthorizationManager.clearAllCachedTokens()
            FavoriteRepository.clearCache()
            com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository.clearCache()
        }
    }

    /** Each shown text of [view] that has words has room: a width and a height. */
    private fun assertTextsHaveRoom(view: android.view.View, name: String) {
        fun shown(v: android.view.View): List<android.widget.TextView> = when {
            !v.isShown -> emptyList()
            v is android.widget.TextView -> if (v.text.isNotBlank()) listOf(v) else emptyList()
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        val texts = shown(view)
        assertTrue("$name shows no text", texts.isNotEmpty())
        for (t in texts) assertTrue("$name: '${t.text}' ${t.width}x${t.height}", t.width > 0 && t.height > 0)
    }

    /** The feed tab at phone size draws one card of each type the stand-in's feed holds, each showing its words with room. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun feedTabShowsTwoColumnsOfTheFeedCardsByType() = withAUserWithProducts {
        val (_, list) = feedTab()
        assertEquals(2, (list.layoutManager as androidx.recyclerview.widget.StaggeredGridLayoutManager).spanCount)
        // after the header and the filter, the stand-in's feed cards, each drawn by the card of its type
        val cards = feedCards(list, 14)
        assertEquals(listOf(FeedArticleCard::class.java, FeedDeals::class.java, FeedCashback::class.java, FeedVideoCard::class.java,
            FeedCouponCard::class.java, FeedCashbackCouponCard::class.java, FeedArticleReview::class.java, FeedIndicatedCard::class.java,
            FeedLastSeenCard::class.java, FeedAlerts::class.java, FeedFavorites::class.java, FeedBestOffers::class.java,
            FeedVideoCard::class.java, FeedGenericCard::class.java), cards.map { it::class.java })
        // the cashback coupon card's rate comes with the stand-in's cashback values
        waitFor { texts(cards[5]).any { it.endsWith("de volta") } }
        // the deal card's product pictures take the place of its loading shimmer
        waitFor { cards[1].findViewById<android.view.View>(R.id.feed_prod_group_content).isShown }
        assertTrue(cards[1].findViewById<android.view.View>(R.id.feed_prod_group_content).isShown)
        cards.forEach { assertTextsHaveRoom(it, it::class.java.simpleName) }
        assertEquals(listOf("Loja Azul", "1 cupons"), texts(cards[4]))
        assertTrue(texts(cards[5]).toString(), texts(cards[5]).containsAll(listOf("Casa Verde", "1 cupons", "8% de volta")))
        // the cards with a link open it: the coupons' categories, the tested and the picked product, the selection's category, the article
        val opened = listOf(4, 5, 6, 7, 11, 13).map { n ->
            // the listener is on the card or on its inflated layout
            (if (cards[n].hasOnClickListeners()) cards[n] else (cards[n] as android.view.ViewGroup).getChildAt(0)).performClick()
            var next: android.content.Intent? = null
            waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
            "${next?.action} ${next?.getSerializableExtra("product_id") ?: ""}".trim()
        }
        assertEquals(listOf("zoom.action.algolia.search.open", "zoom.action.algolia.search.open", "zoom.action.productpage.open 202",
            "zoom.action.productpage.open 301", "zoom.action.algolia.search.open", "zoom.action.articleswebview.open"), opened)
    }

    /** The saved-product, alert and last-seen cards show the user's products' pictures, and open the favorites, the alerts and the search of those seen. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theFeedsProductGroupCardsShowTheUsersProducts() = withAUserWithProducts {
        val (activity, list) = feedTab()
        val cards = feedCards(list, 14).filterIsInstance<com.telvelor.feed.components.productgroup.FeedProdGroupView>()
            .filter { it is FeedLastSeenCard || it is FeedAlerts || it is FeedFavorites }
        fun content(card: android.view.View) = card.findViewById<android.view.View>(R.id.feed_prod_group_content)
        waitFor { cards.all { content(it).isShown } }
        feedCards(list, 14)
        for (card in cards) {
            val name = card::class.java.simpleName
            // one product each: its picture asked in the first slot (whose percent label the card then hides), the others left empty
            val slots = (0..3).map { card.findViewById<android.view.View>(activity.resources.getIdentifier("item_prod_$it", "id", activity.packageName)) }
            assertEquals(name, listOf(false, true, true, true), slots.map { it.findViewById<android.view.View>(R.id.prod_percent).visibility == android.view.View.VISIBLE })
            val picture = slots[0].findViewById<android.widget.ImageView>(R.id.prod_img)
            assertTrue("$name picture ${picture.width}x${picture.height}", picture.isShown && picture.width > 0 && picture.height > 0)
            assertTextsHaveRoom(card, name)
        }
        val opened = cards.map { card ->
            card.getChildAt(0).performClick()
            shadowOf(activity).nextStartedActivity.action
        }
        assertEquals(listOf("zoom.action.algolia.search.open", "zoom.action.useralert.open", "zoom.action.favorites.open"), opened)
    }

    /** A further page of the feed is signalled to the list as all its cards, after the header, the filter and the first page's cards. */
    @Test
    fun aFurtherFeedPageIsSignalledWhereItsCardsGo() {
        val adapter = app.home.feed.FeedAdapter(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).get(), null, {}, {})
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add(positionStart to itemCount) }
        })
        adapter.addPage(MutableList(5) { com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse() })
        adapter.addPage(MutableList(3) { com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse() })
        assertEquals(listOf(7 to 3), inserted)
    }

    /** The "Testamos" switch asks the feed for tested articles only: the list then holds the stand-in's article review. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theTestamosSwitchBringsTheTestedArticles() {
        val (_, list) = feedTab()
        feedCards(list, 14)
        val toggle = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.Switch>(R.id.feed_filter_toggle)
        assertTextsHaveRoom(toggle, "Testamos")
        try {
            toggle.performClick()
            waitFor { list.adapter?.itemCount == 3 }
            val cards = feedCards(list, 1)
            assertEquals(listOf(FeedArticleReview::class.java), cards.map { it::class.java })
            assertEquals(listOf("Testamos o Notebook Gama 15"), texts(cards[0]))
            assertTextsHaveRoom(cards[0], "article review")
        } finally {
            content.SelectionRegistry.deselect(content.FeedContentType.ARTICLE_REVIEW)
        }
    }

    /** Home's recently viewed rail (ENABLE_LAST_SEEN) lists the products opened, the last opened first, under its section's title. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun theRecentlyViewedRailListsTheProductsSeenLastFirst() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_LAST_SEEN" to "true"))
        val home = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup()
        val activity = home.get()
        fun rail(f: ProductCarouselFragment) = f.view?.findViewById<android.view.ViewGroup>(R.id.product_list_cell)?.let { ((it.getChildAt(0) as? android.view.ViewGroup)?.getChildAt(0) as? RecyclerView) }
        fun cards(list: RecyclerView?) = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) as ProductCardView }
        fun name(card: ProductCardView) = card.findViewById<AppCompatTextView>(R.id.product_card_name).text.toString()
        val showcase = { rail(activity.supportFragmentManager.fragments.filterIsInstance<ProductCarouselFragment>().first()) }
        try {
            // from home's notebook showcase the user opens Notebook Gama 15, back home, then Notebook Gama 14, back home
            listOf("Notebook Gama 15 Core i7 16GB", "Notebook Gama 14 Core i5 8GB").forEach { product ->
                waitFor { cards(showcase()).any { name(it) == product } }
                cards(showcase()).first { name(it) == product }.getChildAt(0).performClick()
                home.pause().stop()
                Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().pause().stop().destroy()
                home.restart().start().resume()
            }
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_LAST_SEEN" to "false"))
            (ProductPageCellRegistry::class.java.getDeclaredField("cells").apply { isAccessible = true }.get(ProductPageCellRegistry) as MutableList<*>).clear()
        }
        val section = activity.supportFragmentManager.fragments.filterIsInstance<carousel3.CarouselFragment>().single()
        waitFor { cards(rail(section)).size == 2 }
        layOut(activity)
        assertEquals(listOf("Notebook Gama 14 Core i5 8GB", "Notebook Gama 15 Core i7 16GB"), cards(rail(section)).map { name(it) })
        assertEquals("Vistos recentemente", section.requireView().findViewById<android.widget.TextView>(R.id.carousel_title).text.toString())
        assertTextsHaveRoom(rail(section)!!.getChildAt(0), "recently viewed card")
    }

    @Test
    fun aFeedFilterChipSelectsItsContentType() {
        val (activity, list) = feedTab()
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4_000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4_000)
        val filter = list.findViewHolderForAdapterPosition(1)!!.itemView as com.telvelor.feed.components.filter.FeedFilterView
        val label = filter.findViewById<android.widget.TextView>(R.id.feed_filter_articles_label)
        try {
            // the chip shows its word, and a tap selects articles and marks the chip's label
            assertTrue(label.isShown && label.text.isNotBlank())
            filter.findViewById<android.view.View>(R.id.feed_filter_articles).performClick()
            assertTrue(content.SelectionRegistry.getSelected().contains(content.FeedContentType.ARTICLE))
            assertEquals(activity.getColor(R.color.neutral_high), label.currentTextColor)
        } finally {
            content.SelectionRegistry.deselect(content.FeedContentType.ARTICLE)
        }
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
    fun aCardsPriceHistoryIconHasArtAndOpensTheProductsHistory() {
        val (activity, rail) = home()
        val icon = ((rail!!.getChildAt(0) as ProductCardView).findViewById<android.view.ViewGroup>(R.id.action_bar_alert_chart))
            .getChildAt(0) as android.widget.ImageView
        // the card shows its action bar for products with an expert review (none at the stand-in); the icon has art and a size
        assertTrue("${icon.width}x${icon.height}", icon.width > 0 && icon.height > 0 && icon.drawable != null)
        icon.performClick()
        val history = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("zoom.action.pricehistory.open", history.action)
        assertEquals(202, history.getIntExtra("product_id", 0))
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

    /**
     * A product card on the home screen bound to a price drop with each of [percents] in turn (as the
     * item's extra JSON), under the app's config with the price-drop seal (a one-pixel blue picture) and
     * no seal list read yet, as at the app's start; gives the card's discount text.
     */
    private fun priceDropCardDiscount(vararg percents: String): android.widget.TextView {
        val (activity, _) = home()
        com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage.saveAppConfig(com.google.gson.Gson().fromJson(
            """{"seals": [{"identifier": "HighLoweringPercentual", "url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC"}]}""",
            com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO::class.java))
        com.galsalin.zoomnetwork.util.SealUtil::class.java.getDeclaredField("sealImages").apply { isAccessible = true }
            .set(com.galsalin.zoomnetwork.util.SealUtil, null)
        val card = ProductCardView(activity).apply { app.ui.setSourceScreen(this, "home") }
        for (percent in percents) {
            card.setup(activity, com.google.gson.Gson().fromJson("""{"id": 202, "name": "Notebook Gama 15 Core i7 16GB", "type": "PRODUCT",
                "stamps": ["HighLoweringPercentual"]$percent}""", com.telvelor.productcell.ProductCellObj::class.java), "home")
        }
        return card.findViewById<android.view.View>(R.id.product_card_stamp).findViewById(R.id.discount)
    }

    /** A price-drop card shows its discount by the seal, also when it draws the first seal since the app started. */
    @Test
    fun aPriceDropCardShowsItsDiscountFromTheFirstSeal() {
        val discount = priceDropCardDiscount(", \"loweringPercentage\": 7")
        waitFor { discount.text.toString() == "(-7%)" }
        assertEquals("(-7%)", discount.text.toString())
        assertEquals(android.view.View.VISIBLE, discount.visibility)
    }

    /** A card bound again, from a price drop given without its percent to one with it, shows the percent. */
    @Test
    fun aReboundPriceDropCardShowsItsDiscount() {
        val discount = priceDropCardDiscount("", ", \"loweringPercentage\": 7")
        waitFor { discount.text.toString() == "(-7%)" && discount.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, discount.visibility)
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
    fun theFreightDialogOpensWithAWordedConfirmAndNoSpinnerOrError() {
        val (activity, _) = home()
        activity.findViewById<android.view.View>(R.id.home_freight_banner).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("FreightDialog")!!.requireView()
        assertTrue(dialog.findViewById<android.widget.TextView>(R.id.freight_confirm).text.isNotBlank())
        assertEquals(false, dialog.findViewById<android.view.View>(R.id.freight_progress).isShown)
        assertEquals(false, dialog.findViewById<android.view.View>(R.id.freight_error).isShown)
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

    /**
     * The hotlinks at phone size: the icon link (a blank label) opens its URL, a commercial landing page, and "see all"
     * (the link to /todas-categorias), from the section's header or its own item, opens the categories.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun hotlinksOpenTheirLinkAndSeeAllOpensTheCategories() {
        val (activity, _) = home()
        val decor = activity.window.decorView
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val hotlinks = activity.supportFragmentManager.fragments.filterIsInstance<HotlinksFragment>().single().requireView()
        fun tap(view: android.view.View): android.content.Intent {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${view.width}x${view.height} at ${at.toList()}", view.isShown && view.width > 0 && view.height > 0 &&
                android.graphics.Rect(0, 0, 1080, 1920).contains(android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)))
            while (shadowOf(activity).nextStartedActivity != null) { }
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(activity).nextStartedActivity
        }
        val row = (hotlinks.findViewById<android.view.ViewGroup>(R.id.zoom_home_hotlinks_container).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0) as android.view.ViewGroup
        val items = (0 until row.childCount).map { row.getChildAt(it) }
        // the icon link: the item showing its image alone, and the page of its URL
        val icon = items.single { it.findViewById<android.view.View>(R.id.quick_link_image_large)?.visibility == android.view.View.VISIBLE }
        assertTrue(icon.findViewById<android.view.View>(R.id.quick_link_image_large).let { it.width > 0 && it.height > 0 })
        val landing = tap(icon)
        assertEquals("zoom.action.commercial.landing", landing.action)
        assertEquals("https://www.acme.example/landing-page/semana-das-ofertas", landing.getStringExtra("deeplink.webview.url"))
        // see all, the header's link and the row's last item: the categories
        val header = hotlinks.findViewById<android.widget.TextView>(R.id.home_hotlink_see_all)
        assertEquals(activity.getString(R.string.landing_hotlink_see_all), header.text.toString())
        for (seeAll in listOf(header, items.last())) {
            val categories = tap(seeAll)
            assertEquals("zoom.action.categories.open" to 1, categories.action to categories.getIntExtra("category_id", 0))
        }
    }

    /** A hero section with one banner, as the feed builds its section: the banner's single card, no carousel. */
    @Test
    fun aSingleHeroBannerShowsItsCard() {
        val body = com.google.gson.Gson().fromJson("""{"__component": "components.hero-banner", "id": "c0", "hero": [{"id": "h1",
            "label": "Ofertas de celulares", "color": "#0A3D91", "url": "/celulares", "mobileImage": {"url": "https://img.exemplo.test/home/hero-celulares.png"}}]}""",
            com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody::class.java)
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val hero = app.home.publication.PublicationFragmentFactory.createFragment(body)!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hero).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, hero.requireView().findViewById<android.view.View>(R.id.banner_card).visibility)
        assertEquals(android.view.View.GONE, hero.requireView().findViewById<android.view.View>(R.id.recycler_view_banner).visibility)
    }

    /**
     * With the remote flag ENABLE_BUBBLE on, home asks to draw over other apps; once the user allows it in the settings
     * screen (which answers RESULT_CANCELED whatever the choice), the floating bubble starts.
     */
    @Test
    fun bubbleStartsOnceDrawingOverAppsIsAllowed() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_BUBBLE" to true))
        try {
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false)
            val activity = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
            val ask = shadowOf(activity).nextStartedActivityForResult
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)
            while (shadowOf(activity).nextStartedService != null) Unit // the ones home starts
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
            shadowOf(activity).receiveResult(ask.intent, android.app.Activity.RESULT_CANCELED, null)
            assertEquals(com.galsalin.zoomandroid.widget.FloatingWidgetService::class.java.name,
                shadowOf(activity).nextStartedService?.component?.className)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_BUBBLE" to false))
        }
    }

    /** A plain screen in the app's theme, for the views built alone below. */
    private fun themedActivity() =
        Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()

    private fun card(vararg json: String): ProductCardView {
        val activity = themedActivity()
        val card = ProductCardView(activity).apply { setSourceScreen("home") }
        json.forEach { card.setup(activity, com.galsalin.zoomnetwork.util.NetworkUtils.fromJson(it, com.telvelor.productcell.ProductCellObj::class.java), "home") }
        return card
    }

    @Test
    fun aCardReusedFromAnOfferShowsTheProductsOwnLines() {
        val card = card("""{"type": "offer", "name": "Oferta", "price": 100.0, "sourceId": "9", "merchantName": "Loja Azul",
                "stamps": ["EditorPick"], "installments": {"amount_months": 10, "price": 10.0, "total_value": 100.0}}""",
            """{"type": "product", "name": "Produto", "price": 200.0, "sourceId": "101", "storeCount": 3}""")
        // the store count back, the merchant gone, the cashback stamp's place back; no stamp, no instalments
        assertEquals(android.view.View.VISIBLE, card.findViewById<android.view.View>(R.id.product_card_available_stores).visibility)
        assertEquals(android.view.View.GONE, card.findViewById<android.view.View>(R.id.available_stores_link_content).visibility)
        assertEquals(android.view.View.VISIBLE, card.findViewById<android.view.View>(R.id.product_card_cashback_stamp).visibility)
        assertEquals(android.view.View.GONE, card.findViewById<android.view.View>(R.id.product_card_editor_pick).visibility)
        assertEquals("", card.findViewById<AppCompatTextView>(R.id.product_card_price_conditions).text.toString())
    }

    @Test
    fun aCashbackWithNoModalityShowsNoCashbackSeal() {
        val card = card("""{"type": "product", "name": "Produto", "price": 200.0, "sourceId": "101",
            "cashback": {"cashbackValue": 10.0, "formula": {"cashbackRate": 5.0, "modalityCashbackType": null}}}""")
        assertEquals(0, card.findViewById<android.view.ViewGroup>(R.id.cashback_seal_content).childCount)
    }

    /** Back from the feed by its header's home tab: the home's publications show again, and the home tab is tracked once. */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    fun backFromTheFeedShowsHomeTrackedOnce() {
        val (activity, list) = feedTab()
        feedCards(list, 14)
        org.robolectric.shadows.ShadowLog.clear()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tab_main).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.home_content).visibility)
        assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("GAv4").count { "click-home-tab" in it.msg && "inicio" in it.msg })
    }

    /** A feed video card made before the shared player is ready plays on a tap once the player is ready. */
    @Test
    fun aFeedVideoCardMadeBeforeThePlayerIsReadyPlaysOnATap() {
        val activity = themedActivity()
        val shared = com.telvelor.feed.components.video.FeedYoutubeVideoPlayer.obtain(activity)
        shared.player = null
        val card = FeedVideoCard(activity).apply { setup(activity, "Notebook Gama 15 em análise", "vid202", null, null) }
        // the player the library hands over at onReady
        val calls = mutableListOf<String>()
        val type = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer::class.java
        shared.player = type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            calls += method.name
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        })
        try {
            card.findViewById<android.view.View>(feed.R.id.thumb_content).performClick()
        } finally {
            shared.player = null
        }
        assertEquals(listOf("play"), calls)
    }

    /** A feed video card that comes into view twice before the shared player is ready leaves one listener on that player, and none once its screen is gone. */
    @Test
    fun aFeedVideoCardLeavesNoListenerOnTheSharedPlayer() {
        val screen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup()
        val activity = screen.get()
        val shared = com.telvelor.feed.components.video.FeedYoutubeVideoPlayer.obtain(activity)
        shared.player = null
        shared.shouldPlay = true
        // the player's listeners, as the library keeps them
        val legacy = com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView::class.java
            .getDeclaredField("legacyTubePlayerView").apply { isAccessible = true }.get(shared.videoPlayer)
        val web = legacy.javaClass.getMethod("getYouTubePlayer\$core_release").invoke(legacy)
        fun cardListeners() = (web.javaClass.getMethod("getListeners").invoke(web) as Collection<*>)
            .count { it!!.javaClass.name.startsWith(FeedVideoCard::class.java.name + "$") }
        val before = cardListeners()
        val card = FeedVideoCard(activity).apply { setup(activity, "Notebook Gama 15 em análise", "vid202", null, null) }
        activity.setContentView(card)
        activity.window.decorView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 1920)
        try {
            repeat(2) {
                (shared.parent as? android.view.ViewGroup)?.removeView(shared)
                card.onChanged()
                waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); shared.parent != null }
            }
        } finally {
            shared.shouldPlay = false
        }
        assertEquals(before + 1, cardListeners())
        screen.pause().stop().destroy()
        assertEquals(before, cardListeners())
    }

    /** An offer showcase whose view is gone (held at CREATED, still added) when its offers, or their failure, come back. */
    @Test
    fun anOfferShowcaseWithoutItsViewTakesTheAnswerQuietly() {
        val activity = themedActivity()
        val data = javaClass.getResourceAsStream("/backend/data.json")!!.reader().use { com.google.gson.JsonParser.parseReader(it).asJsonObject }
        val body = com.google.gson.Gson().fromJson(data.getAsJsonObject("home"),
            com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationComponents::class.java).dynamicBody!!
            .first { it.type == com.galsalin.zoomnetwork.sharedenumerations.PublicationsType.OFFER_SHOWCASE }
        // the requests in flight, each until its callback has run
        val calls = com.galsalin.zoomnetwork.util.RequestHandler::class.java.getDeclaredField("enqueueCalls")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        for (failing in listOf(null, "restql/run-query/app/offers/1")) {
            StandInBackend.failing = failing
            try {
                val before = calls.keys.toSet()
                val showcase = OfferCarouselFragment().apply {
                    arguments = android.os.Bundle().apply {
                        putSerializable(CarouselFragment.ARGUMENT_ITEMS, body)
                        putString(CarouselFragment.ARGUMENT_SCREEN, "home")
                    }
                }
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, showcase).commitNow()
                activity.supportFragmentManager.beginTransaction()
                    .setMaxLifecycle(showcase, androidx.lifecycle.Lifecycle.State.CREATED).commitNow()
                assertTrue(showcase.isAdded && showcase.view == null && (calls.keys - before).isNotEmpty())
                waitFor { (calls.keys - before).isEmpty() }
                assertTrue(failing.toString(), (calls.keys - before).isEmpty())
            } finally {
                StandInBackend.failing = null
            }
        }
    }
}
