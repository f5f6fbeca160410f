/*
 * Wraps an EditText with a title, helper text and error text, configured from XML attributes. The
 * constructor reads the formType attribute and the text attributes and binds them in
 * bindAttributes. It then lets applyFormType attach a CPF, CNPJ, RG, ZIP or date mask whose
 * validity callback shows or hides the error text. A text-change callback forwards each value to
 * the listener set through setOnTextChangeListener and picks the field background from the error
 * state and whether text is present. Callers can also show errors, reset messages, focus the field
 * and read or set its text.
 */
package com.galsalin.zoomatoms.molecules.view.input

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.format.FormatUtils
import app.format.ViewHelper
import app.forms.FormType
import app.input.masks.addTextChangeCallback
import app.input.masks.applyCepMask
import app.input.masks.applyCnpjMask
import app.input.masks.applyCpfMask
import app.input.masks.applyDateMask
import app.input.masks.applyMask
import app.input.masks.applyRgMask
import app.input.masks.setNumericKeyboard
import app.input.masks.setOnEnterListener
import app.resources9.AttrRes
import app.resources9.ColorRes
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import app.resources9.StyleableRes
import app.resources9.ViewIds
import app.ui.getBooleanAttribute
import app.ui.getStringAttribute
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView

class InputDS(
    context: Context,
    attributeSet: AttributeSet?
) : CustomView(context, attributeSet) {

    private val rootView = inflate(context, CreditLayoutResources.input_view, null)

    private val titleView = rootView.findViewById<AppCompatTextView>(ViewIds.input_view_title)

    private val formField = rootView.findViewById<EditText>(ViewIds.input_view_edittext)

    private val errorView = rootView.findViewById<AppCompatTextView>(ViewIds.input_view_error)

    private val helperView = rootView.findViewById<AppCompatTextView>(ViewIds.input_view_helper)

    private var onTextChanged: ((String) -> Unit)? = null

    init {
        val a =
            context.obtainStyledAttributes(attributeSet,
                StyleableRes.InputTypeDS)

        // The enum ordinal comes from formType and defaults to 0, the first FormType; a value
        // outside FormType's range throws ArrayIndexOutOfBoundsException on the next line.
        val hasValidation = a.getInt(
            StyleableRes.InputTypeDS_formType,
            0
        )
        val validation = FormType.values()[hasValidation]

        bindAttributes(readTitle(attributeSet),
            readMask(attributeSet),
            readOnlyNumber(attributeSet),
            readHelper(attributeSet),
            readHint(attributeSet))

        // Runs after bindAttributes, so for CPF, CNPJ, RG and ZIP the string-resource title
        // replaces any XML title; DATE keeps it.
        applyFormType(validation)

        applyFieldStateListener()

        // The TypedArray is returned to the pool once formType has been read.
        a.recycle()
    }

    private fun applyCnpjValidation() {
        titleView.setText(context.getString(StringRes.cnpj))

        // The field state listener passes each change to onTextChanged. The error text shows when
        // the value is invalid and hides when it is valid.
        applyCnpjMask(
            editText = formField,
            onTextChanged = { textField, isValid ->
                if(!isValid) showError("cnpj inválido")
                else makeGone(errorView)
            }
        )
    }

    private fun applyCpfValidation() {

        titleView.setText(context.getString(StringRes.cpf))

        applyCpfMask(
            editText = formField,
            onTextChanged = { textField, isValid ->
                if(!isValid) showError("cpf inválido")
                else makeGone(errorView)
            }
        )
    }

    private fun applyRgValidation() {

        titleView.setText(context.getString(StringRes.rg))

        applyRgMask(
            editText = formField,
            onTextChanged = { textField, isValid ->
                if(!isValid) showError("rg inválido")
                else makeGone(errorView)
            }
        )
    }

    private fun applyZipValidation() {

        titleView.setText(context.getString(StringRes.zip))

        applyCepMask(
            editText = formField,
            onTextChanged = { textField, isValid ->
                if(!isValid) showError("cep inválido")
                else makeGone(errorView)
            }
        )
    }

    private fun applyDateValidation() {

        applyDateMask(
            editText = formField,
            onTextChanged = { textField, isValid ->
                if(!isValid) showError("data inválida")
                else makeGone(errorView)
            }
        )
    }

    private fun applyFieldStateListener() {
        addTextChangeCallback(formField) { textField ->
            onTextChanged?.invoke(textField)

            // The error background wins whenever the error text is VISIBLE; otherwise non-empty
            // text gets the selected background and empty text gets the plain one.
            if (errorView.visibility == VISIBLE) formField.setBackground(resources.getDrawable(DrawableIds.validation_field_error_bg))
            else {
                if (formField.text.isNotEmpty()) formField.setBackground(
                    resources.getDrawable(
                        DrawableIds.validation_field_selected_bg
                    )
                )
                else formField.setBackground(resources.getDrawable(DrawableIds.validation_field_bg))
            }
        }
    }

    private fun applyFormType(formType: FormType) {
        // Any other FormType leaves the field without a mask or a validation title.
        when (formType) {
            FormType.CPF -> applyCpfValidation()
            FormType.CNPJ -> applyCnpjValidation()
            FormType.DATE -> applyDateValidation()
            FormType.ZIP -> applyZipValidation()
            FormType.RG -> applyRgValidation()
            else -> {

            }
        }
    }

    private fun bindAttributes(title: String?, mask: String?, onlyNumber: Boolean?, helper: String?, hint: String?) {
        addView(rootView)
        formField.setHintTextColor(
            ContextCompat.getColor(
                context,
                ColorRes.neutral_low_medium
            )
        )

        // Each of hint, helper and title is applied only when FormatUtils.isBlank says it is not
        // blank, and only then is the helper made visible.
        with(FormatUtils) {
            if(!isBlank(hint))
                formField.setHint(hint)
            if(!isBlank(helper)) {
                helperView.text = helper
                helperView.showView()
            }
            if(!isBlank(title))
                titleView.text = title
            if(!isBlank(mask)) {
                applyMask(formField, mask!!, onTextChanged)
            }
            // A null or false onlyNumber keeps the default keyboard.
            if(onlyNumber == true)
                formField.setNumericKeyboard()
        }

        // A tap anywhere on the component moves focus to the EditText.
        setOnClickListener {
            formField.requestFocus()
        }

        // The error text starts hidden, so showError or a failed mask check must make it VISIBLE.
        makeGone(errorView)
    }

    /**
     * Undoes showError: it shows the helper again if it has text and hides the error.
     */
    fun refreshMessages() {
        if(!helperView.text.isNullOrEmpty())
            helperView.showView()
        makeGone(errorView)
    }

    fun setOnDoneListener(clickDone: () -> Unit) = setOnEnterListener(formField) {
        clickDone()
    }

    fun showError(errorMessage: String) {
       // Does nothing while the field is empty; otherwise it hides the helper and shows the
       // message.
       if(formField.text.isNotEmpty()){
           makeGone(helperView)
           with(errorView) {
               setText(errorMessage)
               showView()
           }
       }
    }

    fun setFocus() {
        formField.requestFocus()
        ViewHelper.showKeyboard(context, formField)
    }

    /**
     * Replaces any earlier callback; the field state listener invokes it with the current text on
     * each change.
     */
    fun setOnTextChangeListener(callback : (String) -> Unit){
        onTextChanged = callback
    }

    /**
     * Each reader returns null when the view is built without an AttributeSet.
     */
    private fun readHint(attrs: AttributeSet?) =
        attrs?.let { getStringAttribute(it, AttrRes.hint) }

    private fun readMask(attrs: AttributeSet?) =
        attrs?.let { getStringAttribute(it, AttrRes.mask) }

    private fun readOnlyNumber(attrs: AttributeSet?) =
        attrs?.let { getBooleanAttribute(it, AttrRes.onlyNumber) }

    private fun readTitle(attrs: AttributeSet?) =
        attrs?.let { getStringAttribute(it, AttrRes.title) }

    private fun readHelper(attrs: AttributeSet?) =
        attrs?.let { getStringAttribute(it, AttrRes.helper) }


    /**
     * Exposes the inner EditText itself, so callers can change it directly.
     */
    fun getForm(): EditText {
        return formField
    }

    fun getText(): String? {
        return formField.text?.toString()
    }

    /**
     * A null input leaves the current text unchanged.
     */
    fun setInputText(input : String?) {
        input?.let { formField.setText(it) }
    }
}
