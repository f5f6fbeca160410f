/*
 * A bottom sheet that lists a simulation's installments as radio buttons and reports the checked
 * index to a callback. The offer and the selected index live in the fragment arguments; the
 * getters re-read them on every access, and each check writes the new index back. Each onStart
 * rebuilds the sheet in order: subtitle, radio list, checked-change listener, selected-item label
 * and continue button. A restored selection is applied later through a posted check, which fires
 * the same listener a user tap would. showSafely adds the sheet only when the activity holds no
 * other bottom sheet.
 */
package app.galletix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO
import app.config2.ErrorReporter
import app.format.FormatUtils
import app.resources2.BnplStyles
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.resources3.StyleIds

class CreditSimulationDialog() : BottomSheetDialogFragment() {
    /**
     * Held only in memory and used by showSafely to reach the fragment manager. A sheet built
     * through the empty constructor therefore has no activity and cannot show itself this way.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Receives the position of the checked radio, which is also its index in
     * creditOffer.installments.
     */
    private var selectionListener: ((Int) -> Unit)? = null

    // creditOffer and selectedIndex are kept in the arguments, so the fragment manager can make the
    // sheet again (rotation, process restore) through the no-argument constructor; activity and
    // selectionListener can't be kept, and a sheet made again reports its picks to no one.
    constructor(
        activity: AppCompatActivity?,
        creditOffer: CreditSimulationResponseDTO,
        selectedIndex: Int?,
        selectionListener: ((Int) -> Unit)?
    ) : this() {
        this.activity = activity
        this.selectionListener = selectionListener
        arguments = Bundle().apply {
            putSerializable("creditOffer", creditOffer)
            putSerializable("selectedIndex", selectedIndex)
        }
    }

    private val creditOffer: CreditSimulationResponseDTO
        get() = requireArguments().getSerializable("creditOffer") as CreditSimulationResponseDTO
    /**
     * The setter writes into the same arguments Bundle, so a new pick survives recreation along
     * with creditOffer.
     */
    private var selectedIndex: Int?
        get() = requireArguments().getSerializable("selectedIndex") as Int?
        set(value) = requireArguments().putSerializable("selectedIndex", value)
    /**
     * showSafely uses this tag for its transaction; the fallback show passes the fragment's tag
     * property instead.
     */
    private val dialogTag = "credit_simulation_dialog_picker"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            LayoutIds.bnpl_credit_simulation_installments_dialog_picker,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The window exists by onStart, so the animation and the full-screen size are applied
        // here.
        window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val dialogSubtitle = requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_dialog_subtitle)
        // The starting values make the first installment win both comparisons. Example: rates 2.5
        // and 1.9 with counts 6 and 12 give minRate 1.9 and maxInstallments 12. A null rate or
        // count throws, and an empty list leaves minRate at Double.MAX_VALUE.
        var minRate = Double.Companion.MAX_VALUE
        var maxInstallments = 0
        for (i in creditOffer.installments) {
            if (i.taxRate!! < minRate) minRate = i.taxRate!!
            if (i.numInstallments!! > maxInstallments)
                maxInstallments = i.numInstallments!!

        }

        // Both values are passed as plain strings, so the rate appears in Double.toString form,
        // such as "1.9".
        dialogSubtitle.text = getString(StringIds.pick_installment_subtitle, maxInstallments.toString(), minRate.toString())
        addInstallmentOptions(creditOffer.installments)
        setListeners()

        val selectedItem = requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item)
        // The label is hidden first and shown again only when a selection exists, so a rebuilt
        // sheet never keeps an old label.
        selectedItem.visibility = View.INVISIBLE
        if (selectedIndex != null) {
            // selectedIndex must be a valid position in installments, or this line throws.
            val selectedInstallment = creditOffer.installments[selectedIndex!!]
            val text = "${selectedInstallment.numInstallments}x " +
                    FormatUtils.formatCurrencyDefault(
                        value = selectedInstallment.installmentAmount,
                        currency = null
                    )
            selectedItem.visibility = View.VISIBLE
            selectedItem.text = text
        }
        val continueButton = requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_dialog_continue)
        // Continue only dismisses the sheet; each pick was already reported through
        // selectionListener when it was checked.
        continueButton.setOnClickListener { onContinueClicked(this, it) }
    }

    private fun addInstallmentOptions(installments: List<CreditSimulationInstallment>) {
        var checkedViewIndex: Int? = null
        requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            .removeAllViews()
        installments.forEachIndexed { i, installment ->
            val radio = RadioButton(context)
            val text =
                "${installment.numInstallments}x " + FormatUtils.formatCurrencyDefault(
                    value = installment.installmentAmount,
                    currency = null
                )
            radio.text = text
            radio.textSize = 16f
            // Padding values are in pixels: 15 on the left and 40 above and below.
            radio.setPadding(15, 40, 0, 40)
            radio.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.neutral_low
                )
            )
            radio.setButtonDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    DrawableIds.credit_simulation_radiobutton
                )
            )
            radio.isChecked = false
            // checkedViewIndex is set only when selectedIndex matches a position inside the list.
            if (selectedIndex == i) {
                checkedViewIndex = selectedIndex!!
            }
            requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
                .addView(radio)
        }

        // Restore the previous selection once the buttons are attached
        requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            .post {
                // Posting delays the check until the group has attached its new buttons and
                // RadioGroup has given them ids. The listener is installed by then, so this check
                // also calls onInstallmentChecked and selectionListener again with the same index.
                restoreCheckedSelection(checkedViewIndex, this)
            }

        if (selectedIndex == null)
            requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item)
                .visibility =
                View.INVISIBLE
    }

    private fun restoreCheckedSelection(
        checkedViewIndex: Int?,
        dialog: CreditSimulationDialog
    ) {
        // There is nothing to restore when no stored index matched an option.
        if (checkedViewIndex == null) return
        // The view is read with safe calls because the posted action can run after the view has
        // been destroyed; in that case nothing is checked.
        dialog.view
            ?.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            ?.let { group ->
                val child = group.getChildAt(checkedViewIndex)
                // getChildAt returns null for an index outside the group, and then nothing is
                // checked.
                if (child != null) {
                    dialog.view
                        ?.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
                        ?.check(child.id)
                }
            }
    }

    private fun setListeners() {

        val group = requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        // This fires both for user taps and for the programmatic check made in
        // restoreCheckedSelection.
        group.setOnCheckedChangeListener { g, checkedId ->
            onInstallmentChecked(
                this,
                g,
                checkedId
            )
        }
    }

    private fun onInstallmentChecked(
        dialog: CreditSimulationDialog,
        group: RadioGroup,
        checkedId: Int
    ) {
        val radioButton= group.findViewById<View>(checkedId) as RadioButton
        // The child position is the installment index, because addInstallmentOptions adds one
        // radio per installment in order.
        val index =
            dialog.requireView()
                .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
                .indexOfChild(radioButton)
        val rdBtn = "" + index
        if (radioButton.isChecked) {
            // Assigning through the property stores the index in the arguments Bundle.
            dialog.selectedIndex = index
            val selectedInstallment =
                creditOffer.installments[dialog.selectedIndex!!]
            val text =
                "${selectedInstallment.numInstallments}x " + FormatUtils.formatCurrencyDefault(
                    value = selectedInstallment.installmentAmount,
                    currency = null
                )
            dialog.requireView()
                .findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).visibility =
                View.VISIBLE
            dialog.requireView()
                .findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).text =
                text
            // On a sheet rebuilt by the fragment manager the listener is null, so the pick stays
            // in the arguments only.
            selectionListener?.invoke(index)
        }
    }

    private fun onContinueClicked(dialog: CreditSimulationDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Does nothing when activity is null. Otherwise it returns if any bottom sheet, this one
     * included, is already among the activity's fragments. If not, it adds the sheet with
     * commitAllowingStateLoss, which also works after state is saved. If that throws, it falls
     * back to show, and a second failure is only logged.
     */
    fun showSafely() {
        activity?.let { a ->
            try {
                for (f in a.supportFragmentManager.fragments) {
                    if (f is BottomSheetDialogFragment) {
                        // a bottom sheet is already being shown: do nothing
                        return
                    }
                }

                val ft = a.supportFragmentManager.beginTransaction()
                ft.add(this, dialogTag)
                ft.commitAllowingStateLoss()
            } catch (ex: Exception) {
                try {
                    super.show(a.supportFragmentManager, tag)
                } catch (pex: Exception) {
                    ErrorReporter.logger.d(pex)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
