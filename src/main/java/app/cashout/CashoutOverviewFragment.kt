/*
 * Shows a review screen for a cashout request taken from the fragment arguments, with a presenter
 * deciding which recipient rows (CPF, agency, bank, account) appear through the CashoutView
 * callbacks. The fragment and the presenter hold the same request object, so the message typed
 * here and the response fields the presenter writes end up in one place. Tapping continue sends
 * analytics and calls the presenter's execute; the presenter then drives the loading indicator and
 * opens either the success or the error activity through this view. The message box opens a
 * separate input screen, and its result comes back through onActivityResult.
 */
package app.cashout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources8.ArgKeys.Keys
import app.resources8.R
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.base.presentation.activity.BaseLoadingFragment.LoadingStyle
import com.galsalin.wallet.cashout.success.CashoutSuccessActivity
import com.galsalin.wallet.error.presentation.CashoutErrorActivity
import com.galsalin.wallet.pixmessage.ui.InputPixMessageActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.UserUtil
import kotlinx.android.synthetic.main.fragment_cashout_overview.*
import java.math.BigDecimal

class CashoutOverviewFragment : BaseLoadingFragment(), CashoutView {

    /**
     * Stays null when the arguments are missing or hold something other than a CashoutRequest; the
     * presenter then gets null as well.
     */
    private var cashoutRequest: CashoutRequest? = null
    private var pixMessage: String? = null
    private var presenter: CashoutListener? = null
    /**
     * Applied by ViewHelper.applyMask before FormatUtils.maskDocument in showCpf.
     */
    private val cpfMask = "###.###.###-##"

    /**
     * The request must be read before the presenter is built below, because the presenter's init
     * reads it and at once calls the show/hide methods that touch these views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, viewCreated: Boolean) {
        (arguments?.getSerializable(Keys.cashoutRequestKey) as? CashoutRequest)?.let {
            cashoutRequest = it
        }
        // With this flag off, pan_card keeps whatever visibility the layout gives it.
        val enablePanAutocashout = RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")
        if (enablePanAutocashout) {
            // Without arguments the card is left as the layout sets it.
            arguments?.let {
                // The card is shown only when the caller asked for auto cashout and the user has
                // automatic cashout on.
                if (it.getBoolean(Keys.autoCashoutKey) && UserUtil.hasAutomaticCashout()) {
                    pan_card.showView()
                } else {
                    pan_card.makeGone()
                }
            }
        }
        // Construction alone hides agency, bank and account and sets the CPF row, so this must run
        // after the view exists.
        presenter = CashoutOverviewPresenter(this, cashoutRequest)
        bindRequest(cashoutRequest)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Sends two analytics events, the second with a fixed value of 0, and then opens the
        // message input.
        cashout_overview_box_message_container.setOnClickListener {
            context?.let {
                AnalyticsHelper.run {
                    sendEvent(wallet.boxMessageCashout(), it)
                }
            }
            AnalyticsHelper.trackEventWithValue(
                context,
                context?.getString(R.string.ga_category_wallet_account),
                context?.getString(R.string.ga_event_action_wallet_review_click_button),
                context?.getString(R.string.ga_labels_box_message),
                0L
            )
            openPixMessage()
        }
        cashout_overview_continue.setOnClickListener {
            // If there is no request or no amount, the tap does nothing: no analytics and no
            // execute.
            cashoutRequest?.amount?.let {
                context?.let {
                    AnalyticsHelper.run {
                        sendEvent(
                            wallet.transferCashout(
                                cashoutRequest?.pixData?.creditParty?.bankName ?: "",
                                cashoutRequest?.amount.toString()
                            ), it
                        )
                    }
                }
                // toLong drops the fraction, so an amount of 12.75 is tracked as 12; the label is
                // "transferir_" plus the bank name, or just "transferir_" when there is none.
                AnalyticsHelper.trackEventWithValue(
                    context,
                    context?.getString(R.string.ga_category_wallet_account),
                    context?.getString(R.string.ga_event_action_wallet_review_click_button),
                    "transferir_" + (cashoutRequest?.pixData?.creditParty?.bankName ?: ""),
                    cashoutRequest?.amount?.toLong()
                )
                // The presenter starts a new call only when its stored network request is not
                // active according to NetworkUtils.isInstanceActive.
                presenter?.execute()
            }
        }
    }

    /**
     * A null amount leaves the value text as it was, while the name text is set even when it is
     * null.
     */
    private fun bindRequest(request: CashoutRequest?) {
        request?.amount?.let {
            showValue(it)
        }
        cashout_overview_name.text = request?.accountData?.name
        cashout_overview_transfer_type.text = getString(R.string.cashout_overview_pix)
    }


    private fun openPixMessage() {
        // Passes the current message, which stays null until a non-empty one has come back in
        // onActivityResult.
        InputPixMessageActivity.start(activity, cashoutRequest, pixMessage)
    }

    override fun hideCpf() {
        cashout_cpf_content.makeGone()
    }

    override fun hideAccount() {
        cashout_overview_account_content.makeGone()
    }

    override fun hideAgency() {
        cashout_overview_agency_content.makeGone()
    }

    override fun showCashoutError(error: String?) {
        CashoutErrorActivity.start(context, error)
    }

    /**
     * Skipped when the fragment has no context, so a result arriving after detach opens nothing.
     */
    override fun showCashoutSuccess(request: CashoutRequest?) {
        if (context != null) {
            CashoutSuccessActivity.open(activity, request)
        }
    }

    override fun setContentView() = R.layout.fragment_cashout_overview

    override fun setLoadingContentView(): Int? = null
    override fun onErrorClickRetryLoading() {
    }

    override fun onSwipeRefresh() {
    }

    override fun enableSwipeRefresh() = false
    override fun hideBank() {
        cashout_overview_inst.makeGone()
    }

    override fun setLoadingVisible(visible: Boolean) {
        // The two branches cover every value: true shows the SIMPLE loading style and false hides
        // it.
        when {
            visible -> showLoading(LoadingStyle.SIMPLE)
            !visible -> hideLoading()
        }
    }

    /**
     * The raw CPF is shaped by cpfMask first, and only then passed to maskDocument.
     */
    override fun showCpf(cpf: String?) {
        cashout_cpf_content.showView()
        cashout_overview_cpf.text =
            FormatUtils.maskDocument(
            ViewHelper.applyMask(
                cpfMask,
                cpf
            )
        )
    }

    override fun showAccount(accountType: String?, account: String?) {
        cashout_overview_account_content.showView()
        cashout_overview_account_name.text = accountType
        cashout_overview_account_num.text = account
    }

    override fun showAgency(agency: String?) {
        cashout_overview_agency_content.showView()
        cashout_overview_agency.text = agency
    }

    override fun showBank(bankName: String?) {
        cashout_overview_inst.showView()
        cashout_overview_bank.text = bankName
    }

    override fun showValue(amount: BigDecimal) {
        // The second argument is passed as null for every amount shown here.
        cashout_overview_value.text = FormatUtils.formatCurrencyDefault(amount, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on request code 2 with RESULT_OK; any other result leaves the message
        // unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            data?.extras?.getString("pix_message")?.let {
                // An empty or missing message keeps the earlier one; when the request has no
                // pixData, the text is only stored and displayed here.
                if (!it.isNullOrEmpty()) {
                    pixMessage = it
                    cashout_overview_message.text = pixMessage
                    cashoutRequest?.pixData?.text = pixMessage
                }
            }
        }
    }


    companion object {

        /**
         * With a null request no bundle is attached, so the pan flag is lost too; onViewCreated
         * then leaves pan_card untouched and gives the presenter a null request.
         */
        fun newInstance(request: CashoutRequest?, pan: Boolean): CashoutOverviewFragment {
            val fragment = CashoutOverviewFragment()
            request?.let {
                val bundle = Bundle()
                bundle.putSerializable(Keys.cashoutRequestKey, it)
                bundle.putBoolean(Keys.autoCashoutKey, pan)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
