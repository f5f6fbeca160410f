/*
 * Shows payment information as two panels in one layout: a payment panel with accepted card-brand
 * icons, and a card-conditions panel. Only one panel is visible at a time. bindView starts on the
 * payment panel, wires the buttons and appends one icon per card brand. Opening the conditions
 * panel reads the list that showDialog stored in the arguments. It then fills the panel through
 * CardPaymentConditionsDialog.populateConditions, which works here because this layout holds the
 * same view ids. The back icon swaps visibility to return to the payment panel without rebuilding
 * anything.
 */
package com.galsalin.offerpage.ui.dialog

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.format.ViewHelper
import app.payment.CreditCardUtils
import app.resources7.LayoutIds
import resources.ViewIds
import com.galsalin.base.presentation.dialog.DefaultDialogOld
import com.galsalin.zoomnetwork.localstorage.cards.AcceptedCardsPreferences
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO

class PaymentsDialog : DefaultDialogOld() {

    companion object PaymentsLauncher {

        /**
         * A null list is stored as-is. Opening the conditions panel then shows whatever rows the
         * layout already holds, because populateConditions ignores null.
         */
        fun showDialog(fragmentManager: FragmentManager, paymentConditionsList: ArrayList<PaymentConditionsDTO>?) {

            val dialog = PaymentsDialog()

            val arguments = Bundle()
            // This key must match the one openCardConditions and CardPaymentConditionsDialog read,
            // or the list comes back null.
            arguments.putSerializable("com.galsalin.zoomandroid.card.conditions", paymentConditionsList)

            dialog.arguments = arguments
            dialog.show(fragmentManager, "PaymentDialog")

        }

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(LayoutIds.payment_dialog, container, false)
    }

    override fun bindView(view: View?) { view!!

        // Fixes the starting state regardless of the visibility set in the layout XML.
        view.findViewById<RelativeLayout>(ViewIds.card_conditions_dialog_content).visibility = View.GONE
        view.findViewById<RelativeLayout>(ViewIds.payment_dialog_content).visibility = View.VISIBLE

        bindTabClicks(view)
        addCardBrandIcons(view)
        view.findViewById<ImageView>(ViewIds.payment_dialog_close).setOnClickListener { dismiss() }

    }

    /**
     * The conditions panel's close icon dismisses the whole dialog, the same as the payment
     * panel's own close icon.
     */
    private fun bindTabClicks(view: View) {

        // Close dialogs
        view.findViewById<ImageView>(ViewIds.card_conditions_dialog_close).setOnClickListener { dismiss() }

        // Back button
        view.findViewById<ImageView>(ViewIds.card_conditions_dialog_back).setOnClickListener {

            showPaymentContent(view)

        }

        // Card conditions
        view.findViewById<TextView>(ViewIds.payment_dialog_card_conditions).setOnClickListener {

            openCardConditions(view)

        }

    }

    private fun showPaymentContent(view: View) {

        view.findViewById<RelativeLayout>(ViewIds.card_conditions_dialog_content).visibility = View.GONE
        view.findViewById<RelativeLayout>(ViewIds.payment_dialog_content).visibility = View.VISIBLE

    }

    /**
     * Reads the arguments again on every open instead of caching them. populateConditions clears
     * the container first, so opening the tab repeatedly does not duplicate rows.
     */
    private fun openCardConditions(view: View) {

        // Create items
        val paymentConditionsList: ArrayList<PaymentConditionsDTO>? =
            arguments.getSerializable("com.galsalin.zoomandroid.card.conditions") as ArrayList<PaymentConditionsDTO>?

        CardPaymentConditionsDialog.populateConditions(view, paymentConditionsList)

        // Views
        view.findViewById<RelativeLayout>(ViewIds.payment_dialog_content).visibility = View.GONE
        view.findViewById<RelativeLayout>(ViewIds.card_conditions_dialog_content).visibility = View.VISIBLE

    }

    /**
     * The `!!` throws NullPointerException if the stored brand list is null. An empty list adds no
     * icons. Icons are appended without clearing the container first.
     */
    private fun addCardBrandIcons(view: View) {

        AcceptedCardsPreferences.getZoomCardBrands()!!.forEachIndexed { index, cardBrandDTO ->

            val iconLogoImageView = ImageView(view.context)

            // Sizes are given in dp and converted per device, so icons keep the same physical size
            // across screen densities.
            val iconWidth = ViewHelper.instance.dpToPx(view.context, 30)
            val iconHeight = ViewHelper.instance.dpToPx(view.context, 22)
            val iconMargin = ViewHelper.instance.dpToPx(view.context, 5)

            val params = LinearLayout.LayoutParams(iconWidth, iconHeight)

            // The first icon gets no left margin, so the row lines up with the container's start
            // edge. Every later icon has 5dp on each side, which puts 10dp (5 + 5) between
            // neighbours.
            if (index == 0) {

                params.setMargins(
                    0,
                    iconMargin,
                    iconMargin,
                    iconMargin)

            } else {

                params.setMargins(
                    iconMargin,
                    iconMargin,
                    iconMargin,
                    iconMargin)

            }

            iconLogoImageView.layoutParams = params
            // The drawable is chosen from the brand's identifier through CreditCardUtils.
            iconLogoImageView.setImageResource(CreditCardUtils.getBrandIconRes(cardBrandDTO.identifier))

            view.findViewById<LinearLayout>(ViewIds.payment_card_types_content).addView(iconLogoImageView)

        }

    }

    private val _viewCache = mutableMapOf<Any, Any?>()

    fun clearViews() {
        _viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
