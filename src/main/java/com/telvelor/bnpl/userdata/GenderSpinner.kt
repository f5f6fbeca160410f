/*
 * Spinner that lists the entries from the GENDER_LIST remote config, with a "---" placeholder
 * first. It preselects the gender stored in AuthPreferences and reports each selected label and
 * value to the listener set through setListener. All setup runs once from init.
 */
package com.telvelor.bnpl.userdata

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner

import app.resources3.DrawableRes

import com.galsalin.zoomabtest.GenreList
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.AuthPreferences

class GenderSpinner(context: Context, attrs: AttributeSet):
    AppCompatSpinner(context, attrs) {

    private var onSelectionListener: OnUserDataSelection? = null

    private fun populateGenders() {
        val setGenders = RemoteConfig.getInstance().getJsonObject<Array<GenreList>>("GENDER_LIST", Array<GenreList>::class.java)
        val genders = arrayListOf<GenreList>()
        genders.addAll(setGenders)
        // The placeholder at index 0 shifts every remote entry by one, so adapter positions line
        // up with indexes into genders; the placeholder's value is null.
        genders.add(0, GenreList("---", null))
        adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_item, genders.map { it.label })
                .also {
                    it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
        // The placeholder is selected before the item listener is attached.
        setSelection(0, false)
        onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                // The selected background is shown for any real choice and the plain one for the
                // placeholder.
                background =
                    if (index != 0) context.resources.getDrawable(DrawableRes.validation_field_selected_bg, null) else context.resources.getDrawable(DrawableRes.validation_field_bg, null)
                val selectedGender = genders[index]
                // Selections are not reported until setListener has been called, because
                // onSelectionListener is null before then.
                onSelectionListener?.invoke(selectedGender.label, selectedGender.value)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        var userGender = AuthPreferences(context).getUserGender()
        if (userGender != null) {
            // The stored gender is matched by value; if nothing matches, the placeholder stays
            // selected.
            var indexedGender = genders.withIndex().firstOrNull { it.value.value == userGender }
            indexedGender?.let { setSelection(it.index, false) }
        }
        this@GenderSpinner.setGravity(Gravity.CENTER)
    }

    init {
        // onSelectionListener is declared above this block, so it is already initialised to null
        // when populateGenders runs.
        populateGenders()
    }

    fun setListener(listener: OnUserDataSelection) {
        onSelectionListener = listener
    }
}
