/*
 * Shows a bottom-sheet alert whose single button dismisses it, reusing the base dialog for layout,
 * styling and showing. Cancelling the dialog reports through the dismiss callback, while pressing
 * the button only dismisses.
 */
package alert

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class AlertDeleteDialog(private var activity: AppCompatActivity?, private var onDismissCallback: (() -> Unit)?) : BaseAlertDialog(activity, onDismissCallback) {

    override fun getLayoutId() : Int = CreditLayoutResources.alert_delete_success

    override fun getDialogTag() : String = "AlertDelete"

    override fun getActionView() : TextView? {
        return view?.findViewById(ViewIds.alert_delete_button)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        onDismiss?.invoke()
    }

    private fun onDeleteClick(view: View) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setOnCancelListener {
                onCancel(it)
            }
        }

        // This runs after super.onStart, so it replaces the close handler that the base bound to
        // this same button. A tap therefore dismisses without calling onDismiss.
        view!!.findViewById<ButtonDS>(ViewIds.alert_delete_button)!!.setOnClickListener { v -> onDeleteClick(v) }
    }
}
