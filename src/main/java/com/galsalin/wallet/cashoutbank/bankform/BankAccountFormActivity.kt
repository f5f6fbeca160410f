/*
 * Hosts the bank account form. The CashoutRequest passed to open() is read from the intent and
 * given to a BankAccountFormFragment, and the toolbar is coloured from the stored app config.
 * Activity results go to every attached fragment. Any RESULT_OK then closes this screen, and only
 * request code 321 also passes RESULT_OK back to this screen's caller.
 */
package com.galsalin.wallet.cashoutbank.bankform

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
import com.galsalin.base.R as BaseR
import com.galsalin.base.presentation.activity.BaseActivity
import app.resources8.ArgKeys
import com.galsalin.wallet.R
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class BankAccountFormActivity : BaseActivity() {

    private var cashoutData: CashoutRequest? = null

    companion object {
        fun open(activity: FragmentActivity?, cashoutRequest: CashoutRequest?) {
            // Skips everything for a null activity. The request extra is added only when it is
            // non-null; otherwise the form fragment gets null.
            activity ?: return
            Intent(activity, BankAccountFormActivity::class.java).apply {
                cashoutRequest?.let {
                    putExtra(ArgKeys.CASHOUT_REQUEST, cashoutRequest)
                }
                activity?.startActivityForResult(this, 321)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment in supportFragmentManager gets the result passed on by hand.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        // For example, requestCode 321 with RESULT_OK sets RESULT_OK and finishes, any other code
        // with RESULT_OK only finishes, and any other result code keeps the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_account_form)

        val walletToolbar = findViewById<Toolbar>(R.id.wallet_toolbar)
        initActionBar(walletToolbar, R.string.empty)
        StyleUtil.applyThemeColor(this, walletToolbar)
        ViewHelper.tintToolbarChildren(walletToolbar, AppConfigStorage.appConfig?.style?.homeToolbarColor)
        // Runs only when a toolbar colour is configured. The value must be a string that
        // Color.parseColor accepts, and a dark colour also changes the title text colour.
        AppConfigStorage.appConfig?.style?.homeToolbarColor?.also { hex ->
            findViewById<View>(R.id.toolbar_separator).setBackgroundColor(Color.parseColor(hex))
            if (AppUtils.isDarkColor(Color.parseColor(hex))) {
                findViewById<TextView>(R.id.wallet_toolbar_title).setTextColor(resources.getColor(BaseR.color.app_toolbar_icon_color_dark))
            }
        }

        // Must come before the fragment transaction, because BankAccountFormFragment is
        // constructed with cashoutData.
        setup()
        supportFragmentManager.beginTransaction().replace(
            R.id.bank_form_fragment_container, BankAccountFormFragment(cashoutData)
        ).commit()
    }

    private fun setup() {
        cashoutData = intent?.extras?.getSerializable(ArgKeys.CASHOUT_REQUEST) as CashoutRequest?
    }

    override fun getScreenName(): String = "cashout-bank-form"
}
