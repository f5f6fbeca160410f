/*
 * Reacts to a choice in the form's state spinner. It swaps the spinner background between a
 * selected and a plain drawable, stores the chosen entry in the form and its profile, and then has
 * the form notify its callback.
 */
package com.telvelor.bnpl.overview

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import app.resources2.DrawableIds
import core.ViewIds

class StateSpinnerListener(
    private val spinner: AppCompatSpinner,
    private val form: UserAddressForm,
    private val list: MutableList<String>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        selectedView: View?,
        position: Int,
        id: Long
    ) {
        // Position 0 is the placeholder entry that UserAddressForm inserts at the head of the
        // list, so only real states get the selected background.
        if (position != 0) {
            spinner.findViewById<AppCompatSpinner>(ViewIds.user_state_spinner).background =
                spinner.context.resources.getDrawable(DrawableIds.validation_field_selected_bg, null)
        } else {
            spinner.findViewById<AppCompatSpinner>(ViewIds.user_state_spinner).background =
                spinner.context.resources.getDrawable(DrawableIds.validation_field_bg, null)
        }

        // The placeholder text is stored too, so picking position 0 sets the state to that entry
        // rather than clearing it.
        form.selectedState = list[position]
        form.userData?.state = form.selectedState
        form.notifyDataChanged()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
