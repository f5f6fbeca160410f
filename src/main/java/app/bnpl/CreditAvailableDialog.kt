/*
 * Shows a dimmed dialog anchored to the bottom of the screen, with a rounded-corner window
 * background, as the credit-available intercept. It logs a display event when its view is created.
 * Its single button logs click_know_more and dismisses. The lifecycle pattern matches
 * BnplPanDialog: style in onCreate, window setup in onCreateView, size and listener in onStart,
 * and dismissal on pause or destroy.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.resources2.BnplStyles
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class CreditAvailableDialog : DialogFragment() {

    /**
     * The dialog is null on a fresh instance, so each new instance shows as long as an activity is
     * given.
     */
    fun showIfNotShowing(activity: FragmentActivity?) {
        if (dialog?.isShowing != true && activity != null) {
            show(activity.supportFragmentManager, screenName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "bnpl_credit_available_displayed", "")

        // This relies on the dialog existing before the view is inflated, which holds when the
        // fragment is shown via show().
        dialog!!.setupDialogProperties()

        return inflater.inflate(LayoutIds.bnpl_credit_available_dialog, container, false)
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
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Only one control is bound here. This button opens no link; it just logs and closes.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_available_modal_button).setOnClickListener { onKnowMoreClicked(it) }
    }

    private fun onKnowMoreClicked(view: View?) {
        AnalyticsHelper.Instance.trackEventWithLabel(context, screenName, "click_know_more", "")
        dismiss()
    }

    private fun Dialog.setupDialogProperties() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogWindow = window
        dialogWindow?.requestFeature(Window.FEATURE_NO_TITLE)
        // Gravity.BOTTOM, together with the MATCH_PARENT width set in onStart, makes the dialog
        // sit as a full-width bottom sheet.
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This resource replaces the transparent ColorDrawable set just above, so the window ends
        // up with the rounded-rectangle background.
        dialogWindow?.setBackgroundDrawableResource(DrawableIds.shape_round_corner_rectangle)
    }

    private val screenName = "bnpl_credit_available_intercept"
}
