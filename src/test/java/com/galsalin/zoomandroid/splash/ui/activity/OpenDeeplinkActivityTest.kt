/*
 * Exercises the deep-link pipeline in two ways. Most tests call open(), which has DeeplinkLauncher
 * resolve a link into an intent for OpenDeeplinkActivity and then runs that activity. open()
 * returns the intent it starts plus the RouteDTO type carried under "RESULT". Each test resolves
 * the target screen through the package manager and, for search, wallet and article, opens that
 * screen and reads what it shows once StandInBackend answers. The last three tests launch
 * ZoomSplashActivity with a VIEW intent, an install referrer or a pendingUri, and collect every
 * started intent. waitFor polls the main looper throughout, since lookups and loads complete after
 * the calls return.
 */
package com.galsalin.zoomandroid.splash.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.settings.SettingsFragment
import app.deeplink.ActivityResultHandler
import app.deeplink.DeeplinkLauncher
import backend.StandInBackend
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.base.InstallReceiver
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.galsalin.zoomandroid.R as HomeR
import com.galsalin.search.R
import com.galsalin.search.presentation.result.ui.activity.SearchResultActivity
import com.galsalin.wallet.home.WalletActivity
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A link of each route kind, resolved as a tapped notification resolves it (DeeplinkLauncher: the
 * link's own rules, else the stand-in's routes), handed to OpenDeeplinkActivity, starts its screen;
 * the account link opens home's fifth tab, settings; a link from outside goes through the splash.
 */
@RunWith(RobolectricTestRunner::class)
class OpenDeeplinkActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Cleared before each test so search filters or tokens left by an earlier test don't shape
        // this one's requests.
        SearchFiltersHelper.clearAll()
        ZoomAuthorizationManager.clearAllCachedTokens()
    }

    /**
     * Polls get every 10 ms, idling the main looper each round so posted callbacks run, until it
     * returns non-null or 10 s pass. On timeout the !! throws, failing the test with a
     * NullPointerException rather than an assertion message.
     */
    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        var v = get()
        while (v == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); v = get() }
        return v!!
    }

    /** The intent OpenDeeplinkActivity starts for [link], and the route type the lookup gave. */
    private fun open(link: String): Pair<Intent, RouteDTO.Type> {
        // A plain Activity is enough to host DeeplinkLauncher; the intent it starts is read from
        // the application's record of started activities.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The callbacks do nothing: the lookup is judged only by the intent it ends in.
        val noop = object : ActivityResultHandler {
            override fun onLoading() {}
            override fun onFailure() {}
            override fun onRouteLoaded(response: RouteDTO) {}
            override fun onRouteTypeResolved(response: RouteDTO) {}
        }
        DeeplinkLauncher(host).fetchRoute(0, Uri.parse(link), noop)
        val handoff = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(OpenDeeplinkActivity::class.java.name, screen(handoff))
        // Built from the hand-off intent itself, so the activity sees the same extras, including
        // the RouteDTO under "RESULT" that the return line reads.
        val deeplink = Robolectric.buildActivity(OpenDeeplinkActivity::class.java, handoff).setup().get()
        // The activity finishes during setup. The intent it started is the next one recorded after
        // the hand-off, which the return line takes.
        assertTrue(deeplink.isFinishing)
        return shadowOf(app).nextStartedActivity to (handoff.getSerializableExtra("RESULT") as RouteDTO).entityType
    }

    /**
     * Resolves through the manifest, so an explicit component or an action both map to the class
     * that would open; !! fails the test when nothing matches.
     */
    private fun screen(intent: Intent): String = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    /**
     * Collects the text of every visible TextView depth first, including Button and other TextView
     * subclasses. A subtree whose root is not VISIBLE is skipped whole.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first WebView. It returns null while none exists, so waitFor
     * keeps polling.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }

    /** The hits the search screen opened with [intent] lists once the stand-in answers. */
    private fun hits(intent: Intent): List<String> {
        val search = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.search_view_list)
        // Waits until the adapter holds more than three items, so a result list of one to three
        // items would time out here.
        waitFor { list.adapter?.takeIf { it.itemCount > 3 } }
        // Lays the list out 1080 px wide and 60,000 px tall so RecyclerView binds rows far down
        // the list. texts only sees bound child views, not those a phone-sized screen would fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 60_000)
        // Idling after layout lets any binding posted during it run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return texts(list)
    }

    @Test
    fun productLinkOpensTheProductPage() {
        val (next, type) = open("https://www.exemplo.test/notebook-gama-15-i7-16gb")
        assertEquals(RouteDTO.Type.PRODUCT, type)
        // the product page is not in the build yet: the intent alone
        assertEquals("com.galsalin.productpage.presentation.activity.ProductPageActivity", screen(next))
        assertEquals(202, next.getIntExtra("product_id", 0))
        assertEquals(Uri.parse("https://www.exemplo.test/notebook-gama-15-i7-16gb"), next.getParcelableExtra("DeepLinkUri"))
    }

    @Test
    fun categoryLinkListsTheCategory() {
        val (next, type) = open("https://www.exemplo.test/tvs")
        assertEquals(RouteDTO.Type.CATEGORY, type)
        assertEquals(SearchResultActivity::class.java.name, screen(next))
        assertEquals(30, next.getIntExtra("category_id", 0))
        val shown = hits(next)
        assertTrue(shown.toString(), shown.contains("Smart TV Ômega 50 4K"))
        // Without this check, a list mixing other categories would also pass the contains check
        // above.
        assertTrue(shown.toString(), shown.none { it.startsWith("Notebook") || it.startsWith("Smartphone") })
    }

    @Test
    fun searchLinkSearchesItsTerms() {
        val (next, type) = open("https://www.exemplo.test/busca/notebook")
        assertEquals(RouteDTO.Type.SEARCH, type)
        assertEquals(SearchResultActivity::class.java.name, screen(next))
        assertEquals("notebook", next.getStringExtra("query_start"))
        val shown = hits(next)
        assertTrue(shown.toString(), shown.contains("Notebook Gama 15 Core i7 16GB"))
    }

    @Test
    fun walletLinkOpensTheWallet() {
        // Both preference objects get the same user, since either may be read. The finally block
        // logs both out so this login doesn't carry into later tests.
        val prefs = listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences())
        prefs.forEach { it.setUserId(1001); it.setUserEmail("maria@exemplo.test") }
        try {
            val (next, type) = open("https://www.exemplo.test/carteira")
            assertEquals(RouteDTO.Type.WALLET, type)
            assertEquals(WalletActivity::class.java.name, screen(next))
            val wallet = Robolectric.buildActivity(WalletActivity::class.java, next).setup().get()
            // the user's history from the stand-in
            val shown = waitFor { texts(wallet.window.decorView).takeIf { t -> t.any { it.startsWith("Cashback ") } } }
            assertTrue(shown.toString(), shown.any { it.startsWith("Cashback ") })
        } finally {
            prefs.forEach { it.logout() }
        }
    }

    @Test
    fun articleLinkOpensTheArticleInTheWebSheet() {
        val link = "https://www.exemplo.test/artigos/melhores-notebooks"
        val (next, type) = open(link)
        assertEquals(RouteDTO.Type.ARTICLE, type)
        assertEquals(ActivityDeeplinkCustomWebview::class.java.name, screen(next))
        val sheet = Robolectric.buildActivity(ActivityDeeplinkCustomWebview::class.java, next).setup().get()
        // Polls until a WebView exists and has loaded some URL. The loaded URL may carry more
        // after the link, hence startsWith below.
        val loaded = waitFor { webView(sheet.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(loaded, loaded.startsWith(link))
    }

    /** A share link tapped in the web sheet's page is handed to the messaging app. */
    @Test
    fun shareLinkInTheWebSheetOpensOutsideIt() {
        // The sheet is started directly with its URL extra, not through a deep link, so only its
        // WebViewClient is exercised.
        val page = Intent(app, ActivityDeeplinkCustomWebview::class.java).putExtra("deeplink.webview.url", StandInBackend.url("artigos/como-escolher-um-notebook"))
        val sheet = Robolectric.buildActivity(ActivityDeeplinkCustomWebview::class.java, page).setup().get()
        val web = waitFor { webView(sheet.window.decorView) }
        // Drops starts recorded while the sheet set up, so the next started activity can only come
        // from the override call.
        shadowOf(app).clearNextStartedActivities()
        // true means the WebView does not load the link itself. The activity started instead is
        // checked by its scheme.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "whatsapp://send?text=Oi"))
        assertEquals("whatsapp", shadowOf(app).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun homeLinkOpensHome() {
        val (next, type) = open("https://www.exemplo.test/home")
        assertEquals(RouteDTO.Type.HOME, type)
        assertEquals("com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity", screen(next))
        assertEquals(Uri.parse("https://www.exemplo.test/home"), next.getParcelableExtra("DeepLinkUri"))
    }

    /** An app link naming its screen without an id still opens that screen (a category: the search screen). */
    @Test
    fun appLinkWithoutAnIdOpensItsScreen() {
        val (next, type) = open("zoom://app/categories")
        assertEquals(RouteDTO.Type.CATEGORY, type)
        assertEquals(SearchResultActivity::class.java.name, screen(next))
    }

    /** The account link opens home on its fifth tab (no reveal: home selects the tab the intent names). */
    @Test
    fun accountLinkOpensHomeOnTheSettingsTab() {
        val (next, type) = open("zoom://app/conta")
        assertEquals(RouteDTO.Type.ACCOUNT, type)
        // Index 4 is the fifth tab. Since the extra's default is 0, a missing extra fails this
        // check.
        assertEquals(4, next.getIntExtra("home_tab_selected_index", 0))
        // Home is built here directly, so the Facebook init provider and the notification
        // permission are set up by hand first.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(ZoomHomeActivity::class.java, next).setup().get()
        // Two seconds of main-looper time let home apply the tab from the intent before the pager
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val pager = home.findViewById<ViewPager2>(HomeR.id.tabs_container)
        assertEquals(4, pager.currentItem)
        // FragmentStateAdapter tags each page fragment "f" plus its item id. With ids equal to
        // positions, "f4" is the page at position 4.
        val settings = home.supportFragmentManager.findFragmentByTag("f4") as SettingsFragment
        val shown = texts(settings.requireView())
        assertTrue(shown.toString(), shown.any { it.startsWith("Versão") })
        // logged out: the hero asks to log in and the logout option is hidden
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(HomeR.id.settings_hero_need_login).visibility)
        assertEquals(View.GONE, settings.requireView().findViewById<View>(HomeR.id.settings_user_logout).visibility)
    }

    /** A link opened from outside the app goes through the splash: its screen opens over home. */
    @Test
    fun linkFromOutsideOpensItsScreenOverHome() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        // pendingUri is static on the splash, so it is cleared to keep a link left by another test
        // from opening here.
        ZoomSplashActivity.pendingUri = null
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zoom://app/categories/30")).setPackage(app.packageName)
        assertEquals(ZoomSplashActivity::class.java.name, screen(link))
        Robolectric.buildActivity(ZoomSplashActivity::class.java, link).setup()
        // home and the link's screen, started together as one back stack
        val started = mutableListOf(waitFor { shadowOf(app).nextStartedActivity })
        generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
        // Compared as sets, so the order of home and the search screen within the back stack is
        // not checked.
        assertEquals(setOf(ZoomHomeActivity::class.java.name, SearchResultActivity::class.java.name), started.map { screen(it) }.toSet())
        assertEquals(30, started.first { screen(it) == SearchResultActivity::class.java.name }.getIntExtra("category_id", 0))
    }

    /** The store's install referrer carries a deeplinkurl: the first launch, within the hour after install, opens its screen over home. */
    @Test
    fun installReferrerLinkOpensItsScreenOverHome() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        ZoomSplashActivity.pendingUri = null
        // The store sends the referrer to each declared receiver by name.
        InstallReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER").setClassName(app, InstallReceiver::class.java.name)
            .putExtra("referrer", "utm_source=loja&deeplinkurl=" + Uri.encode("zoom://app/categories/30")))
        // Marks the app as installed just now, inside the hour the referrer link is allowed to
        // open in.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        // Launched with no intent, as from the launcher, so the link can only come from the
        // referrer handled above.
        Robolectric.buildActivity(ZoomSplashActivity::class.java).setup()
        val started = mutableListOf(waitFor { shadowOf(app).nextStartedActivity })
        generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
        assertEquals(setOf(ZoomHomeActivity::class.java.name, SearchResultActivity::class.java.name), started.map { screen(it) }.toSet())
        assertEquals(30, started.first { screen(it) == SearchResultActivity::class.java.name }.getIntExtra("category_id", 0))
    }

    /** A link kept from a dynamic or deferred link (pendingUri) opens its screen over home once the splash's wait ends, and only once. */
    @Test
    fun pendingLinkOpensItsScreenOverHome() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Set directly on the static field. The finally block clears it so later tests start
        // without a pending link.
        ZoomSplashActivity.pendingUri = Uri.parse("zoom://app/search?q=notebook")
        try {
            Robolectric.buildActivity(ZoomSplashActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            // Unlike screen(), this falls back to the intent's text when nothing resolves, so an
            // unexpected intent shows in the failure message instead of causing a
            // NullPointerException.
            assertEquals(setOf(ZoomHomeActivity::class.java.name, SearchResultActivity::class.java.name), started.map { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name ?: it.toString() }.toSet())
            assertEquals("notebook", started.first { screen(it) == SearchResultActivity::class.java.name }.getStringExtra("query_start"))

            // it opens once: the next launch of the same process opens home alone
            Robolectric.buildActivity(ZoomSplashActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val again = mutableListOf(waitFor { shadowOf(app).nextStartedActivity })
            generateSequence { shadowOf(app).nextStartedActivity }.toCollection(again)
            assertEquals(setOf(ZoomHomeActivity::class.java.name), again.map { screen(it) }.toSet())
        } finally {
            ZoomSplashActivity.pendingUri = null
        }
    }
}
