/*
 * Shows the cashout success screen: open() starts it with an optional CashoutRequest extra, and
 * onCreate() reads that extra back and passes it to a CashoutSuccessFragment. Both the close icon
 * and the back button report RESULT_OK to the launching activity before closing.
 */
package com.galsalin.wallet.cashout.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import com.galsalin.base.presentation.activity.BaseActivity
import app.resources8.ArgKeys
import cashout.success.CashoutSuccessFragment
import com.galsalin.wallet.R
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest

class CashoutSuccessActivity: BaseActivity() {

    companion object {
        /**
         * Does nothing for a null activity. The request extra is added only when it is non-null;
         * otherwise setup() reads null and the fragment receives null.
         */
        fun open(activity: FragmentActivity?, cashoutRequest: CashoutRequest?) {
            if (activity == null) return
            Intent(activity, CashoutSuccessActivity::class.java).apply {
                cashoutRequest?.let {
                    putExtra(ArgKeys.CASHOUT_REQUEST, cashoutRequest)
                }
                // BankAccountFormActivity.onActivityResult checks for this request code 321
                // together with RESULT_OK, and then sets its own RESULT_OK and finishes.
                activity?.startActivityForResult(this, 321)
                activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    private var cashoutRequest: CashoutRequest? = null

    /**
     * Logs the close click to analytics first, then leaves through onClickBack(), which records
     * RESULT_OK.
     */
    private fun onCloseClicked(activity: CashoutSuccessActivity, view: View) {
        AnalyticsHelper.trackEvent(
                activity.applicationContext,
                activity.applicationContext?.getString(R.string.ga_category_cashout_success),
                activity.applicationContext?.getString(R.string.ga_event_action_click_close)
        )
        activity.onClickBack()
    }

    private fun setup() {
        cashoutRequest = intent?.extras?.getSerializable(ArgKeys.CASHOUT_REQUEST) as CashoutRequest?
        findViewById<ImageView>(R.id.wallet_success_close).setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    override fun onBackPressed() {
        // The result is set before super closes the activity, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onClickBack() {
        setResult(Activity.RESULT_OK)
        super.onClickBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.neutral_high))
        setContentView(R.layout.activity_cashout_success)

        // Must run after setContentView(), because it looks up the close icon, and before the
        // fragment is built, because it fills cashoutRequest.
        setup()
        supportFragmentManager.beginTransaction().replace(
            R.id.cashout_success_fragment_container,
            CashoutSuccessFragment.newInstance(cashoutRequest)
        ).commit()
    }

    override fun getScreenName(): String = "cashout-success"
}
