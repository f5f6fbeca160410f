/*
 * Hosts the wallet screen: onCreate styles the toolbar from the stored app config and puts a
 * single WalletFragment into its container. When the launching intent asks for it, onResume
 * switches that fragment to the balance tab. Back presses are reported to analytics along with
 * whether the user has a bank account.
 */
package com.galsalin.wallet.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.ResourceIds
import app.resources8.LayoutIds
import app.resources8.StringIds
import appresources.AppColors
import app.wallet2.WalletFragment
import app.wallet2.WalletTabEvents
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import com.galsalin.zoomnetwork.util.UserUtil

class WalletActivity : BaseActivity() {

    /**
     * Kept as a field so onResume reaches the same instance that onCreate puts on screen.
     */
    private val walletFragment = WalletFragment()

    override fun getScreenName(): String = "wallet"

    override fun onClickBack() {
        super.onClickBack()

        // Starts as the no-account event and switches to hasAccount only when the remote flag is
        // on and the stored bank info exists with hasBankAccounts set.
        var sendEventHasAccount: AppEvents.Wallet.WalletAccount = AnalyticsHelper.walletAccountCompanion.notHasAccount

        if (RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")) {

            val bankInfo: BankInfoDTO? = UserUtil.getBankInfo()

            if (bankInfo != null && bankInfo.hasBankAccounts) {
                sendEventHasAccount = AnalyticsHelper.walletAccountCompanion.hasAccount
            }

        }

        // Two events go out for one press: one built from the account flag and one with fixed
        // category, action and label strings and a value of 0.
        AnalyticsHelper.sendEvent(
            AnalyticsHelper.wallet.clickBack(sendEventHasAccount), this)

        AnalyticsHelper.trackEventWithValue(
            this,
            getString(StringIds.ga_category_wallet_account),
            getString(StringIds.ga_event_action_wallet_click_button),
            getString(StringIds.ga_labels_back_wallet),
            0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.wallet_activity)

        this.initActionBar(findViewById(ResourceIds.wallet_toolbar), StringIds.empty)

        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.tintToolbarChildren(
            findViewById(ResourceIds.wallet_toolbar),
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        // A dark configured toolbar colour gives the title the dark-toolbar icon colour; with no
        // colour the title keeps its layout colour, and a string Color.parseColor cannot read
        // makes it throw.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            if (AppUtils.isDarkColor(Color.parseColor(it))){
                findViewById<View>(ResourceIds.cashback_toolbar).findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(
                    AppColors.app_toolbar_icon_color_dark))
            }
        }

        val cashback_toolbar = findViewById<View>(ResourceIds.cashback_toolbar)
        cashback_toolbar.findViewById<TextView>(ResourceIds.wallet_toolbar_title).text = getString(StringIds.wallet_toolbar_text)

        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.wallet_fragment, walletFragment)
            .commit()

    }
    override fun onResume() {
        super.onResume()
        // Read on every resume, not just the first, so while the intent carries the extra each
        // return here sends the fragment back to the balance tab with the UNKNOWN status.
        val extra = intent.getBooleanExtra("OPEN_WALLET_AT_EXTRACT", false)
        if(extra){
            walletFragment.onTabFilterChanged(WalletTabEvents.balanceTab, AccountActivityStatus.UNKNOWN)
        }
    }
}
