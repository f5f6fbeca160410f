/*
 * Extension functions that turn an EditText into a formatted numeric field. applyMask listens
 * through addTextChangeCallback, writes back ViewHelper's masked text and reports it. The document
 * helpers first limit input to digits, then apply a fixed pattern and report the masked text with
 * a validity flag. setOnEnterListener runs an action when Enter is pressed.
 */
package app.input.masks

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.format.FormatUtils
import app.format.ViewHelper

fun EditText.applyMask(mask: String, callback: Function1<String, Unit>?) {
    // Guards against re-entry while the masked text is written back
    var textChangeBlocker = false
    this.addTextChangeCallback { input ->
        if (textChangeBlocker) return@addTextChangeCallback
        // The flag is set before setText because setText fires onTextChanged again; that nested
        // call sees the flag and returns, so masking does not recurse.
        textChangeBlocker = true
        input.trim()
        ViewHelper.instance.applyMask(mask, input)?.let { maskedText ->
            this.setText(maskedText)
            this.setSelection(maskedText.length)
            callback?.invoke(maskedText)
            textChangeBlocker = false
        }
    }
}

fun EditText.setOnEnterListener(function: Function0<Unit>?) {
    this.setOnKeyListener { v, keyCode, event ->
        return@setOnKeyListener onEnterKey(function, v, keyCode, event)
    }
}

private fun onEnterKey(function: Function0<Unit>?, v: View?, keyCode: Int, event: KeyEvent): Boolean {
    // Only a key-down Enter is consumed (returns true), even when function is null. Key-up events
    // and other keys return false.
    return if (event.action == KeyEvent.ACTION_DOWN) {
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                function?.invoke()
                true
            }
            else -> false
        }
    } else false
}

fun EditText.addTextChangeCallback(callback: Function1<String, Unit>?) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires on every edit with the whole current text; a null s becomes the string "null".
            callback?.invoke(s.toString())
        }
    })
}

fun EditText.applyCnpjMask(callback: Function2<String, Boolean, Unit>?) {
    setNumericKeyboard()
    // The pattern holds 14 digits and 4 separators, so 18 characters means the field is complete.
    this.applyMask("##.###.###/####-##") {
        if (18 == it.length) {
            callback?.invoke(it, FormatUtils.instance.isCnpj(this.text.toString()))
        }
    }
}

fun EditText.applyCpfMask(callback: Function2<String, Boolean, Unit>?) {
    setNumericKeyboard()
    this.applyMask("###.###.###-##") {
        // 11 digits plus 3 separators make 14 characters; shorter input reports nothing.
        if (14 == it.length) {
            callback?.invoke(it, FormatUtils.instance.isValidCpf(this.text.toString()))
        }
    }
}

fun EditText.applyDateMask(callback: Function2<String, Boolean, Unit>?) {
    setNumericKeyboard()
    this.applyMask("##/##/####") {
        // 8 digits plus 2 slashes make 10, and only then does the date check run.
        if (10 == it.length) {
            callback?.invoke(it, FormatUtils.instance.isDateDdMmYyyy(this.text.toString()))
        }
    }
}

fun EditText.setNumericKeyboard() {
    this.inputType = InputType.TYPE_CLASS_NUMBER
    // Only the ten digits are accepted from keys, so separators come from the mask alone.
    this.keyListener = DigitsKeyListener.getInstance("0123456789")
}

fun EditText.applyRgMask(callback: Function2<String, Boolean, Unit>?) {
    setNumericKeyboard()
    this.applyMask("##.###.###-#") {
        // 9 digits plus 3 separators make 12. The flag repeats the same length test, so it is true
        // whenever the callback runs.
        if (12 == it.length) {
            callback?.invoke(it, 12 == it.length)
        }
    }
}

fun EditText.applyCepMask(callback: Function2<String, Boolean, Unit>?) {
    setNumericKeyboard()
    this.applyMask("##.###-###") {
        // This reports every change; the flag turns true once 8 digits and 2 separators fill 10
        // characters.
        callback?.invoke(it, 10 == it.length)
    }
}
