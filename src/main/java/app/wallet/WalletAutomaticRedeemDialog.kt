/*
 * Shows a full-screen modal in which the user turns automatic cashout on or off and confirms the
 * choice. A caller first runs create with an activity, which keeps that activity in a shared
 * companion field, and then runs showRedeemDialog, which logs a view event and shows the fragment
 * on that activity. Each time the dialog starts, onStart wires the close button, the continue
 * button and the tappable row, and loads the checkbox from UserUtil. Tapping the row flips the
 * checkbox. Continuing sends the checked value to the server and to local preferences through
 * updateWalletAutomatic, logs it and dismisses, and RedeemCallback restores the local value if the
 * request fails.
 */
package app.wallet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.resources3.AnalyticsStrings
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

class WalletAutomaticRedeemDialog : DialogFragment() {

    companion object {
        /**
         * Shared by all instances, it holds the activity from the latest create call, and
         * showRedeemDialog shows the dialog on that activity.
         */
        private var activity: FragmentActivity? = null

        fun create(activity: FragmentActivity): WalletAutomaticRedeemDialog {
            this.activity = activity
            // The cleanup block clears the field only while it still points to this same activity,
            // so a create call from a newer activity is not undone when an older one is destroyed.
            ViewHelper.onDestroy(activity) { if (Companion.activity === activity) Companion.activity = null }
            return WalletAutomaticRedeemDialog()
        }
    }

    /**
     * Set through setOnDismissCallback and run from onDismiss; while it is null, dismissing runs
     * nothing extra.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * The checkbox state goes both to the server and to AuthPreferences. The local copy is written
     * before the request's result is known, and put back to its earlier value when the request
     * fails. This requires the view to exist.
     */
    private fun updateWalletAutomatic() {
        val userDTO = UserDTO().apply {
            id = UserUtil.getUserId()
            email = UserUtil.email
            name = UserUtil.getName()
            // The server receives the on-screen checkbox value, not the stored one; requireView
            // throws if the fragment has no view at this point.
            automaticCashout = requireView().findViewById<AppCompatCheckBox>(ResourceIds.wallet_automatic_check).isChecked
        }
        // Captured before the local preference is written below, so RedeemCallback can put this
        // value back on failure.
        val previous = UserUtil.hasAutomaticCashout()
        // Without a context the local write is skipped, but the request below is still sent.
        context?.let {
            AuthPreferences(it).automaticCashout = requireView().findViewById<AppCompatCheckBox>(ResourceIds.wallet_automatic_check).isChecked
        }
        // RedeemCallback is a nested class that holds only the earlier value, so its failure
        // handling does not touch this fragment or its view.
        UserAPI.updateUser(userDTO, RedeemCallback(previous))
    }


    private fun onContinueClick(view: View) {
        // Runs first, so the request starts before the analytics events; both read the same
        // checkbox state, since nothing changes it in between.
        updateWalletAutomatic()
        val analytics = AnalyticsHelper
        val checkBox = requireView().findViewById<AppCompatCheckBox>(ResourceIds.wallet_automatic_check)
        // These values describe the state being confirmed: a checked box gives on and the label
        // confirm_auto_cashout_on.
        val check = if (checkBox.isChecked) AnalyticsHelper.checkedCompanion.on else AnalyticsHelper.checkedCompanion.off
        val label = if (checkBox.isChecked) "auto_cashout_on" else "auto_cashout_off"
        context?.run {
            analytics.sendEvent(AnalyticsHelper.wallet.confirmAutomaticCashout(check), this)
        }
        val category = context?.getString(AnalyticsStrings.ga_category_wallet_account)
        val action = context?.getString(AnalyticsStrings.ga_event_action_modal_undestand_wallet_resume_click_button)
        analytics.trackEventWithLabel(context, category, action, "confirm_$label")
        // Dismissing also leads to onDismiss, which runs any callback set through
        // setOnDismissCallback.
        dialog?.dismiss()
    }

    private fun onCloseClick(view: View) {
        val analytics = AnalyticsHelper
        context?.run {
            analytics.sendEvent(AnalyticsHelper.wallet.closeWalletAutomatic(), this)
        }
        // Sends the close label with value 0; the checkbox state is neither saved nor sent on
        // close.
        analytics.trackEventWithValue(
            context,
            context?.getString(AnalyticsStrings.ga_category_wallet_automatic_pan),
            context?.getString(AnalyticsStrings.ga_event_action_wallet_enable_cashout_automatico_click_button),
            context?.getString(AnalyticsStrings.ga_labels_close),
            0
        )
        dialog?.dismiss()
    }

    private fun onCheckContentClick(view: View) {
        val analytics = AnalyticsHelper
        val checkBox = requireView().findViewById<AppCompatCheckBox>(ResourceIds.wallet_automatic_check)
        // Both values are computed from the state before the toggle below, hence the negation, so
        // they describe the new state: an unchecked box gives on and click_option_auto_cashout_on,
        // then becomes checked.
        val check = if (!checkBox.isChecked) AnalyticsHelper.checkedCompanion.on else AnalyticsHelper.checkedCompanion.off
        val label = if (!checkBox.isChecked) "auto_cashout_on" else "auto_cashout_off"
        // Only the checkbox changes here; nothing is saved until continue is tapped.
        checkBox.isChecked = !checkBox.isChecked
        val category = context?.getString(AnalyticsStrings.ga_category_wallet_account)
        val action = context?.getString(AnalyticsStrings.ga_event_action_modal_undestand_wallet_resume_click_button)
        analytics.trackEventWithLabel(context, category, action, "click_option_$label")
        context?.run {
            analytics.sendEvent(AnalyticsHelper.wallet.walletAutomaticCheck(check), this)
        }
    }

    /**
     * Called from onCreateView, so the dialog must already exist; the window fills the screen,
     * dims what lies behind it and uses the shared enter animation.
     */
    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.windowAnimations = StyleIds.DialogEnterAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    /**
     * Mostra o modal com a explicação
     *
     */

    fun showRedeemDialog() {
        // Does nothing when create was never called or the stored activity field has been cleared.
        Companion.activity?.let {
            val analytics = AnalyticsHelper
            analytics.wallet.modalKnowView()
            analytics.trackEventWithLabel(it, "wallet_automatic_pan", "modal_wallet_entenda_view", "entenda_view")
            show(it.supportFragmentManager, "WalletAutomaticRedeem")
        }
    }

    // ======= Lifecycle ============

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The non-null assertion relies on the dialog having been created before the view is
        // inflated.
        setupDialogProperties(dialog!!)
        return inflater.inflate(LayoutIds.wallet_automatic_redeem_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to full screen again at each start, after the setup done in
        // onCreateView.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * Botão continuar.
         */
        val continueView = requireView().findViewById<ButtonDS>(ResourceIds.wallet_automatic_redeem_continue)
        continueView.setOnClickListener { onContinueClick(it) }
        /**
         * Botão fechar.
         */
        (requireView().findViewById<View>(ResourceIds.wallet_automatic_close) as AppCompatImageView).setOnClickListener { onCloseClick(it) }
        // The checkbox is reloaded from UserUtil on every start, so a choice that was toggled but
        // not confirmed is replaced by the stored value when the dialog starts again.
        val contentCheck = requireView().findViewById<LinearLayout>(ResourceIds.wallet_automatic_check_content)
        (contentCheck.setOnClickListener { onCheckContentClick(it) })

        (requireView().findViewById<View>(ResourceIds.wallet_automatic_check) as AppCompatCheckBox).isChecked = UserUtil.hasAutomaticCashout()
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Nested without inner, so it keeps no reference to the dialog; on failure it writes through
     * the application-wide context, not the fragment's.
     */
    class RedeemCallback(private val previous: Boolean) : ResponseCallback<UserDTO> {
        fun handleResponse(data: UserDTO) {
        }

        override fun onLoading() {
        }

        /**
         * On success the local preference keeps the value written before the request was sent.
         */
        override fun onSuccess(data: UserDTO?) {
            handleResponse(data as UserDTO)
        }

        override fun onFailure(e: HttpException) {
            // The server kept its setting, so the local copy goes back to what it held before.
            AuthPreferences(ZoomNetworkApplication.context).automaticCashout = previous
        }
    }

}
