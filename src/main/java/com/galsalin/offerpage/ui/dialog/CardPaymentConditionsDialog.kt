/*
 * Shows a dialog that lists payment conditions passed in through its arguments bundle, one
 * inflated row per entry. bindView wires the close icon, hides the back icon and reads the
 * serialized list under the card-conditions key. It then passes the list to the companion's
 * populateConditions, which PaymentsDialog also calls on its own view. populateConditions rebuilds
 * the values container from scratch and hides the separator on the final row.
 */
package com.galsalin.offerpage.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources7.LayoutIds
import app.resources7.StringIds
import resources.ViewIds
import com.galsalin.base.presentation.dialog.DefaultDialogOld
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO

class CardPaymentConditionsDialog : DefaultDialogOld() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.card_conditions_dialog, container, false)
    }

    override fun bindView(view: View?) { view!!

        // Close dialog
        view.findViewById<ImageView>(ViewIds.card_conditions_dialog_close).setOnClickListener { dismiss() }
        // INVISIBLE rather than GONE keeps the icon's space, so the header is laid out the same as
        // when the back icon is shown.
        view.findViewById<ImageView>(ViewIds.card_conditions_dialog_back).visibility = View.INVISIBLE

        // Create items
        val paymentConditionsList: ArrayList<PaymentConditionsDTO>? =
            arguments.getSerializable("com.galsalin.zoomandroid.card.conditions") as ArrayList<PaymentConditionsDTO>?

        populateConditions(view, paymentConditionsList)

    }

    companion object CardPaymentConditionsLauncher {

        /**
         * Needs a view that contains the card_conditions_dialog_values container. A null or empty
         * list returns without touching the container, so any rows already in it stay.
         */
        fun populateConditions(view: View, paymentConditionsList: ArrayList<PaymentConditionsDTO>?) {

            paymentConditionsList?.let { paymentConditions ->

                if (paymentConditions.isNotEmpty()) {

                    // Clearing first means that calling this again on the same view, as
                    // PaymentsDialog does each time its conditions tab opens, replaces the rows
                    // instead of stacking a second copy.
                    view.findViewById<LinearLayout>(ViewIds.card_conditions_dialog_values).removeAllViews()

                    paymentConditions.forEachIndexed { index, item ->

                        val layoutInflater =
                            view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                        val itemView = layoutInflater.inflate(LayoutIds.card_conditions_dialog_item, null)

                        // Description
                        itemView.findViewById<TextView>(ViewIds.payment_description_dialog_line_one).text = item.description

                        // Total
                        itemView.findViewById<TextView>(ViewIds.payment_description_dialog_line_two).text =
                            itemView.context.getString(StringIds.total_x, item.totalFormatted)

                        // Only the final row matches: with 3 conditions, indexes 0 and 1 keep
                        // their separator and index 2 hides it. INVISIBLE keeps the row's height
                        // unchanged.
                        if (index >= (paymentConditions.size - 1))
                            itemView.findViewById<View>(ViewIds.payment_card_conditions_dialog_separator).visibility = View.INVISIBLE

                        view.findViewById<LinearLayout>(ViewIds.card_conditions_dialog_values).addView(itemView)

                    }
                }
            }
        }

    }

    /**
     * Cleared in onDestroyView, so nothing in it outlives the dialog's view.
     */
    private val _viewCache = mutableMapOf<Any, Any?>()

    fun clearViews() {
        _viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
