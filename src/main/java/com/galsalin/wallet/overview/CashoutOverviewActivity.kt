/*
 * A screen that hosts CashoutOverviewFragment for a cashout request, with a coloured toolbar and
 * analytics on the help icon and on back. Launcher.start puts the request and a dashboard flag
 * into the intent and starts the screen for a result. onCreate styles the toolbar, reads those
 * extras in setup, and only then creates the fragment with them. Activity results go to every
 * fragment, and then the screen decides whether to pass success back to its caller and whether to
 * close.
 */
package com.galsalin.wallet.overview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.icons.wallet.HelperIcon
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import app.cashout.CashoutOverviewFragment
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.resources9.ColorRes
import app.ui.setSourceScreen
import analytics2.AnalyticsHelper

class CashoutOverviewActivity : BaseActivity() {

    /**
     * Read from the intent extras in setup and passed to the fragment; it stays null when no
     * request was supplied.
     */
    private var cashoutRequest: CashoutRequest? = null
    /**
     * Dashboard flag from the intent; it defaults to false when the extra or the extras bundle is
     * missing.
     */
    private var flagExtra = false

    override fun getScreenName(): String = "cashout-overview"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_cashout_overview)
        initActionBar(findViewById(ResourceIds.wallet_toolbar), StringIds.empty)

        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.instance.tintToolbarChildren(findViewById(ResourceIds.wallet_toolbar),
                AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        // When a toolbar colour is configured, it is also applied to the separator line. On a dark
        // colour, the title uses the dark-variant toolbar colour.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let { color ->
            findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(Color.parseColor(color))

            if (AppUtils.isDarkColor(Color.parseColor(color))) {
                findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(
                        resources.getColor(ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // The helper icon is tagged with the cashout overview analytics value and given a source
        // screen, so its taps are attributed to this screen.
        findViewById<View>(ResourceIds.cashout_toolbar).findViewById<HelperIcon>(ResourceIds.helper).tag =
                AnalyticsHelper.instance.cashoutAreaCompanion.cashoutOverview

        findViewById<View>(ResourceIds.cashout_toolbar)
                .findViewById<HelperIcon>(ResourceIds.helper).setSourceScreen("wallet_review")

        // Must run before the fragment transaction, because newInstance reads the fields that
        // setup fills.
        setup()

        supportFragmentManager.beginTransaction().replace(ResourceIds.cashout_overview_fragment_container, CashoutOverviewFragment
                .newInstance(cashoutRequest, flagExtra)).commit()
    }

    private fun setup() {
        cashoutRequest = intent?.extras?.getSerializable(ArgKeys.Keys.cashoutRequestKey()) as CashoutRequest?
        flagExtra = intent?.extras?.getBoolean(ArgKeys.Keys.dashboardKey()) ?: false
    }

    override fun onClickBack() {
        super.onClickBack()

        AnalyticsHelper.instance.let {
            it.trackEventWithValue(this,
                    getString(StringIds.ga_category_wallet_account),
                    getString(StringIds.ga_event_action_wallet_review_click_button),
                    getString(StringIds.ga_labels_back_redeem_balance), 0)

            it.sendEvent(it.wallet.redeemBalanceBack(it.cashoutAreaCompanion.cashoutOverview), this)
        }

        // Slides back in the direction opposite to the transition that start uses.
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each attached fragment receives the same result.
        supportFragmentManager.fragments.forEach { baseFragment ->
            baseFragment.onActivityResult(requestCode, resultCode, data)
        }

        // For example, an OK result for 321 sets OK on this screen and finishes it. An OK result
        // for 2 keeps the screen open. An OK result for any other code just finishes it. Non-OK
        // results leave the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            // 321 is the request code this screen is started with
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }

            // Results for request code 2 keep this screen open
            if (requestCode == 2) {
                return
            }

            finish()
        }
    }

    companion object Launcher {
        /**
         * Without details, no request extra is added, so setup reads null. The dashboard flag is
         * always written.
         */
        fun start(activity: FragmentActivity?, details: CashoutRequest?, dashboard: Boolean = false) {
            val intent = Intent(activity, CashoutOverviewActivity::class.java)

            if (details != null) {
                intent.putExtra(ArgKeys.Keys.cashoutRequestKey(), details)
            }

            intent.putExtra(ArgKeys.Keys.dashboardKey(), dashboard)
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }
}
