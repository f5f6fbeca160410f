/*
 * Shows a bottom-sheet confirmation for a created alert. On start it logs an analytics event,
 * fills the description with the given message, optionally swaps the title for the adjust wording,
 * and binds the OK button to dismiss. Cancelling the dialog calls the dismiss callback instead.
 */
package alert

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsHelper
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import app.resources9.ViewIds
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class AlertSuccessDialog(private var activity: AppCompatActivity?,
                         private var message: String?,
                         private var isAdjust: Boolean?,
                         private var onDismissCallback: (() -> Unit)?) : BaseAlertDialog(activity, onDismissCallback) {

    override fun getLayoutId() : Int = CreditLayoutResources.alert_success

    override fun getDialogTag() : String = "AlertSuccess"

    override fun getActionView() : TextView? {
        // The base binds this view to its close handler, which calls onDismiss or finishes the
        // activity. It is a different view from the OK button.
        return view?.findViewById(ViewIds.alert_success_button_gone)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        onDismiss?.invoke()
    }

    private fun onOkClick(view: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.trackEvent(activity, "alert_success", "created_alert_success")
        dialog?.let {
            it.setOnCancelListener {
                onCancel(it)
            }
        }

        view?.findViewById<TextView?>(ViewIds.alert_success_price_desc)?.let { it.text  = message }

        // Only an explicit true changes the title; null or false keep the layout's own title.
        if(isAdjust == true) {
            view?.findViewById<TextView?>(ViewIds.alert_success_title)?.let { it.text  = activity?.getString(
                StringRes.alert_setter_adjust) }
        }


        view!!.findViewById<ButtonDS>(ViewIds.alert_success_button)!!.setOnClickListener { v -> onOkClick(v) }
    }
}
