/*
 * Shows a full-screen bottom sheet with one row per installment, giving the due date's month name
 * and year and the value prefixed with "R$". The companion holds the host activity, set by
 * newInstance or setActivity, and setInstallments then shows the dialog on it. onStart inflates
 * the rows once per view lifetime, guarded by installmentRowsAdded, which onDestroyView resets.
 */
package bnpl2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FeatureFlags
import app.format.ViewHelper
import app.resources2.BnplStyles
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplInstallment
import java.text.SimpleDateFormat
import java.util.Calendar

class BnplInstallmentsDialog : BottomSheetDialogFragment() {

    private var installments: MutableList<BnplInstallment> = mutableListOf()

    private var installmentRowsAdded = false

    /**
     * Needs the companion activity set first; if it is null the list is stored but nothing is
     * shown.
     */
    fun setInstallments(installments: ArrayList<BnplInstallment>) {
        this.installments = installments
        Companion.activity?.let {
            show(it.supportFragmentManager, "bnpl_installments_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.bnpl_installments_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // onStart can run again on the same view, so without this guard every row would be added
        // twice.
        if (!installmentRowsAdded) this.installments?.let {
            installmentRowsAdded = true
            for (installment in it) {
                val installmentView = layoutInflater.inflate(LayoutIds.bnpl_installments_dialog_item, null)
                view!!.findViewById<LinearLayoutCompat>(ViewIds.bnpl_installment_dialog_container)
                    .addView(installmentView)

                // dueDate must be "dd/MM/yyyy", otherwise parse throws; a month field of 03 gives
                // Calendar.MONTH 2.
                val dateFormatter = SimpleDateFormat("dd/MM/yyyy")
                val installmentDate = dateFormatter.parse(installment.dueDate)

                val installmentDateCalendar = Calendar.getInstance()
                installmentDateCalendar.timeInMillis = installmentDate.time

                // Calendar.MONTH is zero-based, so month 2 picks the third entry of monthNames.
                installmentView.findViewById<AppCompatTextView>(ViewIds.bnpl_installment_dialog_selected_date).text =
                    "${FeatureFlags.monthNames()[installmentDateCalendar.get(Calendar.MONTH)].capitalize()} ${installmentDateCalendar.get(Calendar.YEAR)}"

                installmentView.findViewById<AppCompatTextView>(ViewIds.bnpl_installment_dialog_selected_value).text =
                    "R$ ${installment.installmentValue}"
            }
        }

        // Set on every onStart; each call replaces the previous listener.
        view!!.findViewById<ButtonDS>(ViewIds.bnpl_installment_dialog_button).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view starts empty, so clearing the flag lets onStart add the rows again.
        installmentRowsAdded = false

    }

    companion object {
       private var activity : AppCompatActivity? = null

        fun newInstance(activity: AppCompatActivity) : BnplInstallmentsDialog {
            this.setActivity(activity)
            return BnplInstallmentsDialog()
        }

        fun setActivity(activity: AppCompatActivity) {
            this.activity = activity
            // The identity check keeps a newer activity, set later, from being cleared by the
            // older one's callback.
            ViewHelper.onDestroy(activity) { if (this.activity === activity) this.activity = null }
        }
    }

}
