/*
 * Shows a full-screen bottom-sheet dialog built from a fixed layout, with one button that closes
 * it. The companion factory binds a host activity to a new instance. showDialog shows it through
 * that activity's fragment manager, and onStart then sets the window animation, the size and the
 * button's click handler.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.resources2.BnplStyles
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class NationalityDialog : BottomSheetDialogFragment() {

    /**
     * Held only by the instance that setHostActivity returns. setHostActivity must run
     * before showDialog.
     */
    private var hostActivity: AppCompatActivity? = null

    companion object {
        fun setHostActivity(activity: AppCompatActivity): NationalityDialog {
            return NationalityDialog().also { it.hostActivity = activity }
        }
    }

    fun showDialog() {
        // With no host activity set, the call silently does nothing rather than failing.
        hostActivity?.let {
            this.show(it.supportFragmentManager, "bnpl_nacionality_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style and
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.bnpl_user_nationality_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Window changes wait for onStart because the dialog's window exists only after the dialog
        // has been created.
        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The view returned by onCreateView exists by onStart, so requireView does not throw here.
        // The listener is set again on each start, replacing the earlier one.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
       super.onDestroyView()
    }
}
