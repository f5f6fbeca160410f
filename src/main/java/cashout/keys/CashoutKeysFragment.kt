/*
 * Shows a cashout amount and lets the user choose how to receive it: a Pix key, a bank picked from
 * a list, or, when a remote flag is on and the user has bank accounts, a direct cashout to the
 * first stored account. onViewCreated reads the CashoutRequest from the arguments.
 * bindCashoutDetails then fills the amount, decides whether the direct-account section appears,
 * and may set panBlocked. setupClickListeners wires the two option rows. The same request object
 * goes to the Pix and bank list screens, while the direct-account path first fills its pixData and
 * then opens the overview screen.
 */
package cashout.keys

import analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.navigation.PixKeyTypeDialog
import app.resources8.ArgKeys
import resources.R
import app.ui.makeGone
import app.ui.showView
import app.wallet.WalletAutomaticRedeemDialog
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.cashoutbank.bankform.BankAccountType
import com.galsalin.wallet.cashoutbank.banklist.activity.BankListActivity
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.wallet.pixkey.InputPixKeyActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil

class CashoutKeysFragment : BaseLoadingFragment() {

    /**
     * Stays null when the fragment was created without a request or with a wrong argument type,
     * and null is then handed to every following screen.
     */
    private var request: CashoutRequest? = null

    // Set when the amount is below the PAN minimum; the other cashout options are then ignored
    private var panBlocked = false
    private var screenName = ""

    companion object {
        /**
         * A null request leaves arguments unset, so onViewCreated finds nothing and keeps request
         * null.
         */
        fun create(request: CashoutRequest?): CashoutKeysFragment {
            return CashoutKeysFragment().apply {
                request?.let { req ->
                    val bundle = Bundle()
                    bundle.putSerializable(ArgKeys.key, req)
                    arguments = bundle
                }
            }
        }
    }

    override fun setContentView(): Int {
        return R.layout.fragment_cashout_keys
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        isUserVisible: Boolean
    ) {
        // A missing argument or one that is not a CashoutRequest is ignored rather than failing.
        arguments?.getSerializable(ArgKeys.key).let {
            if (it is CashoutRequest) {
                request = it
            }
        }

        (activity as? BaseActivity)?.let {
            // If the host is not a BaseActivity, screenName keeps its initial value for all
            // analytics events.
            screenName = it.getScreenName()
        }

        // Binding runs before the listeners are attached, so panBlocked is already decided when
        // the first click can arrive.
        bindCashoutDetails(request)
        setupClickListeners()
    }

    override fun onSwipeRefresh() {
    }

    override fun onErrorClickRetryLoading() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupClickListeners() {
        requireView().findViewById<RelativeLayout>(R.id.cashout_pix_content).setOnClickListener {
            openPixKeyFlow(it)
        }

        requireView().findViewById<RelativeLayout>(R.id.cashout_payment_content).setOnClickListener {
            openBankListFlow(it)
        }
    }

    private fun openPixKeyFlow(view: View) {
        // A blocked amount makes the row do nothing: no event is tracked and no dialog is opened.
        if (panBlocked) {
            return
        }

        AnalyticsHelper.trackEvent(
            context,
            screenName,
            context?.getString(R.string.ga_event_action_click_cashout_keys_bank)
        )
        // The key type chosen in the dialog is forwarded, together with the same request, to the
        // Pix key input screen.
        PixKeyTypeDialog.newInstance(activity as AppCompatActivity).showDialog { type ->
            InputPixKeyActivity.launch(activity, request, type)
        }
    }

    private fun openBankListFlow(view: View) {
        if (panBlocked) {
            return
        }

        AnalyticsHelper.trackEvent(
            context,
            screenName,
            context?.getString(R.string.ga_event_action_click_cashout_keys_pix)
        )
        BankListActivity.start(activity, request)
    }

    private fun bindCashoutDetails(request: CashoutRequest?) {
        request?.amount?.let {
            requireView().findViewById<AppCompatTextView>(R.id.cashout_keys_value).text =
                FormatUtils.formatCurrencyDefault(
                    it,
                    null
                )
        }

        val minimumAmount = CashbackConfigStorage.getCashbackConfig().minCashoutValue
        // Converted to Float so it can be compared with the configured minimum; a null amount
        // skips the whole direct-account setup.
        val requestAmount = request?.amount?.toFloat()
        val enableAutoCashout =
            RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")
        // When the flag is off or either value is missing, panBlocked stays false and the
        // description and account rows keep their layout state.
        if (enableAutoCashout && minimumAmount != null && requestAmount != null) {
            val bankData = UserUtil.getBankInfo()
            if (bankData?.hasBankAccounts == true) {
                // The comparison is strict. With a minimum of 20.0 and an amount of 15.5, the
                // options are dimmed and blocked. An amount of exactly 20.0 is allowed.
                if (minimumAmount > requestAmount) {
                    requireView().findViewById<AppCompatTextView>(R.id.cashout_keys_description).text =
                        getString(
                            R.string.cashout_keys_pan_min_description,
                            FormatUtils.formatCurrencyDefault(minimumAmount, null)
                        )
                    requireView().findViewById<LinearLayout>(R.id.keys_content).alpha = 0.5f
                    panBlocked = true
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.cashout_keys_description).text =
                        getString(R.string.cashout_keys_pan_description)
                }

                // Shown whenever the user has bank accounts, whether or not the amount is blocked.
                requireView().findViewById<LinearLayoutCompat>(R.id.pan_account_content)
                    .showView()

                // Only the first stored account is displayed and used. With an empty list, the
                // section is visible but keeps its default text and gets no click listener.
                UserUtil.getBankInfo()?.bankAccounts?.firstOrNull()?.let { account ->
                    requireView().findViewById<AppCompatTextView>(R.id.pan_account).text =
                        "Ag ${account.branchStr} • Conta ${account.accountNumberStr}-${account.checkDigit}"

                    requireView().findViewById<RelativeLayout>(R.id.pan_account_content_info)
                        .setOnClickListener {
                            onPanAccountClick(account, it)
                        }
                }
            }
        }

        // Pix row visibility depends only on this flag, independently of the checks above.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_PIX_CASHOUT")) {
            requireView().findViewById<RelativeLayout>(R.id.cashout_pix_content).showView()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.cashout_pix_content).makeGone()
        }
    }

    private fun onPanAccountClick(account: BankInfoDTO.BankAccount, view: View) {
        if (UserUtil.hasAutomaticCashout()) {
            submitPanCashout(account)
        } else {
            // Users without automatic cashout reach the submit step on any dismissal of the dialog; if the
            // activity is gone, nothing happens.
            activity?.let {
                WalletAutomaticRedeemDialog.create(it).apply {
                    setOnDismissCallback {
                        submitPanCashout(account)
                    }
                }.showRedeemDialog()
            }
        }
    }

    private fun submitPanCashout(account: BankInfoDTO.BankAccount) {
        // With a null request nothing is filled, yet the overview screen below is still started.
        request?.apply {
            val amount = amount
            // The account number and check digit are joined without a separator, so "12345" and
            // "6" become "123456", unlike the "12345-6" shown on screen.
            val creditParty = CashoutRequest.PixData.CreditParty(
                account.accountNumberStr + account.checkDigit,
                BankAccountType.CURRENT_ACCOUNT.name,
                null,
                account.branchStr,
                null,
                "623",
                account.ispb.toString(),
                request?.accountData?.name,
                "Banco PAN"
            )
            // Replaces any earlier pixData. Only the amount and the credit party are set; the
            // other fields are null.
            this.pixData = CashoutRequest.PixData(
                null,
                null,
                null,
                amount,
                null,
                null,
                null,
                creditParty
            )
        }

        // Runs after pixData is assigned, so the overview receives the filled request.
        CashoutOverviewActivity.start(activity, request, true)
    }
}
