/*
 * Shows the screen for a completed cashout, built from a CashoutRequest that newInstance puts in
 * the fragment arguments. When the view is created, it reads the request, wires the go-home and
 * receipt taps, fills in the amount and a timestamp, and picks one of three illustration layouts.
 * It then calls the cashback refresh and sets up the research view. Each tap sends two analytics
 * events before navigating, and the receipt screen gets the same request. Retrying after an error
 * closes the hosting activity.
 */
package cashout.success

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.collapseSpaces
import app.resources8.ArgKeys
import app.resources8.ColorIds
import app.resources8.DrawableIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.airbnb.lottie.LottieAnimationView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.receipt.ui.CashoutReceiptActivity
import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import java.util.Date

class CashoutSuccessFragment : BaseLoadingFragment() {

    private var cashoutRequest: CashoutRequest? = null

    override fun setContentView(): Int = LayoutIds.cashout_success_fragment

    override fun setLoadingContentView() = null

    override fun enableSwipeRefresh(): Boolean = false

    override fun onSwipeRefresh() = Unit

    /**
     * Retrying after an error does not reload anything; it closes the hosting activity.
     */
    override fun onErrorClickRetryLoading() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, restored: Boolean) {
        // The safe cast gives null when there are no arguments, no value, or a value of another
        // type. In that case cashoutRequest stays null, and the amount and the receipt get null.
        val obj = arguments?.getSerializable(ArgKeys.instance.key()) as? CashoutRequest
        if (obj != null) {
            cashoutRequest = obj
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_success_go_home).setOnClickListener {
            onGoHomeClick(it)
        }

        requireView().findViewById<ConstraintLayout>(ResourceIds.cashout_success_extract).setOnClickListener {
            onExtractClick(it)
        }

        // setupViews reads cashoutRequest, so the request has to be parsed first.
        setupViews()
        setTimestamp()
        CashbackAPI.refreshCashbackData()
        // The root view is cast to ViewGroup, and the cast gives null if it is not one.
        requireView().findViewById<WalletResearch>(ResourceIds.cashout_success_research).setUp(
            WalletResearch.ResearchType.CASHOUT, this.view as? ViewGroup
        )
    }

    /**
     * Returns true only when the remote flag is on and the credit party code equals the fixed
     * value. The elvis operator binds tighter than ==, so a missing request, pix data, credit
     * party or code compares as unequal and gives false.
     */
    private fun isPanCashout(): Boolean {
        val remoteConfig = RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")
        return if (remoteConfig) {
            cashoutRequest?.pixData?.creditParty?.code ?: "" == "623"
        } else false
    }

    /**
     * The remote check takes priority over FeatureFlags. If it is true, the amount is recolored,
     * the message replaced and the static image shown. Otherwise an enabled feature flag shows the
     * animation, and with neither, the static image view shows a different drawable.
     */
    fun setupViews() {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_success_bonus).text =
            FormatUtils.instance.formatCurrencyDefault(cashoutRequest?.amount, null)

        if (isPanCashout()) {
            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_success_bonus).setTextColor(
                ContextCompat.getColor(requireContext(), ColorIds.brand_extra_2_dark)
            )

            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_msg).text =
                "Essa transação aparecerá no extrato da sua conta PAN como EXEMPLO PAGAMENTOS"

            showView(requireView().findViewById<ImageView>(ResourceIds.pan_ilustration))

            makeGone(requireView().findViewById<LottieAnimationView>(ResourceIds.ilustration))
        } else if (FeatureFlags.isEnabled()) {
            makeGone(requireView().findViewById<ImageView>(ResourceIds.pan_ilustration))

            showView(requireView().findViewById<LottieAnimationView>(ResourceIds.ilustration))
        } else {
            makeGone(requireView().findViewById<LottieAnimationView>(ResourceIds.ilustration))

            showView(requireView().findViewById<ImageView>(ResourceIds.pan_ilustration))
            // The drawable is null when the fragment has no context, which leaves the image empty.
            requireView().findViewById<ImageView>(ResourceIds.pan_ilustration).apply {
                setImageDrawable(
                    this@CashoutSuccessFragment.context?.let { ctx ->
                        ContextCompat.getDrawable(ctx, DrawableIds.zoom_ilustration)
                    }
                )
            }
        }
    }

    private fun onGoHomeClick(it: View) {
        context?.let {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.wallet.successGoHome(), it
            )
        }

        // This call runs even without a context, passing a null context, null labels and a value
        // of 0; only the sendEvent above is skipped when the fragment is detached.
        AnalyticsHelper.trackEventWithValue(
            context,
            getContext()?.getString(StringIds.ga_category_wallet_account),
            getContext()?.getString(StringIds.ga_event_action_confirmed_click_button),
            getContext()?.getString(StringIds.ga_labels_go_home),
            0
        )

        navigateHome()
    }

    fun navigateHome() {
        context?.let {
            IntentNavigator.openHome(it)
        }
    }

    private fun onExtractClick(it: View) {
        context?.let {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.wallet.successExtract(), it
            )
        }

        AnalyticsHelper.trackEventWithValue(
            context,
            getContext()?.getString(StringIds.ga_category_wallet_account),
            getContext()?.getString(StringIds.ga_event_action_confirmed_click_button),
            getContext()?.getString(StringIds.ga_labels_see_receipt),
            0
        )

        openReceipt()
    }

    fun openReceipt() {
        // The request is passed on as is, even when it is null.
        activity?.let { CashoutReceiptActivity.start(it, cashoutRequest) }
    }

    fun setTimestamp() {
        // The time comes from the device clock when the view is created and is not updated
        // afterwards. The text is null if formatting returns null.
        with(requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_success_timestamp)) {
            text =
                FormatUtils.instance.formatWithPattern(Date(), "dd MMMM yyyy - HH:mm:ss")?.collapseSpaces()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(request: CashoutRequest?) =
            CashoutSuccessFragment().apply {
                // With a null request no arguments bundle is set, and onViewCreated then reads
                // this as a missing request.
                request?.let {
                    arguments = Bundle().apply {
                        putSerializable(ArgKeys.instance.key(), request)
                    }
                }
            }
    }
}
