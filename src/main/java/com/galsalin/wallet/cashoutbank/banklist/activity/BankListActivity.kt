/*
 * Shows a cashout bank-list fragment under a themed toolbar and is opened for a result. start puts
 * an optional CashoutRequest into the intent and launches with request code 321. onCreate reads
 * the request back through setup before it builds the fragment. Any result that reaches this
 * activity is passed on to every attached fragment, and a RESULT_OK result closes the screen.
 */
package com.galsalin.wallet.cashoutbank.banklist.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cashout3.CashoutBankListFragment
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.resources9.ColorRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class BankListActivity : BaseActivity() {

    /**
     * Stays null when the intent carried no request. setup fills it, and it is passed as-is to the
     * fragment.
     */
    private var cashoutRequest: CashoutRequest? = null

    companion object {

        /**
         * Either argument may be null. A null activity turns the launch and the transition into
         * no-ops, and a null request leaves the extra out.
         */
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            val intent = Intent(activity, BankListActivity::class.java)
            request?.let { intent.putExtra(ArgKeys.Keys.CASHOUT_REQUEST, it) }
            // 321: request code of this screen, checked again in onActivityResult
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result on to every fragment in the manager, so the hosted fragment also sees
        // results delivered to this activity.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }

        // Any OK result closes this screen. Only request code 321 also marks this screen's own
        // result as OK; otherwise the caller gets the default RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        // Reverses the slide pair used in start, so going back slides out to the right.
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun getScreenName(): String {
        return "cashout-bank-list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_bank_list)

        initActionBar(findViewById(ResourceIds.wallet_toolbar), StringIds.empty)
        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.tintToolbarChildren(findViewById(ResourceIds.wallet_toolbar),
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        // Runs only when a toolbar colour is configured. The separator takes that colour, and a
        // dark colour switches the title to the dark icon colour. Color.parseColor throws if the
        // string is not a valid colour.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(Color.parseColor(it))
            if (AppUtils.isDarkColor(Color.parseColor(it))) {
                findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(
                    ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // Must run before the transaction, or the fragment is built with a null request.
        setup()

        // replace removes any fragment already in the container before adding the new one.
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.bank_list_fragment_container, CashoutBankListFragment(cashoutRequest))
            .commit()
    }

    private fun setup() {
        cashoutRequest =
            intent?.extras?.getSerializable(ArgKeys.Keys.CASHOUT_REQUEST) as CashoutRequest?
    }
}
