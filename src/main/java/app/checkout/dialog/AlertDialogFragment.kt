/*
 * Shows a two-button alert whose title and message travel in the fragment arguments under the keys
 * "Title" and "Message". newInstance builds that bundle and calls show itself, so callers only
 * attach callbacks afterwards through setListener. Once the base class hands over the content
 * view, the dialog reports itself shown, fills both texts and wires deny and confirm so each
 * notifies the listener before dismissing.
 */
package app.checkout.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.feedback.BaseDialogFragment
import app.resources7.LayoutIds
import app.resources7.ViewIds

class AlertDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            title: String,
            message: String
        ): AlertDialogFragment {
            return AlertDialogFragment().apply {
                this.arguments = Bundle().also { bundle ->
                    bundle.putString("Title", title)
                    bundle.putString("Message", message)
                }
                show(fragmentManager, "AlertDialog")
            }
        }
    }

    /**
     * Set only through setListener; while it is null both buttons still dismiss, just without any
     * callback.
     */
    private var listener: AlertDialogListener? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(LayoutIds.alert_dialog, container, false)

    override fun onContentViewCreated(view: View) {
        // Fires each time the content view is built, before the texts are filled.
        listener?.onDialogShown()
        val title = arguments?.getString("Title")
        val message = arguments?.getString("Message")

        view.findViewById<TextView>(ViewIds.alert_dialog_title_text)
            ?.let { it.text = title }

        view.findViewById<TextView>(ViewIds.alert_dialog_message_text)
            ?.let { it.text = message }


        view.findViewById<LinearLayout>(ViewIds.alert_dialog_deny_button)
            ?.setOnClickListener {
                listener?.onDenied()
                dismiss()
            }

        view.findViewById<LinearLayout>(ViewIds.alert_dialog_confirm_button)
            ?.setOnClickListener {
                listener?.onConfirmed()
                dismiss()
            }
    }

    fun setListener(listener: AlertDialogListener) {
        this.listener = listener
    }

    interface AlertDialogListener {
        fun onDialogShown()
        fun onDenied()
        fun onConfirmed()
    }
}
