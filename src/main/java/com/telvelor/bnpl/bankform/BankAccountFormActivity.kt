/*
 * Shows a bank account form screen by hosting BankAccountFormFragment under a toolbar styled from
 * the app config. Callers open it through start, which can put a CashoutRequest in the extras and
 * launches with request code 321. onCreate reads that request before building the fragment.
 * Results coming back are passed to the fragments first. Any OK result then closes the screen, and
 * the caller hears OK only for code 321.
 */
package com.telvelor.bnpl.bankform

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
import bankform.BankAccountFormFragment

class BankAccountFormActivity : BaseActivity() {

    override fun getScreenName(): String = "cashout-bank-form"

    /**
     * Set only by setup from the launch extras and handed to the fragment; stays null when start
     * got no request.
     */
    private var request: CashoutRequest? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each attached fragment gets the same result before this activity decides whether to
        // close.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        // Any OK result closes the screen, but only code 321 sets OK for the caller; an OK under
        // another code finishes with the default result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        // Plays the reverse of the slide pair used in start, so the screen slides back out to the
        // right.
        overridePendingTransition(
            AnimationResources.slide_in_left_200,
            AnimationResources.slide_out_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_bank_account_list)
        val toolbar: Toolbar = findViewById(ViewIds.bankform_toolbar)
        initActionBar(toolbar, StringIds.empty)
        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(toolbar, AppConfigStorage.appConfig?.style?.toolbarColor)
        // Without a configured toolbar color the separator and title keep their layout styling.
        AppConfigStorage.appConfig?.style?.toolbarColor?.let { color ->
            findViewById<View>(ViewIds.toolbar_separator).setBackgroundColor(Color.parseColor(color))
            // Light toolbar backgrounds get a dark title
            if (AppUtils.isLightColor(Color.parseColor(color))) {
                findViewById<TextView>(ViewIds.wallet_toolbar_title)
                    .setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // Must run before the fragment is built; otherwise the fragment would always receive a
        // null request.
        setup()
        // replace leaves only this fragment in the container.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.bank_form_fragment_container,
                BankAccountFormFragment(request)
            )
            .commit()
    }

    private fun setup() {
        // A missing extra leaves request null; a present value is cast straight to CashoutRequest.
        intent?.extras?.getSerializable(CashoutKeys.cashoutDataKey)?.let { request = it as CashoutRequest }
    }

    companion object {
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            // Without a host activity nothing is launched and no animation runs.
            if (activity == null) return
            val intent = Intent(activity, BankAccountFormActivity::class.java)
            request?.let { intent.putExtra(CashoutKeys.cashoutDataKey, it) }
            // 321 is the code that onActivityResult turns into an OK result for the caller.
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }
}
