/*
 * Shows a cashout request's amount and account holder name and offers two transfer routes. The
 * factory stores the request in the arguments bundle, and onViewCreated reads it back, binds it
 * into text views and then wires the two rows. Each row click records two analytics events. One
 * row opens a key-type dialog, and the other starts the bank list with the same request. Binding
 * hides the pix-full row, but its listener is still attached afterward.
 */
package app.cashout.transference

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.navigation.PixKeyTypeDialog
import app.resources2.CashoutKeys
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import app.ui.makeGone
import com.telvelor.bnpl.banklist.activity.BankListActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType

class TransferenceKeysFragment : BaseLoadingFragment() {

    companion object Factory {

        /**
         * With a null request no arguments bundle is set, so onViewCreated finds nothing and the
         * request field stays null.
         */
        fun newInstance(request: CashoutRequest?): TransferenceKeysFragment {
            return TransferenceKeysFragment().apply {
                request?.let {
                    val args = Bundle().apply {
                        putSerializable(CashoutKeys.getCashoutDataKey(), it)
                    }
                    arguments = args
                }
            }
        }
    }

    /**
     * Filled only in onViewCreated from the arguments, and passed unchanged to BankListActivity,
     * null included.
     */
    private var request: CashoutRequest? = null
    /**
     * Stays empty unless the host activity is a BaseActivity, and is reported as the screen for
     * both click events.
     */
    private var screenName = ""

    override fun setContentView(): Int = LayoutIds.fragment_transference_keys

    override fun setLoadingContentView(): Int? = null


    override fun enableSwipeRefresh(): Boolean = false

    override fun onSwipeRefresh() { }

    override fun onErrorClickRetryLoading() { }

    override fun getAction(): String = "loan_transference_options"

    override fun getCategory(): String = "loan"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isFirstTime: Boolean) {
        // The as? cast gives null when the key is missing or holds another type, which leaves the
        // field untouched.
        val request = arguments?.getSerializable(CashoutKeys.getCashoutDataKey()) as? CashoutRequest
        request?.let { this.request = it }


        val baseActivity = activity
        if (baseActivity is BaseActivity) {
            this.screenName = baseActivity.getScreenName()
        }

        // The page-view event goes out before binding, and both later calls use requireView, which
        // holds here because the view already exists.
        this.sendViewPageEvent()
        this.bindRequest(this.request)
        this.setupClickListeners()
    }

    private fun bindRequest(request: CashoutRequest?) {
        // Set amount
        request?.amount?.let { amount ->
            this.requireView().findViewById<AppCompatTextView>(ViewIds.cashout_keys_value).text =
                FormatUtils.instance.formatCurrencyDefault(amount, null)
        }

        // Set name
        request?.accountData?.name?.let { name ->
            val formattedName = this.getString(
                StringIds.transference_keys_amount_value,
                name.capitalize()
            )
            // The capitalized name is placed into a format string and then parsed as HTML, so
            // markup in that string resource shows as styling.
            this.requireView().findViewById<AppCompatTextView>(ViewIds.transference_keys_name).text =
                AppUtils.fromHtml(formattedName)
        }

        // Hidden whatever the request holds.
        this.requireView().findViewById<RelativeLayout>(ViewIds.cashout_pix_content).makeGone()

    }

    private fun setupClickListeners() {
        this.requireView().findViewById<RelativeLayout>(ViewIds.cashout_pix_content)
            .setOnClickListener { view -> onPixFullClicked(view) }

        this.requireView().findViewById<RelativeLayout>(ViewIds.cashout_payment_content)
            .setOnClickListener { view -> onPixKeyClicked(view) }
    }

    private fun onPixFullClicked(view: View) {
        AnalyticsHelper.instance.trackEvent(
            this.context,
            this.screenName,
            this.context?.getString(StringIds.ga_event_action_click_cashout_keys_bank)
        )
        this.sendClickButtonEvent(view, "pix-full")
        // Casting the activity throws if the host is not an AppCompatActivity or if the fragment
        // is detached.
        PixKeyTypeDialog.newInstance(this.activity as AppCompatActivity).showDialog(PixTypeCallback.instance)
    }


    private fun onPixKeyClicked(view: View) {
        AnalyticsHelper.instance.trackEvent(
            this.context,
            this.screenName,
            this.context?.getString(StringIds.ga_event_action_click_cashout_keys_pix)
        )
        this.sendClickButtonEvent(view, "pix-key")
        BankListActivity.start(this.activity, this.request)
    }

    /**
     * Function object handed to the dialog; invoke forwards the chosen type to onPixTypeSelected,
     * and the private constructor limits it to the one shared instance.
     */
    private class PixTypeCallback private constructor() : (PixType) -> Unit {
        fun onPixTypeSelected(pixType: PixType) {
        }


        override fun invoke(type: PixType) = onPixTypeSelected(type)

        companion object {
            @JvmStatic
            val instance = PixTypeCallback()
        }
    }
}
