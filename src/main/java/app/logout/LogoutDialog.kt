/*
 * Asks the user to confirm logout in a dialog anchored to the bottom of the screen. On confirm, it
 * runs the caller's callback and shows a short loading overlay. The companion object holds the
 * activity whose fragment manager showDialog uses, so newInstance(activity) must come before
 * showDialog. setOnConfirmLogout returns the dialog so it can be chained before showing. The
 * buttons are wired in onStart, after the view exists.
 */
package app.logout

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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import app.ids7.LayoutRes
import app.ids7.StyleResources
import app.ids7.ViewIds
import app.resources3.DrawableRes
import app.resources3.StyleIds
import ui.loading.LoadingOverlay

class LogoutDialog : DialogFragment() {
    /**
     * Stays unset if setOnConfirmLogout is never called, and onConfirmClicked checks for that
     * before invoking it.
     */
    private lateinit var onConfirmLogout: (() -> Unit)

    private fun setupClickListeners() {
        // requireView throws if there is no view yet, which is why this runs from onStart rather
        // than earlier.
        requireView().findViewById<AppCompatTextView>(ViewIds.settings_logout_dialog_button_confirm).setOnClickListener {
            onConfirmClicked(it)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.settings_logout_dialog_button_cancel).setOnClickListener {
            onCancelClicked(it)
        }
    }

    private fun onConfirmClicked(v: View) {
        // Without a callback, confirm simply closes the dialog, just as cancel does.
        if (!::onConfirmLogout.isInitialized) {
            dismiss()
            return
        }
        onConfirmLogout()
        // The overlay uses the dialog's context and hides itself after 2000 ms. It is skipped when
        // the fragment has no context.
        context?.let {
            LoadingOverlay(it).setMessage("Saindo da sua conta...")
                .setAutoHideDelay(2000).show()
        }
        dismiss()
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun setupDialogProperties(dialog: Dialog) {
        // Unlike the credit dialog, this one closes when the user taps outside it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.also { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes.windowAnimations = StyleIds.DialogEnterAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    fun setOnConfirmLogout(onConfirmLogout: () -> Unit) : LogoutDialog {
        this.onConfirmLogout = onConfirmLogout
        return this
    }

    fun showDialog() {
        // If no activity is registered, or it has been destroyed, nothing is shown.
        Companion.activity?.also {
            show(it.supportFragmentManager, "LogouDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleResources.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setupDialogProperties(dialog!!)
        return inflater.inflate(LayoutRes.settings_logout_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var activity: AppCompatActivity? = null

        fun setActivity(activity: AppCompatActivity) {
            Companion.activity = activity
            // The activity is cleared only if the destroyed activity is still the registered one,
            // so a newer activity stays registered.
            ViewHelper.onDestroy(activity) { if (Companion.activity === activity) Companion.activity = null }
        }


        /**
         * Each call creates a new dialog; no instance is shared between calls.
         */
        fun newInstance(activity: AppCompatActivity) : LogoutDialog {
            setActivity(activity)
            return LogoutDialog()
        }
    }
}
