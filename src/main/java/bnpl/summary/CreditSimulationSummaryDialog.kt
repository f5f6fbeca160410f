/*
 * Shows a bottom sheet for the credit simulation summary, with a sign button that closes it and
 * runs the caller's callback. showDialog adds the fragment through the activity's fragment
 * manager, unless a bottom sheet is already attached. Each time the view is created, onCreateView
 * records a view event, clears the contract list in BnplAPI and inflates the layout. onStart then
 * sizes the window and wires the sign button, so the click path runs only after the view exists.
 */
package bnpl.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.config2.ErrorReporter
import app.resources2.BnplStyles
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.resources3.StyleIds
import analytics2.AnalyticsHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI

/**
 * Both constructor values are nullable: with no activity, showDialog does nothing, and with no
 * listener, a click only dismisses and tracks.
 */
class CreditSimulationSummaryDialog(private var activity: AppCompatActivity? = null, private var onSignListener: (() -> Unit)? = null) :
    BottomSheetDialogFragment() {

    private val dialogTag = "credit_simulation_summary_dialog"

    private fun onSignClicked(v: View) {
        dismiss()

        onSignListener?.invoke()

        // The event label is the sign button's displayed text, read from the fragment's view.
        AnalyticsHelper.instance.trackEventWithLabel(context, "loan", "modal-loan-sign-contract_click_button", view!!.findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_sign).text.toString())
    }

    fun showDialog() {
        activity?.let {
            try {
                // Do not stack a second bottom sheet on top of one already shown
                for (fragment in it.supportFragmentManager.fragments) {
                    // Only the type is checked, so any bottom sheet, including another instance of
                    // this class, makes showDialog return without adding.
                    if (fragment is BottomSheetDialogFragment) {
                        return
                    }
                }
                val fragmentTransaction = it.supportFragmentManager.beginTransaction()
                fragmentTransaction.add(this, dialogTag)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                try {
                    // Fallback path when the transaction throws; a second failure is only logged,
                    // never rethrown.
                    show(it.supportFragmentManager, tag)
                } catch (e: Exception) {
                    ErrorReporter.instance.logError(e)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsHelper.instance.trackEventWithLabel(context, "loan", "modal-loan-sign-contract_view_page", "view_page")

        BnplAPI.clearContractList()

        return inflater.inflate(LayoutIds.bnpl_credit_simulation_summary_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)

        // Both dimensions use MATCH_PARENT, so the sheet's window fills the screen instead of
        // wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The listener is set in onStart, so it is attached again each time the fragment restarts.
        view!!.findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_sign).setOnClickListener { onSignClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
