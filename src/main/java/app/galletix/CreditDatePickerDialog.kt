/*
 * Shows a full-screen bottom sheet where the user picks a due date from a credit offer; every day
 * of every payment option becomes one radio button in a single group. The offer and the picked day
 * and payment indices live in the fragment's arguments and are read and written through property
 * getters and setters. Each onStart clears and rebuilds the buttons, installs the checked-change
 * listener and posts a restore of the stored pick, which fires that listener again. A pick is
 * converted from its flat button position into a day index within its payment option, shown as a
 * label and reported to onSelectionListener.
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
import app.config2.ErrorReporter
import app.format.FeatureFlags
import app.resources2.BnplStyles
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.resources3.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO

class CreditDatePickerDialog() : BottomSheetDialogFragment() {
  /**
   * Used only by showSafely to reach a fragment manager; when it is null, showSafely does nothing.
   */
  private var pickerActivity: AppCompatActivity? = null
  /**
   * Receives the day index within the chosen payment option and the index of that option.
   */
  private var onSelectionListener: ((selectedDayIndex: Int, selectedPaymentIndex: Int) -> Unit)? = null

  // creditOffer and the selected indices are kept in the arguments, so the fragment manager can
  // make the picker again (rotation, process restore) through the no-argument constructor;
  // pickerActivity and onSelectionListener can't be kept, and a picker made again reports its
  // picks to no one.
  constructor(
      pickerActivity: AppCompatActivity?,
      creditOffer: CreditResponseDTO,
      selectedDayIndex: Int?,
      selectedPaymentIndex: Int?,
      onSelectionListener: ((selectedDayIndex: Int, selectedPaymentIndex: Int) -> Unit)?
  ) : this() {
    this.pickerActivity = pickerActivity
    this.onSelectionListener = onSelectionListener
    arguments = Bundle().apply {
      putSerializable("creditOffer", creditOffer)
      putSerializable("selectedDayIndex", selectedDayIndex)
      putSerializable("selectedPaymentIndex", selectedPaymentIndex)
    }
  }

  /**
   * Throws if the arguments or the offer are absent, as happens when the fragment is made through
   * the no-argument constructor without arguments.
   */
  private val creditOffer: CreditResponseDTO
    get() = requireArguments().getSerializable("creditOffer") as CreditResponseDTO
  /**
   * Null means nothing is picked yet. The setter writes into the arguments bundle, so later reads
   * see the new value.
   */
  private var selectedDayIndex: Int?
    get() = requireArguments().getSerializable("selectedDayIndex") as Int?
    set(value) = requireArguments().putSerializable("selectedDayIndex", value)
  private var selectedPaymentIndex: Int?
    get() = requireArguments().getSerializable("selectedPaymentIndex") as Int?
    set(value) = requireArguments().putSerializable("selectedPaymentIndex", value)

  private val fragmentTag = "credit_simulation_dialog_picker"

  /**
   * Adds one radio button per day, option by option, so the group's child order is the flat order
   * of all days. It also works out which child matches the stored pick. The month is 1-based:
   * month 3 selects monthNames()[2].
   */
  private fun populateOptions(list: List<CreditPaymentDates>) {
    var checkedViewIndex: Int? = null
    list.forEachIndexed { paymentIndex, paymentDates ->
      paymentDates.days.forEachIndexed { indexDay, day ->
        val rb = RadioButton(context)
        rb.text =
            "$day de ${FeatureFlags.monthNames()[paymentDates.month!!.toInt() - 1]} de ${paymentDates.year}"
        rb.textSize = 16f
        rb.setPadding(15, 40, 0, 40)
        rb.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.neutral_low))
        rb.setButtonDrawable(
            ContextCompat.getDrawable(
                requireContext(), DrawableIds.credit_simulation_radiobutton))
        // onOptionChecked reads this back as the payment option index.
        rb.tag = paymentIndex
        rb.isChecked = false

        val checkedVal = selectedDayIndex
        val paidVal = selectedPaymentIndex

        // Matches only the button whose day and option indices both equal the stored pick. For
        // example, with options of 3 and 2 days and a pick of option 1, day 1, the flat position
        // is 3 + 1 = 4.
        if (checkedVal != null &&
            paidVal != null &&
            selectedDayIndex != null &&
            selectedDayIndex!! == indexDay &&
            selectedPaymentIndex != null &&
            selectedPaymentIndex!! == paymentIndex) {

          // Position of this day among all radio buttons of the group
          checkedViewIndex = list.take(paymentIndex).sumOf { it.days.size } + indexDay
        }
        // RadioGroup gives each added child a generated id, and restoreCheckedSelection later uses
        // that id to check the button.
        requireView()
            .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            .addView(rb)
      }
    }

    // The posted restore runs after onStart returns, so the listener set in setupSelectionListener
    // is already installed. Restoring therefore goes through onOptionChecked, which shows the
    // label and reports the pick again.
    requireView()
        .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        .post { restoreCheckedSelection(checkedViewIndex) }

    val checkedValue = selectedDayIndex
    if (checkedValue == null) {
      requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).visibility =
          View.INVISIBLE
    }
  }

  /**
   * A null index means nothing to restore. An index past the last child finds no view, so nothing
   * is checked.
   */
  private fun restoreCheckedSelection(checkedViewIndex: Int?) {
    checkedViewIndex?.also { index ->
      val radioGroup: RadioGroup? =
          view?.findViewById(ViewIds.bnpl_credit_simulation_dialog_item_group)
      val viewId = radioGroup?.getChildAt(index)?.id
      if (viewId != null) {
        view
            ?.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            ?.check(viewId)
      }
    }
  }

  /**
   * i is the id of the newly checked button. Its flat position in the group is converted back into
   * option and day indices.
   */
  private fun onOptionChecked(
      paymentOptions: List<CreditPaymentDates>,
      group: RadioGroup,
      i: Int
  ) {
    val rb = group.findViewById<View>(i) as RadioButton
    val indexOf =
        requireView()
            .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
            .indexOfChild(rb)
    if (rb.isChecked) {

      // The flat position is stored first and then reduced, by the loop below, to a day index
      // within the option.
      selectedDayIndex = indexOf
      selectedPaymentIndex = (rb.tag) as Int

      paymentOptions.forEachIndexed { _, paymentDates -> paymentDates.days.size }

      // Turn the index among all radio buttons into the day index within the selected payment option
      if (selectedPaymentIndex!! >= 1) {
        // Subtracts the day count of each earlier option. With options of 3 and 2 days and flat
        // position 4 in option 1, the loop runs once for option 0: 4 − (3 − 1) − 1 = 1, which is
        // day 1 of option 1.
        for (index in selectedPaymentIndex!! - 1 downTo 0) {
          selectedDayIndex = selectedDayIndex!! - (paymentOptions[index].days.size - 1) - 1
        }
      }

      val selectedPaymentDay = paymentOptions[selectedPaymentIndex!!].days[selectedDayIndex!!]
      val label = getString(StringIds.due_date_month, selectedPaymentDay)
      requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).visibility = View.VISIBLE
      requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).text = label

      // Local copies let the null checks smart-cast, because the properties are recomputed from
      // the bundle on every read.
      val selectedDayIndex = selectedDayIndex
      val selectedPaymentIndex = selectedPaymentIndex

      if (selectedDayIndex != null && selectedPaymentIndex != null) {
        onSelectionListener?.invoke(selectedDayIndex, selectedPaymentIndex)
      }
    }
  }

  /**
   * Only closes the sheet, because picks are already reported as soon as a button is checked.
   */
  private fun onContinueClicked(view: View) {
    dismiss()
  }

  /**
   * Adds the sheet only when the activity's fragment manager holds no BottomSheetDialogFragment of
   * any class. If that throws, it falls back to show(). A second failure goes to ErrorReporter.d
   * instead of propagating.
   */
  fun showSafely() {
    try {
      pickerActivity?.let { activity ->
        val existingFragments = activity.supportFragmentManager.fragments
        val isAlreadyShowing = existingFragments.any { it is BottomSheetDialogFragment }
        if (!isAlreadyShowing) {
          val ft = activity.supportFragmentManager.beginTransaction()
          ft.add(this, fragmentTag)
          // commit() is asynchronous, so the fragment is not in the manager until the transaction
          // runs.
          ft.commit()
        }
      }
    } catch (e: Exception) {
      try {
        pickerActivity?.let { show(it.supportFragmentManager, tag) }
      } catch (e: Exception) {
        ErrorReporter.d(e)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set in onCreate because DialogFragment reads it when it builds the dialog,
    // which happens later.
    setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The superclass result is ignored. The layout is inflated unattached because the dialog adds
    // it to its own window.
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(
        LayoutIds.bnpl_credit_simulation_expiration_dialog_picker, container, false)
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // onStart runs each time the sheet becomes visible again, so old buttons are removed before
    // rebuilding to avoid duplicates.
    requireView()
        .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        .removeAllViews()
    populateOptions(creditOffer.paymentDates)
    setupSelectionListener(creditOffer.paymentDates)
    // Hidden here and shown again just below only when both stored indices exist, so a stale label
    // never appears.
    requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).visibility = View.INVISIBLE

    val selectedDayIndex = selectedDayIndex
    val selectedPaymentIndex = selectedPaymentIndex

    // The stored indices are per-option values, so they index the option's day list directly; for
    // example, option 1, day 1 shows the second day of the second option.
    if (selectedDayIndex != null && selectedPaymentIndex != null) {
      val selectedPaymentDay =
          creditOffer.paymentDates[selectedPaymentIndex].days[selectedDayIndex]
      val label = getString(StringIds.due_date_month, selectedPaymentDay)
      requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).visibility = View.VISIBLE
      requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_simulation_selected_item).text = label
    }
    requireView()
        .findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_dialog_continue)
        .setOnClickListener { onContinueClicked(it) }
  }

  private fun setupSelectionListener(list: List<CreditPaymentDates>) {
    requireView()
        .findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        .setOnCheckedChangeListener { group, i -> onOptionChecked(list, group, i) }
  }
}
