/*
 * Shows a full-screen dialog that explains the wallet, filling its description with cashback
 * amounts read from the stored cashback config. Callers first pass an activity to create, which
 * keeps it in a companion field, and then call showDialog, which logs view analytics and shows the
 * fragment through that activity's fragment manager. Window setup happens in onCreateView, while
 * the text, an optional illustration and the two close listeners are applied in onStart. Both
 * close controls log a click event with a different label and dismiss the dialog.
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources8.DrawableIds
import app.resources8.StringIds
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

class WalletKnowDialog : DialogFragment() {

    /**
     * Read once, when the fragment object is constructed, so a config change after that does not
     * reach a dialog that already exists; the value may be null.
     */
    private val cashbackRate: Float? = CashbackConfigStorage.getCashbackConfig().cashbackRate
    /**
     * Fixed step that is subtracted from the rate to give the second amount in the description,
     * and is also shown on its own as the third amount.
     */
    private val maxStep = 5

    companion object Factory {
        /**
         * Shared by every instance; showDialog depends on it and does nothing while it is null.
         */
        private var activity: androidx.fragment.app.FragmentActivity? = null
        fun create(activity: androidx.fragment.app.FragmentActivity): WalletKnowDialog {
            WalletKnowDialog.activity = activity
            // The destroy callback clears the field only if it still holds this same activity, so
            // it does not undo a later create call made with another activity.
            ViewHelper.onDestroy(activity) { if (WalletKnowDialog.activity === activity) WalletKnowDialog.activity = null }
            return WalletKnowDialog()
        }
    }

    private fun onKnowIconClick(it: View) {
        val mContext = context
        AnalyticsHelper.wallet.modalKnowImg()
        // Uses the same category and event as the close button; only the label "x" tells the two
        // controls apart.
        AnalyticsHelper.trackEventWithLabel(mContext, "wallet", "modal_wallet_entenda_click", "x")
        dialog?.dismiss()
    }

    private fun onKnowButtonClick(it: View) {
        val mContext = context
        AnalyticsHelper.wallet.modalKnowClose()
        AnalyticsHelper.trackEventWithLabel(mContext, "wallet", "modal_wallet_entenda_click", "fechar")
        dialog?.dismiss()
    }

    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        with(dialog.window) {
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            this?.setGravity(Gravity.CENTER)
            this?.setLayout(MATCH_PARENT, MATCH_PARENT)
            this?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            this?.attributes?.windowAnimations = StyleIds.DialogEnterAnimation
            this?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this?.setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    fun showDialog() {
        // Returns without logging or showing anything when create was never called or its activity
        // has since been cleared.
        val currentActivity: FragmentActivity = Factory.activity ?: return
        AnalyticsHelper.wallet.modalKnowView()
        AnalyticsHelper.trackEventWithLabel(currentActivity, "wallet", "modal_wallet_entenda_view", "entenda_view")
        show(currentActivity.supportFragmentManager, "WalletKnow")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Relies on the dialog already existing when the view is created; the !! throws otherwise.
        setupDialogProperties(dialog!!)

        return inflater.inflate(app.resources8.LayoutIds.wallet_know_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-screen size again now that the dialog has started.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        // The description placeholders are filled with the rate, the rate minus maxStep, and
        // maxStep, each passed through formatCurrencyDefault. For a rate of 8 these are 8, 3 and
        // 5. With a null rate, the first two are passed as null.
        requireView().findViewById<TextView>(app.resources8.ResourceIds.wallet_know_desc_dialog).text = getString(StringIds.wallet_know_desc,
                FormatUtils.formatCurrencyDefault(cashbackRate, null),
                FormatUtils.formatCurrencyDefault(if (cashbackRate != null) (cashbackRate - maxStep) else null, null),
                FormatUtils.formatCurrencyDefault(maxStep, null))

        val isFeatureEnableAutocashOut: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")
        // The alternate illustration is set only when both the remote flag and the local feature
        // flag are on; otherwise the image from the layout stays.
        if (isFeatureEnableAutocashOut && FeatureFlags.isAutoApplyEnable()) {
            val drawableRes: Int = DrawableIds.know_more_ilustration
            val drawable = context?.resources?.getDrawable(drawableRes)
            requireView().findViewById<AppCompatImageView>(app.resources8.ResourceIds.ilustration).setImageDrawable(drawable)
        }


        // Listeners are set on every start, but setOnClickListener replaces the previous one, so
        // repeated starts do not stack handlers.
        requireView().findViewById<ImageView>(app.resources8.ResourceIds.wallet_disabled_dialog_close).setOnClickListener {
            onKnowIconClick(it)
        }
        requireView().findViewById<ButtonDS>(app.resources8.ResourceIds.wallet_know_close).setOnClickListener {
            onKnowButtonClick(it)
        }
    }
}
