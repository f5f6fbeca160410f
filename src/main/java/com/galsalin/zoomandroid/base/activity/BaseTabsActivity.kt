/*
 * Hosts a screen with a toolbar, a custom bottom bar of five tab views and a tab layout driven by
 * HomeTabsAdapter over a ViewPager2. onCreate builds the toolbar, installs the custom action bar
 * view and calls setupTabs, which must run before selectTab or any badge or color update can reach
 * the tabs. Each onResume redraws the user tab and badges, fetches remote config, syncs the
 * installation at most once every ten minutes, and shows the terms dialog before the credit
 * dialogs. The state shared across calls is currentTabIndex, tabCount, searchHidden and toolbar2,
 * plus the tab history list that HomeTabsAdapter owns and onBackPressed changes. On API 23 and
 * above, tapping the user tab plays a circular reveal that opens, selects tab 4 and then closes,
 * chained through the two nested listener classes.
 */
package com.galsalin.zoomandroid.base.activity

import android.animation.Animator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.base.services.BasicUserInfoService
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.localstorage.user.terms.TermsConfigStorage
import com.galsalin.zoomnetwork.sharedenumerations.RegistrationSource
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NotificationUtil
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

import analytics2.AnalyticsHelper
import bnpl.BnplUpdateDataDialog
import cpf.dialog.AddCpfDialog
import app.credit.offer.CreditDialog
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import app.routing.IntentNavigator
import app.tabs.HomeTabsAdapter
import app.terms.TermsDialog
import abtest.AbTestNames
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomandroid.util.ViewUtils

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Subclasses can override isTabsEnabled, and getScreen returns their getScreenName. The class
 * receives login changes from UserEventManager only between onResume and onPause.
 */
abstract class BaseTabsActivity : BaseActivity(), UserEventManager.EventListener {
    private var title: CharSequence? = null
    private var tabLayout: TabLayout? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Read from tabLayout once in setupTabs. selectTab ignores any index at or above this value,
     * so before setupTabs runs a selection only records currentTabIndex.
     */
    private var tabCount: Int = 0
    @JvmField protected var authPreferences: AuthPreferences? = null
    /**
     * Read by onCreateOptionsMenu to hide the search item. Changed only through hideToolbarSearch
     * and showToolbarSearch, which also rebuild the menu.
     */
    private var searchHidden: Boolean = false
    /**
     * Set in onCreate and found again in onBackPressed. Several methods dereference it with !!, so
     * they throw if called before onCreate.
     */
    private var toolbar2: Toolbar? = null
    /**
     * The last index passed to selectTab. It is written before the bounds check, so an index with
     * no tab is still recorded. The user tab click reads it to decide whether to play the reveal.
     */
    private var currentTabIndex: Int = 0

    /**
     * Returns early for logged-in users. Otherwise it attaches a 1000 ms decelerating fade from
     * alpha 0 to 1 to the balloon, and the balloon is made visible when the fade starts.
     */
    private fun fadeInUserBalloon() {
        if (UserUtil.isLoggedIn()) return

        val fadeIn = AlphaAnimation(0F, 1F).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                    findViewById<View>(R.id.tab_user_balloon).showView()
                }
            })
        }

        findViewById<View>(R.id.tab_user_balloon).animation = fadeIn
    }

    /**
     * The count is shown as a plain number with no cap, so 120 shows "120".
     */
    private fun showUserBadge(count: Int) {
        findViewById<AppCompatTextView>(R.id.tab_user_badge).apply {
            visibility = View.VISIBLE
            text = count.toString()
        }
    }

    /**
     * A 500 ms accelerating fade to alpha 0. When it ends, the balloon is set to GONE and
     * fadeInUserBalloon runs at once, so the balloon blinks out and back in. Logged-in users skip
     * both steps.
     */
    private fun fadeOutUserBalloon() {
        if (UserUtil.isLoggedIn()) return

        val fadeOut = AlphaAnimation(1F, 0F).apply {
            interpolator = AccelerateInterpolator()
            duration = 500

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<View>(R.id.tab_user_balloon).makeGone()
                    fadeInUserBalloon()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }

        findViewById<View>(R.id.tab_user_balloon).animation = fadeOut
    }

    private fun hideUserBadgeView() {
        findViewById<View>(R.id.tab_user_badge).visibility = View.GONE
    }

    /**
     * The config is marked updated once a dialog is chosen (the credit dialog checks
     * shouldRequestCreditConfig again before it shows), so this runs at most once for each time
     * shouldRequestCreditConfig allows it. A user who is not EP Plus eligible gets the credit
     * dialog unless credit was intercepted. For an eligible one, the remote flag picks between the
     * BNPL update dialog and the CPF dialog.
     */
    private fun maybeShowCreditDialog() {
        if (CreditConfigStorage.shouldRequestCreditConfig()) {
            if (!UserUtil.isEpPlusEligible() && !CreditConfigStorage.isCreditIntercepted()) {
                CreditDialog
                    .newInstance(this)
                    .showCreditDialog()
            } else if (UserUtil.isEpPlusEligible()) {
                if (RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")) {
                    BnplUpdateDataDialog.newInstance(this, getScreen()).showDialog()
                } else {
                    AddCpfDialog.create(this).showIfRequired()
                }
            }
            // Reached in every branch, including a user who is not eligible and has credit
            // intercepted, where no dialog is shown. That case also uses up the request.
            CreditConfigStorage.markConfigUpdated()
        }
    }

    /**
     * Maps the views to tab indexes as home 0, alert 1, wallet 2, cashback 3 and user 4, so the
     * view order differs from the index order. The four plain tabs highlight themselves through
     * highlightTab. The user tab has no highlight of its own.
     */
    private fun setupTabClickListeners() {
        val tabHome = findViewById<View>(R.id.tab_home)
        val tabAlert = findViewById<View>(R.id.tab_alert)
        val tabUser = findViewById<View>(R.id.tab_user)
        val tabCashback = findViewById<View>(R.id.tab_cashback)
        val tabWallet = findViewById<View>(R.id.tab_wallet)

        tabHome.setOnClickListener {
            selectTab(0)
            highlightTab(
                findViewById(R.id.tab_home_icon),
                findViewById(R.id.tab_home_label),
                findViewById(R.id.tab_home_selector)
            )
        }

        tabAlert.setOnClickListener {
            selectTab(1)
            highlightTab(
                findViewById(R.id.tab_alert_icon),
                findViewById(R.id.tab_alert_label),
                findViewById(R.id.tab_alert_selector)
            )
        }

        tabUser.setOnClickListener {
            // On API 23 and above, when the user tab is not current, the reveal animation selects
            // tab 4 after it ends. Otherwise, which includes a repeat tap while on tab 4, the
            // other tabs are dimmed and tab 4 is selected at once with no animation.
            if (currentTabIndex != 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                animateCircularReveal(tabUser)
            } else {
                resetTabHighlights()
                selectTab(4)
            }
        }

        tabCashback.setOnClickListener {
            selectTab(3)
            highlightTab(
                findViewById(R.id.tab_cashback_icon),
                findViewById(R.id.tab_cashback_label),
                findViewById(R.id.tab_cashback_selector)
            )
        }

        tabWallet.setOnClickListener {
            selectTab(2)
            highlightTab(
                findViewById(R.id.tab_wallet_icon),
                findViewById(R.id.tab_wallet_label),
                findViewById(R.id.tab_wallet_selector)
            )
        }
    }

    /**
     * tabLayout must already be set, which onCreate does first. tabCount is captured once after
     * the adapter setup, so tabs added later are never reachable through selectTab.
     */
    private fun setupTabs() {
        HomeTabsAdapter.setup(this, findViewById<ViewPager2>(R.id.tabs_container), tabLayout!!)
        tabCount = tabLayout!!.tabCount

        setupTabClickListeners()
    }

    /**
     * Runs on every onResume and login change. Logged out: the balloon shows, the badge hides, and
     * the icon is neutral_low on a warning tint. Logged in: the balloon hides, the icon is
     * neutral_high on neutral_low, and the badge is filled in asynchronously.
     */
    private fun updateUserTab() {
        val tabUser = findViewById<AppCompatImageView>(R.id.tab_user)

        if (!UserUtil.isLoggedIn()) {
            findViewById<View>(R.id.tab_user_balloon).visibility = View.VISIBLE
            hideUserBadgeView()

            tabUser.apply {
                setColorFilter(ContextCompat.getColor(this@BaseTabsActivity, R.color.neutral_low))
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@BaseTabsActivity,
                        R.color.warning
                    )
                )
            }
        } else {
            findViewById<View>(R.id.tab_user_balloon).visibility = View.GONE
            tabUser.apply {
                setColorFilter(ContextCompat.getColor(this@BaseTabsActivity, R.color.neutral_high))
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@BaseTabsActivity,
                        R.color.neutral_low
                    )
                )
            }

            // Badge count is unread notifications plus 1 when the user is EP Plus eligible. Example:
            // 3 notifications for an eligible user gives 4. If loading fails, the badge shows 1 only
            // when the user is EP Plus eligible and is hidden otherwise.
            NotificationUtil.loadAll(this, object : ResponseCallback<Int> {
                override fun onSuccess(response: Int) {
                    var count = response
                    if (UserUtil.isEpPlusEligible()) count += 1

                    if (count > 0) {
                        showUserBadge(count)
                    } else {
                        hideUserBadgeView()
                    }
                }

                override fun onFailure(exception: HttpException) {
                    if (UserUtil.isEpPlusEligible()) {
                        showUserBadge(1)
                    } else {
                        hideUserBadgeView()
                    }
                }

                override fun onLoading() {
                }
            })
        }
    }

    /**
     * Picks a direction from the visibility of revealLayout. When the layout is hidden, it grows a
     * circle from the view's right and bottom edges. When it is visible, it shrinks a circle
     * centered at the view's right edge and the layout's top.
     */
    private fun animateCircularReveal(view: View) {
        val revealLayout = findViewById<RelativeLayout>(R.id.revealLayout)

        val finalRadius: Float
        val circularReveal: Animator

        if (revealLayout.visibility != View.VISIBLE) {
            val centerX: Int = view.right
            val centerY: Int = view.bottom
            // The radius is the layout diagonal, truncated. For example, 1080 by 1920 gives hypot
            // ≈ 2202.9, which becomes 2202.
            finalRadius = Math.hypot(
                revealLayout.width.toDouble(),
                revealLayout.height.toDouble()
            ).toInt().toFloat()
            // Starts the balloon's fade out and back in alongside the opening reveal. Logged-in
            // users see no balloon change.
            fadeOutUserBalloon()

            circularReveal =
                ViewAnimationUtils.createCircularReveal(
                    revealLayout,
                    centerX, centerY, 0f, finalRadius
                )
            // The listener shows the layout on start. On end it selects tab 4 and calls this
            // method again, which now takes the visible branch, so every opening is followed by a
            // closing about 200 ms later.
            circularReveal.addListener(UserTabRevealListener(view, this, revealLayout))
            circularReveal.start()
        } else {
            // The closing radius is the larger side rather than the diagonal. For example, 1080 by
            // 1920 starts the closing circle at 1920.
            finalRadius =
                Math.max(revealLayout.width, revealLayout.height).toFloat()
            circularReveal =
                ViewAnimationUtils.createCircularReveal(
                    revealLayout,
                    view.right,
                    revealLayout.top, finalRadius, 0f
                )
            // This listener sets the layout to GONE when the closing ends, so the next tap takes
            // the opening branch again.
            circularReveal.addListener(RevealLayoutHideListener(view, this, revealLayout))
            circularReveal.start()
        }
    }

    /**
     * Any exception is swallowed, for example when tabLayout is still null. Example: with tabCount
     * 4, index 4 sets currentTabIndex to 4 and selects no tab.
     */
    private fun selectTab(index: Int) {
        try {
            currentTabIndex = index
            if (index < tabCount) {
                tabLayout!!.getTabAt(index)!!.select()
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * resetTabHighlights must come first. Otherwise dimming all four tabs would undo the selector
     * and color set here.
     */
    private fun highlightTab(icon: ImageView, label: TextView, base: View) {
        resetTabHighlights()
        base.visibility = View.VISIBLE
        label.setTextColor(ContextCompat.getColor(this, R.color.neutral_low))
        icon.setColorFilter(ContextCompat.getColor(this, R.color.neutral_low))
    }

    /**
     * Covers only the four plain tabs. The user tab's look is set by updateUserTab and the reveal
     * listeners.
     */
    private fun resetTabHighlights() {
        dimTab(
            findViewById(R.id.tab_home_icon),
            findViewById(R.id.tab_home_label),
            findViewById(R.id.tab_home_selector)
        )
        dimTab(
            findViewById(R.id.tab_alert_icon),
            findViewById(R.id.tab_alert_label),
            findViewById(R.id.tab_alert_selector)
        )
        dimTab(
            findViewById(R.id.tab_cashback_icon),
            findViewById(R.id.tab_cashback_label),
            findViewById(R.id.tab_cashback_selector)
        )
        dimTab(
            findViewById(R.id.tab_wallet_icon),
            findViewById(R.id.tab_wallet_label),
            findViewById(R.id.tab_wallet_selector)
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the selector's space, so the bar layout does not shift
     * between selections.
     */
    private fun dimTab(icon: ImageView, label: TextView, base: View) {
        base.visibility = View.INVISIBLE
        label.setTextColor(ContextCompat.getColor(this, R.color.neutral_low_light))
        icon.setColorFilter(ContextCompat.getColor(this, R.color.neutral_low_light))
    }

    /**
     * When it returns false, onCreate hides the toolbar title. The tabs are still set up.
     */
    open fun isTabsEnabled(): Boolean {
        return true
    }

    /**
     * Does nothing if tabLayout is null. Unlike selectTab, it leaves currentTabIndex and the
     * bottom bar highlights unchanged.
     */
    fun selectHomeTab() {
        tabLayout?.apply {
            getTabAt(0)!!.select()
        }
    }

    /**
     * Runs on every menu build. title is set to an empty string in onCreate and never changes in
     * this class.
     */
    fun configureActionBar() {
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayShowCustomEnabled(true)
            setTitle(this@BaseTabsActivity.title)
        }
    }

    fun hideToolbarSearch() {
        searchHidden = true
        supportInvalidateOptionsMenu()
    }

    fun setToolbarImageResource(icRes: Int) {
        findViewById<ImageView>(R.id.toolbar_image).apply {
            setImageResource(icRes)
        }
    }

    fun loadToolbarImage(imageUrl: String?) {
        findViewById<ImageView>(R.id.toolbar_image).apply {
            ImageLoader.loadWithDefaults(context, imageUrl, this)
        }
    }

    /**
     * Writes into the custom view installed in onCreate. It silently does nothing if there is no
     * action bar or no title view.
     */
    fun setToolbarTitle(title: String?) {
        val actionBar = supportActionBar ?: return

        val abView = actionBar.customView
        abView?.findViewById<TextView>(R.id.toolbar_title)?.apply {
            text = title
        }
    }

    /**
     * Lets the status bar and the toolbar take different colors. toolbar2 must already be set by
     * onCreate.
     */
    fun setToolbarColors(statusBarColor: Int, backgroundColor: Int) {
        toolbar2!!.setBackgroundColor(backgroundColor)
        ViewUtils.setStatusBarColor3(this, statusBarColor)
    }

    /**
     * A non-blank home toolbar color from the app config goes to tintToolbarChildren. Otherwise
     * the toolbar and the status bar both get the default app toolbar color.
     */
    fun resetToolbarStyle() {
        if (!FormatUtils.instance
                .isBlank(AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        ) {
            ViewHelper.instance.tintToolbarChildren(
                toolbar2,
                AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
            )
        } else {
            val color = ContextCompat.getColor(this, R.color.app_toolbar_color)
            toolbar2!!.setBackgroundColor(color)
            ViewUtils.setStatusBarColor3(this, color)
        }
    }

    fun showToolbarSearch() {
        searchHidden = false
        supportInvalidateOptionsMenu()
    }

    /**
     * Falls back to the bundled header logo when the config URL is blank or missing. It also
     * reapplies the tab colors, and onResume calls it every time.
     */
    fun refreshHeaderLogo() {
        val logoUrl = AppConfigStorage.getAppConfig()?.style?.homeLogoImg

        if (!FormatUtils.instance.isBlank(logoUrl)) {
            loadToolbarImage(logoUrl)
        } else {
            setToolbarImageResource(R.drawable.header_logo_home)
        }

        HomeTabsAdapter.applyTabColors(this, tabLayout!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 handles the adult check. A result of OK requires non-null data, because
        // the !! throws otherwise.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // String toBoolean is true only for "true" in any case. Any other value or a
                    // missing extra counts as not adult and closes the screen.
                    val isAdult = data!!.getStringExtra("result").toBoolean()
                    AdultPreferences.setUserAdult(isAdult)

                    if (!isAdult) finish()
                }
                // A canceled check also closes the screen. Other result codes leave it open.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        try {
            // Step back through the visited tabs before leaving the screen
            val historyList = HomeTabsAdapter.tabHistory

            if (historyList.isNotEmpty() && historyList.size >= 1) {
                // Back goes through the default path when the last visited tab is 0. Example: [0,
                // 2, 3] pops 3 and selects 2, [0, 2] pops 2 and selects 0, and [0] leaves the
                // screen.
                if (historyList[historyList.size - 1] == 0) {
                    super.onBackPressed()
                    return
                }

                historyList.removeAt(historyList.size - 1)

                // When the popped entry was the only one, for example [3], nothing is selected and
                // the screen stays open.
                if (historyList.size >= 1) {
                    val tabToSelect = historyList[historyList.size - 1]

                    tabLayout!!.getTabAt(tabToSelect)!!.select()
                }
            } else {
                super.onBackPressed()
            }

            // Resets the toolbar and status bar to the default color after each in-screen back
            // step, undoing any setToolbarColors from a tab.
            toolbar2 = findViewById(R.id.toolbar)
            val color = ContextCompat.getColor(this, R.color.app_toolbar_color)
            toolbar2!!.setBackgroundColor(color)
            ViewUtils.setStatusBarColor3(this, color)
        } catch (e: Exception) {
            // Any exception, such as a missing tab at a stored index, falls back to the default
            // back behavior.
            super.onBackPressed()
        }
    }

    /**
     * The order matters: the content view before any findViewById, tabLayout before setupTabs, and
     * setSupportActionBar before the action bar gets its custom view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authPreferences = AuthPreferences(applicationContext)

        setContentView(R.layout.activity_base_navigation_tabs)
        tabLayout = findViewById(R.id.container_tabs)
        title = ""

        toolbar2 = findViewById(R.id.toolbar)
        val color = ContextCompat.getColor(this, R.color.app_toolbar_color)
        toolbar2!!.setBackgroundColor(color)
        ViewUtils.setStatusBarColor3(this, color)

        setSupportActionBar(toolbar2)

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the view gets its size from the params below: full width,
        // wrapped height, centered.
        val view = inflater.inflate(R.layout.view_ab, null)
        val params = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )

        supportActionBar?.apply {
            setCustomView(view, params)
            // Replaces all display flags with home, up and custom. The default title is then
            // turned off so only the custom view shows its title.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_CUSTOM)
            setDisplayShowTitleEnabled(false)
        }

        if (!isTabsEnabled()) {
            view.findViewById<View>(R.id.toolbar_title).visibility = View.GONE
        }

        setupTabs()
    }

    /**
     * Runs again after each supportInvalidateOptionsMenu. It sets the search item from
     * searchHidden and reapplies the action bar title.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.global, menu)

        val search = menu.findItem(R.id.action_search)
        if (search != null) {
            if (searchHidden) {
                search.isVisible = false
            } else {
                search.isVisible = true
            }
        }

        configureActionBar()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Logs the search event with an empty label and no value, opens search suggestions,
            // and returns true to consume the tap.
            R.id.action_search -> {
                AnalyticsHelper.instance.trackEventWithValue(
                    this,
                    getString(R.string.ga_alerts_search_box),
                    getString(R.string.ga_alerts_conclude_search),
                    "",
                    null
                )
                IntentNavigator.openAlgoliaSearchSuggestion(this, null)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with addListener in onResume, so only a resumed screen redraws on login changes.
        UserEventManager.removeListener(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        UserEventManager.addListener(this)

        updateUserTab()

        RemoteConfig.getInstance().fetchConfiguration()

        // A push flag forces the home tab. The flag is then cleared so a later resume does not
        // force home again. getTabAt(0)!! throws if there are no tabs.
        if (intent != null && intent.getBooleanExtra("com.telvelor.is.home.push", false)) {
            if (tabLayout != null) {
                if (tabLayout!!.tabCount >= 0) {
                    tabLayout!!.getTabAt(0)!!.select()
                    intent.putExtra("com.telvelor.is.home.push", false)
                }
            }
        }

        // Custom dimension tracking
        if (RemoteConfig.getInstance().getBoolean("CUSTOM_DIMEN_TRACKING")) {
            val authPreferences = AuthPreferences(this)
            AnalyticsHelper.instance.trackCustomDimension(
                this,
                AbTestNames.IS_LOGGED,
                authPreferences.isLoggedIn().toString()
            )
            val userId = UserUtil.getUserId()
            if (userId > 0) {
                AnalyticsHelper.instance.trackCustomDimension(
                    this,
                    AbTestNames.USER_ID,
                    userId.toString()
                )
            }
        }

        // Refreshed on every resume. tabLayout must already be set by onCreate.
        HomeTabsAdapter.fetchBadgeCounts(tabLayout!!, this)

        authPreferences?.apply {
            // Throttles the sync to more than 10 minutes (600000 ms) since the last stored update.
            // For example, 9 minutes since the last sync skips it.
            if ((Calendar.getInstance().timeInMillis - getLastInstallationUpdateTime()) > TimeUnit.MINUTES.toMillis(
                    10
                )
            ) {
                syncInstallation(this@BaseTabsActivity, RegistrationSource.APP_OPEN)
            }
        }

        // Terms take priority, and the credit check runs only after the user agrees. If the user
        // does not agree, no credit dialog is checked on this resume.
        if (TermsConfigStorage.shouldShowTerms()) {
            TermsDialog.obtain(this)
                .showDialog(object : TermsDialog.TermsListener {
                    override fun onAgree() {
                        maybeShowCreditDialog()
                    }
                })
        } else {
            maybeShowCreditDialog()
        }

        refreshHeaderLogo()

        // The extra is removed after use so later resumes do not select the tab again. The index
        // goes through selectTab, so currentTabIndex follows it, but the bottom bar highlight does
        // not change.
        if (intent != null && intent.hasExtra("home_tab_selected_index")) {
            val selectedTabIndex =
                intent.getIntExtra("home_tab_selected_index", 0)
            selectTab(selectedTabIndex)

            intent.removeExtra("home_tab_selected_index")
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with endSession in onStop. BasicUserInfoService is enqueued on every start.
        AnalyticsHelper.instance.trackGaActivity(this, this)

        BasicUserInfoService.enqueue(
            this@BaseTabsActivity,
            Intent(this@BaseTabsActivity, BasicUserInfoService::class.java)
        )
    }

    override fun onStop() {
        super.onStop()
        ViewHelper.instance.dismissDialogSafely(progressDialog)

        AnalyticsHelper.instance.endSession(this)
    }

    /**
     * Null until onCreate sets toolbar2.
     */
    override val toolbar: Toolbar?
        get() = toolbar2

    fun getToolbarView(): View? {
        return toolbar2
    }

    /**
     * Called by UserEventManager while the screen is resumed. It redraws only the user tab.
     */
    override fun onStateChanged(loggedIn: Boolean) {
        updateUserTab()
    }

    /**
     * Also passed to BnplUpdateDataDialog as the screen name.
     */
    override fun getScreen(): String {
        return getScreenName()
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
    }

    /**
     * Drives the opening half of the user-tab reveal.
     */
    internal class UserTabRevealListener(
        private val view: View,
        private val activity: BaseTabsActivity,
        private val layout: RelativeLayout
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            // Waits 200 ms after the opening ends, then selects tab 4 and calls
            // animateCircularReveal. Because the layout is visible by then, that call plays the
            // closing reveal.
            Handler().postDelayed({
                activity.run {
                    selectTab(4)
                    animateCircularReveal(view)
                }
            }, 200)
        }

        /**
         * Lowers the tab's elevation to 0.5, tints it with primary_brand and dims the other four
         * tabs. It also shows the layout at the start, which both makes the reveal visible and
         * tells the next animateCircularReveal call to close.
         */
        override fun onAnimationStart(animator: Animator) {
            view.apply {
                elevation = .5F
                backgroundTintList =
                    ColorStateList.valueOf(activity.resources.getColor(R.color.primary_brand))
            }

            activity.resetTabHighlights()
            layout.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * Drives the closing half of the reveal.
     */
    internal class RevealLayoutHideListener(
        private val view: View,
        private val activity: BaseTabsActivity,
        private val layout: RelativeLayout
    ) : Animator.AnimatorListener {
        /**
         * Setting the layout to GONE is what routes the next user-tab tap to the opening branch.
         */
        override fun onAnimationEnd(animator: Animator) {
            layout.visibility = View.GONE
        }

        /**
         * Restores an elevation of 8 and the same login-based tint that updateUserTab uses:
         * neutral_low when logged in, warning when logged out.
         */
        override fun onAnimationStart(animator: Animator) {
            view.apply {
                elevation = 8F
                backgroundTintList = ColorStateList.valueOf(
                    activity.resources.getColor(
                        if (UserUtil.isLoggedIn()) R.color.neutral_low else R.color.warning
                    )
                )
            }
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    companion object
}
