/*
 * Shows the cashout keys fragment under a themed toolbar, opened for a result with request code
 * 321. start puts an optional CashoutRequest into the intent, and onCreate reads it back in setup
 * before creating the fragment through CashoutKeysFragment.create. Results are passed on to every
 * attached fragment; an OK result closes the screen and reports OK upward only for code 321. Going
 * back sends two analytics events before the reverse slide animation.
 */
package com.galsalin.wallet.cashoutkeys.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.resources9.ColorRes
import app.ui.setSourceScreen
import cashout.keys.CashoutKeysFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.icons.wallet.HelperIcon
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class CashoutKeysActivity : BaseActivity() {

    /**
     * Null when no request extra was sent. It is set in setup and handed to the fragment factory.
     */
    private var cashoutRequest: CashoutRequest? = null

    companion object {

        /**
         * A null activity skips both the launch and the transition. A null request is simply not
         * added as an extra.
         */
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            val intent = Intent(activity, CashoutKeysActivity::class.java)
            request?.let { intent.putExtra(ArgKeys.Keys.CASHOUT_REQUEST, it) }
            // 321: request code of this screen, checked again in onActivityResult
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment in the manager gets the result, not only the one that started the
        // request.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }

        // A RESULT_OK with any request code finishes this screen. Only 321 sets this screen's
        // result to OK, so for other codes the caller sees RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        // Sends the legacy tracked event with value 0 and then the redeem-balance back event for
        // the keys area, both tagged with this activity as context.
        AnalyticsHelper.apply {
            trackEventWithValue(this@CashoutKeysActivity,
                getString(StringIds.ga_category_wallet_account),
                getString(StringIds.ga_event_action_wallet_dados_click_button),
                getString(StringIds.ga_labels_back_redeem_balance),
                0)
            sendEvent(wallet.redeemBalanceBack(cashoutAreaCompanion.cashoutKeys), this@CashoutKeysActivity)
        }
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun getScreenName(): String {
        return "cashout-keys"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_cashout_keys)

        initActionBar(findViewById(ResourceIds.wallet_toolbar), StringIds.empty)
        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.tintToolbarChildren(findViewById(ResourceIds.wallet_toolbar),
                AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        // Applies only when a toolbar colour is configured. A dark colour switches the title text
        // to the dark icon colour. parseColor throws on a malformed colour string.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(Color.parseColor(it))
            if (AppUtils.isDarkColor(Color.parseColor(it))) {
                findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // Both calls look up the same helper icon inside the cashout toolbar. The tag holds the
        // analytics area and setSourceScreen sets the source label for this screen.
        findViewById<View>(ResourceIds.cashout_toolbar).findViewById<HelperIcon>(ResourceIds.helper).tag = AnalyticsHelper.cashoutAreaCompanion.cashoutKeys

        findViewById<View>(ResourceIds.cashout_toolbar).findViewById<HelperIcon>(ResourceIds.helper).setSourceScreen("wallet_dados")

        // Has to come before the fragment transaction so the fragment receives the request instead
        // of null.
        setup()

        supportFragmentManager.beginTransaction()
                .replace(ResourceIds.cashout_keys_fragment_container, CashoutKeysFragment.create(cashoutRequest))
                .commit()
    }

    private fun setup() {
        cashoutRequest =
                intent?.extras?.getSerializable(ArgKeys.Keys.CASHOUT_REQUEST) as CashoutRequest?
    }
}
