/*
 * Shows a centered, dimmed modal for the bnpl PAN intercept. It logs a display event when its view
 * is built. Its continue button, cancel button and close image each log a click event and dismiss
 * the dialog. Continue first opens a link read from remote config under BNPL_PAN_APP_URL. The
 * window is styled in onCreateView and sized in onStart, once the view exists. Pausing or
 * destroying the fragment dismisses it, so it does not outlive a screen change.
 */
package app.bnpl

import analytics2.AnalyticsHelper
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resources2.BnplStyles
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class BnplPanDialog : DialogFragment() {

    /**
     * The check covers only this instance's dialog, which is null until shown, so on a new
     * instance it passes whenever an activity is given. screenName is also the fragment tag.
     */
    fun showIfNotShowing(activity: FragmentActivity?) {
        if (dialog?.isShowing != true && activity != null) {
            show(activity.supportFragmentManager, screenName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or the no-title style and theme
        // are not applied to it.
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // This fires on every view creation, so a recreated view logs a second display.
        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "bnpl_credit_available_pan_displayed", "")

        // This requires the dialog to already exist. It does when the fragment is shown through
        // show(), because the dialog is built before the view is inflated.
        dialog!!.setupDialogProperties()

        // attachToRoot is false because the DialogFragment sets this view as the dialog's content
        // itself.
        return inflater.inflate(LayoutIds.bnpl_credit_available_pan_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onStart() {
        super.onStart()

        val dialogWindow = dialog?.window
        dialogWindow?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        // The window spans the full width and wraps its height to the inflated layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Listeners are rebound on every start, and requireView throws if onCreateView returned no
        // view.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_available_pan_continue_button).setOnClickListener { onContinueClicked(it) }
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_available_pan_cancel_button).setOnClickListener { onCancelClicked(it) }
        requireView().findViewById<AppCompatImageView>(ViewIds.bnpl_credit_available_pan_cancel_img).setOnClickListener { onCancelXClicked(it) }
    }

    private fun onContinueClicked(view: View?) {
        // The link is read from remote config at click time, so the current config value is used.
        DeeplinkUtils.openDeeplink(context, RemoteConfig.getInstance().getString("BNPL_PAN_APP_URL"))
        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "click_continue", "")
        dismiss()
    }

    private fun onCancelClicked(view: View?) {
        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "click_cancel", "")
        dismiss()
    }

    private fun onCancelXClicked(view: View?) {
        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "click_cancel_x", "")
        dismiss()
    }

    /**
     * No title is requested on both the dialog and its window. The transparent background lets the
     * inflated layout's own shape show, and FLAG_DIM_BEHIND darkens the screen behind it.
     */
    private fun Dialog.setupDialogProperties() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogWindow = window
        dialogWindow?.requestFeature(Window.FEATURE_NO_TITLE)
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val screenName = "bnpl_credit_available_pan_intercept"
}
