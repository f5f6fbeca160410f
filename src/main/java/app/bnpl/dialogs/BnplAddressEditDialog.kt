/*
 * Shows a bottom sheet where the user edits the address on a UserProfile, then hands that profile
 * back through a callback on confirm. Callers chain create(activity), withData(profile, callback)
 * and showDialog(). create stores the activity in companion state, and showDialog uses that
 * activity's fragment manager. In onStart the address form gets the profile, and its change
 * callback turns the confirm button on only when the profile has every required field. Confirming
 * hides the keyboard, passes the held profile to onSave and dismisses.
 */
package app.bnpl.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.resources2.BnplStyles
import bnpl.LayoutIds
import app.resources2.UserProfile
import bnpl.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvelor.bnpl.overview.UserAddressForm
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import app.format.ViewHelper

class BnplAddressEditDialog : BottomSheetDialogFragment() {
    private var userData: UserProfile? = null
    /**
     * Runs at most once per confirm; when null, confirming only hides the keyboard and dismisses.
     */
    private var onSave: ((UserProfile?) -> Unit)? = null

    private fun onConfirmClick(view: View) {
        ViewHelper.hideKeyboardFromView(view)
        // Passes the same profile reference that withData stored, which is also the one given to
        // the address form.
        onSave?.invoke(userData)
        dismiss()
    }

    /**
     * Returns this so it chains after create(); call it before the dialog starts, because onStart
     * reads both fields.
     */
    fun withData(userData: UserProfile?, onSave: ((UserProfile?) -> Unit)?): BnplAddressEditDialog {
        this.userData = userData
        this.onSave = onSave
        return this
    }

    fun showDialog() {
        // If create() was never called, or its activity has been destroyed, showDialog does
        // nothing.
        hostActivity?.let {
            show(it.supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // With skipCollapsed set, the expanded sheet hides when dragged down instead of
            // stopping at a half-height state.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutIds.bnpl_user_data_address_dialog, container, false)
        // Resize mode lets the keyboard shrink the window rather than cover the form.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        // This is bound in onStart, so the form is set up again each time the dialog restarts.
        requireView().findViewById<UserAddressForm>(ViewIds.user_address_form).setUserData(userData) {
            // A null profile from the form counts as incomplete and turns the button off.
            requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).isEnabled = it?.hasRequiredFields() == true
        }

        requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).setOnClickListener { view ->
            onConfirmClick(view)
        }
    }

    companion object {
        private val DIALOG_TAG = "bnpl_address_edit_dialog"
        // Activity whose fragment manager shows the dialog, set by create()
        private var hostActivity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): BnplAddressEditDialog {
            hostActivity = activity
            // The identity check stops an older activity's destruction from clearing a host that a
            // later create() registered.
            ViewHelper.onDestroy(activity) { if (hostActivity === activity) hostActivity = null }
            return BnplAddressEditDialog()
        }
    }
}
