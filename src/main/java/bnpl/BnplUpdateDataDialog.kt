/*
 * Bottom-sheet dialog that asks the user to update their data and is opened through newInstance
 * followed by showDialog. newInstance keeps the host activity in a companion field that all
 * instances share. showDialog shows the dialog on that activity's fragment manager, and the update
 * button reads from it the profile handed to the email-validation screen. Showing the dialog and
 * each button tap are tracked with the source value. Creating the view also schedules the
 * user-info worker.
 */
package bnpl

import analytics2.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.resources2.BnplStyles
import bnplcore.LayoutIds
import app.resources2.UserProfile
import bnplcore.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvelor.bnpl.email.BNPLValidationEmailActivity
import com.telvelor.bnpl.pending.BNPLUserInfoCommWorker
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class BnplUpdateDataDialog : BottomSheetDialogFragment() {

    /**
     * Passed as the second argument of every tracking call in this dialog; stays null when
     * newInstance gets null.
     */
    var source: String? = null

    /**
     * Tracks the button's visible text as the label, then opens email validation with the host's
     * profile and dismisses; when hostActivity is null, nothing opens and the dialog stays up.
     */
    private fun onUpdateClick(view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            activity,
            source,
            "modal-update-data_click_button",
            requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_update_button).text.toString()
        )
        hostActivity?.let { host ->
            activity?.let {
                it.startActivity(Intent(activity, BNPLValidationEmailActivity::class.java).apply {
                    putExtra("bnpl.user.data", UserProfile.fromPreferences(host))
                })
            }
            dismiss()
        }
    }

    private fun onCloseClick(view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            activity,
            source,
            "modal-update-data_click_button",
            requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_close_button).text.toString()
        )
        dismiss()
    }

    /**
     * The style is set here, before the dialog is built, so the title-less BnplStyles theme
     * applies to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            BnplStyles.DialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        context?.let {
            BNPLUserInfoCommWorker.schedule(it)
        }
        return inflater.inflate(LayoutIds.bnpl_update_dialog, container, false)
    }

    fun showDialog() {
        hostActivity?.let {
            show(it.supportFragmentManager, "bnpl_update_data_dialog")
        }
    }

    /**
     * Runs on every start, so the view event is sent again each time the dialog is started. The
     * window exists by now, so it is stretched to full screen here and the listeners are attached
     * to the already inflated view.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsHelper.instance.trackEventWithLabel(
            activity,
            source,
            "modal-update-data_view_modal",
            "view_modal"
        )
        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        requireView().apply {
            findViewById<ButtonDS>(ViewIds.bnpl_dialog_update_button).setOnClickListener {
                onUpdateClick(
                    it
                )
            }
            findViewById<ButtonDS>(ViewIds.bnpl_dialog_close_button).setOnClickListener {
                onCloseClick(
                    it
                )
            }
        }
    }

    companion object {
        // Activity that hosts the dialog and supplies the user data for the next screen
        private var hostActivity: AppCompatActivity? = null

        /**
         * Overwrites the shared hostActivity on each call, so every instance uses the most recent
         * caller's activity until the next call.
         */
        fun newInstance(activity: AppCompatActivity, source: String?): BnplUpdateDataDialog {
            hostActivity = activity
            return BnplUpdateDataDialog().apply {
                this.source = source
            }
        }
    }
}
