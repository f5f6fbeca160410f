/*
 * Shows the phone validation step of a cashout. The Launcher puts an optional CashoutRequest into
 * the intent, starts this activity for a result and slides it in from the right. onCreate reads
 * the request back through setup and gives it to a PhoneValidationFragment placed in the
 * container. System back and toolbar back both play the reverse slide.
 */
package com.galsalin.wallet.validation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import app.phonevalidation.PhoneValidationFragment
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.activity_cashout_phone_validation.*

class CashoutPhoneValidationActivity: BaseActivity() {
    // Null until setup reads the extras, and still null if the launcher got no request.
    private var request: CashoutRequest? = null

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun onClickBack() {
        super.onClickBack()
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_cashout_phone_validation)
        initActionBar(wallet_toolbar, StringIds.empty)
        StyleUtil.applyThemeColor(this, wallet_toolbar)
        ViewHelper.tintToolbarChildren(wallet_toolbar, AppConfigStorage.appConfig?.style?.homeToolbarColor)

        // Must run before the transaction below, because the fragment is built from request.
        setup()

        supportFragmentManager
            .beginTransaction()
            .replace(
                ResourceIds.cashout_validation_fragment_container,
                PhoneValidationFragment.newInstance(request)
            )
            .commit()
    }

    private fun setup() {
        val extras = intent?.extras
        // The cast to a nullable type gives null when the extra is missing.
        request = extras?.getSerializable(ArgKeys.Keys.requestKey()) as CashoutRequest?
    }

    override fun getScreenName(): String {
        return "cashout-phone-validation"
    }

    companion object Launcher {
        fun start(origin: FragmentActivity?, request: CashoutRequest?) {

            val intent = Intent(origin, CashoutPhoneValidationActivity::class.java).apply {
                // The extra is only added for a non-null request, so setup then reads null.
                request?.let { putExtra(ArgKeys.Keys.requestKey(), it) }
            }

            // The origin gets this activity's result in onActivityResult under request code 321.
            origin?.startActivityForResult(intent, 321)
            origin?.overridePendingTransition(
                AnimRes.slide_in_right,
                AnimRes.slide_out_left
            )
        }
    }
}
