/*
 * Shows a bottom-anchored confirmation before the user turns a notification category off. Callers
 * chain create with the host activity, then setup with the message and callbacks, then showDialog,
 * which shows the fragment on that activity and clears the stored reference. Buttons are bound in
 * onStart, once the view exists. Confirming runs the disable callback, while going back or tapping
 * outside runs the dismiss callback, never both.
 */
package app.preferences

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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.deeplink.NotificationLayouts
import app.deeplink.NotificationStyles
import app.deeplink.ViewIds
import app.resources3.DrawableRes

class NotificationWarningDialog : DialogFragment() {

    companion object Factory {
        /**
         * Held in the companion, so all instances share it until showDialog clears it. A second
         * showDialog without a new create shows nothing.
         */
        private var activity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): NotificationWarningDialog {
            this.activity = activity
            return NotificationWarningDialog()
        }
    }

    private var message: String? = null
    private var onDisableCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var invokeOnDismiss: Boolean = true

    private fun bindButtons() {
        view!!.findViewById<AppCompatTextView>(ViewIds.notification_option_warning_dialog_disable_notifications)
                .setOnClickListener(this::onDisableClicked)

        view!!.findViewById<AppCompatTextView>(ViewIds.notification_option_warning_dialog_back)
                .setOnClickListener(this::onBackClicked)

        view!!.findViewById<AppCompatTextView>(ViewIds.notification_option_warning_dialog_text)
                .text = "Tem certeza que deseja desativar as notificações de  $message?"
    }

    private fun onDisableClicked(view: View) {
        onDisableCallback?.invoke()
        // Cleared before dismiss, so onDismiss skips the dismiss callback once the disable
        // callback has run.
        invokeOnDismiss = false
        this.dismiss()
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun setupDialogProperties(dialog: Dialog) {
        dialog.run {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.run {
                requestFeature(Window.FEATURE_NO_TITLE)
                setGravity(Gravity.BOTTOM)
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
            }
        }
    }

    fun setup(message: String?, onDisable: (() -> Unit)?, onDismiss: (() -> Unit)?): NotificationWarningDialog {
        this.message = message
        this.onDisableCallback = onDisable
        this.onDismissCallback = onDismiss
        return this
    }

    fun showDialog() {
        Factory.activity?.let { this.show(it.supportFragmentManager, "NotificationOptionWarningDialog") }
        Factory.activity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects the dialog when called before the dialog is created, which happens
        // after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, NotificationStyles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Window setup runs before the layout is inflated and returned, so the no-title requests
        // come before the dialog receives its content.
        setupDialogProperties(dialog!!)

        return inflater.inflate(NotificationLayouts.notification_option_warning_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (invokeOnDismiss) onDismissCallback?.invoke()
    }

    /**
     * Width and animations are applied here, after the dialog window exists. bindButtons repeats
     * on each start, replacing the earlier listeners with equal ones.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setWindowAnimations(NotificationStyles.DialogEnterAnimation)
            }
        }

        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        bindButtons()
    }
}
