/*
 * Top-level wrappers that take the EditText as a plain first argument and pass every other
 * argument unchanged to the EditText extension of the same name, returning what it returns. They
 * give callers that cannot use extension syntax, such as Java code, the same masks and listeners.
 */
package app.input.masks

import android.widget.EditText

/**
 * Function forms of the field masks, as InputDS calls them with the field as first argument.
 */
fun applyCnpjMask(editText: EditText, onTextChanged: Function2<String, Boolean, Unit>?) = editText.applyCnpjMask(onTextChanged)

fun applyCpfMask(editText: EditText, onTextChanged: Function2<String, Boolean, Unit>?) = editText.applyCpfMask(onTextChanged)

fun applyRgMask(editText: EditText, onTextChanged: Function2<String, Boolean, Unit>?) = editText.applyRgMask(onTextChanged)

fun applyCepMask(editText: EditText, onTextChanged: Function2<String, Boolean, Unit>?) = editText.applyCepMask(onTextChanged)

fun applyDateMask(editText: EditText, onTextChanged: Function2<String, Boolean, Unit>?) = editText.applyDateMask(onTextChanged)

/**
 * Unlike the five fixed masks above, this takes the mask pattern from the caller and reports
 * through a one-argument callback.
 */
fun applyMask(editText: EditText, mask: String, callback: Function1<String, Unit>?) = editText.applyMask(mask, callback)

fun addTextChangeCallback(editText: EditText, callback: Function1<String, Unit>?) = editText.addTextChangeCallback(callback)

fun setOnEnterListener(editText: EditText, function: Function0<Unit>?) = editText.setOnEnterListener(function)
