/*
 * Dialog listing card payment conditions, one inflated row per condition showing its description
 * and formatted total. bindContentView wires the close button, reads the list from the fragment
 * arguments and hands it to populate, which rebuilds the rows container.
 */
package com.galsalin.zoomandroid.offerpage.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galsalin.base.presentation.dialog.DefaultDialogOld
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO
import kotlinx.android.synthetic.main.card_conditions_dialog.view.*
import kotlinx.android.synthetic.main.card_conditions_dialog_item.view.*

class CardPaymentConditionsDialog : DefaultDialogOld() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {

        return inflater.inflate(R.layout.card_conditions_dialog, container, false)
    }

    override fun bindContentView(view: View) {
        view.card_conditions_dialog_close.setOnClickListener {
            dismiss()
        }
        // INVISIBLE hides the back control while keeping its space in the layout.
        view.card_conditions_dialog_back.visibility = View.INVISIBLE
        // Null when the arguments hold nothing under this key, in which case populate leaves the
        // layout as inflated.
        val conditions = arguments.getSerializable("com.galsalin.zoomandroid.card.conditions") as ArrayList<PaymentConditionsDTO>?
        populate(view, conditions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun populate(view: View, conditions: ArrayList<PaymentConditionsDTO>?) {
            if (conditions==null || conditions.isEmpty()) return
            // Clearing first keeps repeated calls from stacking duplicate rows.
            view.card_conditions_dialog_values.removeAllViews()
            for ((i, condition) in conditions.withIndex()) {
                val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val item = inflater.inflate(R.layout.card_conditions_dialog_item, null)
                val description = item.payment_description_dialog_line_one
                description.text = condition.description
                val summary = item.payment_description_dialog_line_two
                // The total is formatted into the total_x string resource.
                summary.text = item.context.getString(R.string.total_x, condition.total)
                // The last item has no separator below it
                if (i >= conditions.size - 1) {
                    // With three conditions, rows at i = 0 and 1 keep the separator and only i = 2
                    // (2 >= 3 - 1) hides it; INVISIBLE keeps the row's height unchanged.
                    val separator = item.payment_card_conditions_dialog_separator
                    separator.visibility = View.INVISIBLE
                }
                view.card_conditions_dialog_values.addView(item)
            }
        }
    }

}
