/*
 * Shows a product landing page whose data arrives as a serialized DTO in the launching intent, and
 * keeps its price-alert displays in step with "alert.creation" broadcasts. onCreate sets up the
 * toolbar, registers the receiver and, when extras exist, reads the "landing_page" extra and
 * either finishes or calls populateViews to bind each section. onResume then binds the hero
 * section using the lead controller that populateViews created. Every view lookup goes through
 * findCachedView, which remembers findViewById results in a lazily created map, and onDestroy
 * undoes the receiver registration and the controller start.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galsalin.zoomandroid.util.AnalyticsTracker
import app.common.navigation.intents.LegalIntents
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.common.ui.overlay.BackPressGuard
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.AlsoSeenViewRender
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.BrandingContentViewRender
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.ExpertViewRender
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.HeroLandingPageViewRender
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.InstitutionalInfoViewRender
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.MoreInfoLandingPage
import com.galsalin.zoomandroid.landingpage.ui.facebook.view.SeeMoreButton
import com.galsalin.zoomandroid.lead.ui.activity.LeadFormController
import com.galsalin.zoomandroid.pricehistory.ui.view.PriceHistoryCard
import com.galsalin.zoomandroid.util.CollectionUtils
import com.galsalin.zoomandroid.util.ObservableScrollView
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.ProductApiLandingPageDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import java.util.HashMap

class LandingPageActivity : AppCompatActivity() {

    /**
     * Null until onCreate reads the intent extra; other classes can read it but only this activity
     * sets it, and onResume and the receiver both allow for null.
     */
    var landingPage: ProductApiLandingPageDTO? = null
        private set

    /**
     * Created and started in populateViews and stopped in onDestroy; stays null when populateViews
     * never runs, and the hero view then receives null.
     */
    private var leadTracker: LeadFormController? = null

    /**
     * Keyed by view id; created on the first lookup rather than at construction.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Passed to the price history card and the expert view, and used for screen tracking and the
     * search event category.
     */
    val screenName = "LandingPage"

    /**
     * Sends each alert update either to the also-seen adapter or to the price history card,
     * depending on which product the broadcast names.
     */
    private val alertReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            try {
                // A missing "prodId" reads as 0, which skips the product check, so the update
                // falls through to the price history card.
                val prodId = intent.getIntExtra("prodId", 0)
                val value = intent.getDoubleExtra("alert.current.value", 0.0)
                val isRemoved = intent.getBooleanExtra("alert.removed", false)
                if (prodId != 0) {
                    val product = landingPage?.product?.productApi
                    // Alerts for any product other than the landing page's own go to the also-seen list
                    if (product == null || prodId != product.id) {
                        val relatedContent = findCachedView(ViewIds.landing_page_also_seen) as AlsoSeenViewRender
                        relatedContent.adapter?.updateAlert(prodId, value, isRemoved)
                        return
                    }
                }
                // Reached when prodId is 0 or equals the landing page's product id; for example,
                // alert.removed=false with value 99.9 calls updateAlert(true, 99.9). Any
                // exception, including a failed cast, is swallowed and the broadcast is dropped.
                val priceHistoryCard = findCachedView(ViewIds.landing_page_price_history) as PriceHistoryCard
                priceHistoryCard.updateAlert(!isRemoved, value)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)

        val toolbar = findCachedView(ViewIds.toolbar) as Toolbar
        this.setSupportActionBar(toolbar)

        if (this.supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setTitle("")
        }

        // Registering before the extras are checked means the unregister in onDestroy always has a
        // matching registration, even when finish() is called below.
        registerReceiver(alertReceiver, IntentFilter("alert.creation"))

        if (intent.extras != null) {
            // The cast yields null when the extra is absent, which leads to finish().
            landingPage = intent.extras!!.getSerializable("landing_page") as ProductApiLandingPageDTO?

            if (landingPage == null) {
                finish()
            } else {
                // With no extras at all, neither branch runs: the sections keep their layout state
                // and leadTracker stays null.
                populateViews(landingPage!!)
            }
        }
    }

    fun populateViews(landingPage: ProductApiLandingPageDTO) {

        // Started here and stopped only in onDestroy.
        leadTracker = LeadFormController(this)
        leadTracker?.start()

        if (landingPage.product != null) {
            val moreInfo = findCachedView(ViewIds.landing_page_more_info) as MoreInfoLandingPage
            moreInfo.bind(this, landingPage.product!!)
        }

        // The price history container is shown only when a product exists and reports history;
        // otherwise the whole container is hidden.
        if (landingPage.product != null && landingPage.product!!.isPriceHistoryAvailable) {
            findCachedView(ViewIds.landing_page_price_hist_content).setVisibility(View.VISIBLE)

            val priceHistory = findCachedView(ViewIds.landing_page_price_history) as PriceHistoryCard
            priceHistory.setScreenName(screenName)
            priceHistory.bind(this, landingPage.product!!)
        } else {
            findCachedView(ViewIds.landing_page_price_hist_content).setVisibility(View.GONE)
        }

        val institutionalInfo = findCachedView(ViewIds.landing_page_intitutional) as InstitutionalInfoViewRender
        institutionalInfo.bind(this)

        if (landingPage.content != null) {
            val brandingContent = findCachedView(ViewIds.landing_page_branding_content) as BrandingContentViewRender
            brandingContent.bindContent(this, landingPage.content!!)
        }

        // Both a null and an empty also-seen list hide the section.
        if (CollectionUtils.isNullOrEmpty(landingPage.alsoSeen)) {
            findCachedView(ViewIds.landing_page_also_seen).setVisibility(View.GONE)
        } else {
            val relatedContent = findCachedView(ViewIds.landing_page_also_seen) as AlsoSeenViewRender
            relatedContent.setVisibility(View.VISIBLE)
            relatedContent.loadProducts(this, landingPage.alsoSeen!!)
        }

        val authPreferences = AuthPreferences(this)
        // The expert section needs a logged-in user and a product with an expert; a missing
        // product or expert hides it.
        if (authPreferences.isLoggedIn && landingPage.product?.expert != null) {
            findCachedView(ViewIds.landing_page_expert).setVisibility(View.VISIBLE)
            val expertView = findCachedView(ViewIds.landing_page_expert) as ExpertViewRender
            expertView.bindExpert(this, landingPage.product!!.expert!!, landingPage.product!!, screenName)

        } else {
            findCachedView(ViewIds.landing_page_expert).setVisibility(View.GONE)
        }

        // The button gets the scroll view and the institutional section to scroll to before attach
        // is called.
        val seeMoreButton = findCachedView(ViewIds.landing_page_see_more_button) as SeeMoreButton
        seeMoreButton.setScrollView(findCachedView(ViewIds.landing_page_scroll) as ObservableScrollView)
        seeMoreButton.setScrollToPositionView(findCachedView(ViewIds.landing_page_intitutional) as InstitutionalInfoViewRender)
        seeMoreButton.attach(this)
    }

    /**
     * Returns the view for viewId, looking it up once and reusing it afterwards.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // An absent entry and a stored null look the same, so an id not found in the layout is
        // searched again on each call and then throws at the non-null assertion.
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view!!
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the hero section is rebound each time the activity returns to
        // the foreground.
        if (landingPage?.product != null) {
            val heroView = findCachedView(ViewIds.landing_page_hero_content) as HeroLandingPageViewRender
            heroView.bind(this, landingPage?.product!!, leadTracker)
        }
        AnalyticsTracker.trackScreen(screenName, this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.global, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled here; any other item goes to the superclass.
        if (item.itemId == R.id.action_search) {
            AnalyticsTracker.trackEvent(this,
                    this.resources.getString(R.string.ga_zoom_base_category, screenName),
                    getString(R.string.ga_zoom_toolbar_search_action),
                    getString(R.string.ga_zoom_toolbar_search_label),
                    null)
            LegalIntents.openSearch(this, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through onBackPressed so that the overlay check below also applies to
        // it.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        leadTracker?.stop()
        unregisterReceiver(alertReceiver)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While the overlay is showing, back only dismisses it and the activity stays open; an
        // exception from dismiss is ignored.
        if (BackPressGuard.isShowing) {
            try {
                BackPressGuard.dismiss()
            } catch (ignored: Exception) {

            }

        } else {
            super.onBackPressed()
        }
    }

}
