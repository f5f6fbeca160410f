/*
 * Shows a small centered modal about wallet instability, with a single close button. As in the
 * redeem dialog, create stores the activity in a shared companion field, and showDisabledDialog
 * logs a view event and shows the fragment on that activity. onStart wires the close button, whose
 * handler logs the click and then dismisses.
 */
package app.wallet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds

class WalletDisabledDialog : DialogFragment() {

    companion object {
        private var activity: FragmentActivity? = null

        fun create(activity: FragmentActivity): WalletDisabledDialog {
            this.activity = activity
            // The cleanup clears the field only while it still holds this activity, so a create
            // call from a newer activity is not undone.
            ViewHelper.onDestroy(activity) { if (Companion.activity === activity) Companion.activity = null }
            return WalletDisabledDialog()
        }
    }

    private fun onCloseClick(view: View) {
        val analytics = AnalyticsHelper
        analytics.WALLET.clickInstabilityClose()
        // Both analytics calls run before the dismiss.
        analytics.trackEventWithLabel(context, "wallet", "wallet_intabilidade_click_button", "fechar")
        dialog?.dismiss()
    }

    /**
     * The window wraps its content instead of filling the screen, and onStart sets that size
     * again.
     */
    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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

    fun showDisabledDialog() {
        // Does nothing when create was not called or the field has been cleared.
        Companion.activity?.let {
            val analytics = AnalyticsHelper
            analytics.WALLET.redeemInstabilityView()
            analytics.trackEventWithLabel(
                it,
                "wallet",
                "modal_wallet_intabilidade_view",
                "instabilidade_view"
            )
            show(it.supportFragmentManager, "WalletDisabled")
        }
    }

    // ======= Lifecycle ============

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog must already exist when the view is inflated.
        setupDialogProperties(dialog!!)
        return inflater.inflate(LayoutIds.wallet_disabled_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Wrap size is applied again at each start before the close button is wired; that view
        // must be an ImageView or the cast throws.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Botão fechar.
         */
        (requireView().findViewById<View>(ResourceIds.wallet_disabled_dialog_close) as ImageView).setOnClickListener { onCloseClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
