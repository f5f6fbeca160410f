/*
 * Shows the bank list step of the loan cashout flow by hosting BankListFragment under a toolbar
 * tinted from the app config. The screen sends analytics: a page view when created and a close
 * click on back, tagged with the action and category below. start can pass a CashoutRequest
 * through the extras, which setup reads before the fragment is built. Results return under request
 * code 321. They are handed to the fragments first, and any OK result closes the screen.
 */
package com.telvelor.bnpl.banklist.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.CashoutKeys
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.resources9.ColorRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import loan.banklist.BankListFragment

class BankListActivity : BaseActivity() {

    override fun getScreenName(): String = "cashout-bank-list"

    /**
     * Action and category label this screen's analytics events, such as the page view sent in
     * onCreate.
     */
    override fun getAction(): String? = "loan_bank_list"

    override fun getCategory(): String? = "loan"
    /**
     * Filled from the launch extras by setup; null when start was called without a request.
     */
    private var request: CashoutRequest? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        // Any OK result finishes this screen, but the caller is told OK only when the code is 321,
        // the one start uses.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        overridePendingTransition(
            AnimationResources.slide_in_left_200,
            AnimationResources.slide_out_right
        )
        // The close event is sent after the back handling and exit animation have been started.
        sendClickButtonEvent(null, "close")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_bankform_list)

        // Sent once per onCreate, so recreating the activity reports the page view again.
        sendViewPageEvent()

        val toolbar: Toolbar = findViewById(ViewIds.bankform_toolbar)
        initActionBar(toolbar, StringIds.empty)
        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(toolbar, AppConfigStorage.appConfig?.style?.toolbarColor)
        // The separator takes the toolbar color, and the title turns dark only when that color
        // counts as light.
        AppConfigStorage.appConfig?.style?.toolbarColor?.let { color ->
            findViewById<View>(ViewIds.toolbar_separator).setBackgroundColor(Color.parseColor(color))
            // Light toolbar backgrounds get a dark title
            if (AppUtils.isLightColor(Color.parseColor(color))) {
                findViewById<TextView>(ViewIds.wallet_toolbar_title)
                    .setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // Runs before the fragment is created so the fragment gets the request from the intent
        // rather than null.
        setup()
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.bank_list_fragment_container, BankListFragment(request))
            .commit()


    }

    private fun setup() {
        // The extra is cast directly to CashoutRequest; an absent key leaves request null.
        intent?.extras?.getSerializable(CashoutKeys.cashoutDataKey)?.let { request = it as CashoutRequest }
    }

    companion object {
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            // A null activity means no screen is opened.
            if (activity == null) return
            val intent = Intent(activity, BankListActivity::class.java)
            request?.let { intent.putExtra(CashoutKeys.cashoutDataKey, it) }
            // Request code 321 matches the check in onActivityResult.
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }
}
