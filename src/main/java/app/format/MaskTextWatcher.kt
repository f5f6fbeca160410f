/*
 * Applies a fixed-pattern mask to typed input and reports through callback whether the entry is
 * complete. In the mask, '#' marks a typed slot and any other character is a literal inserted
 * automatically. For the CPF mask, completeness also requires FormatUtils to accept the number,
 * and deletions skip masking and report false. The companion factories set each field's length
 * limit and allowed characters to match its mask, then return the watcher for the caller to
 * attach.
 */
package app.format

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import com.google.android.material.textfield.TextInputEditText

class MaskTextWatcher(
    private val mask: String,
    private val callback: (Boolean) -> Unit
) : TextWatcher {

    private var selfChanging: Boolean = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // An edit that removes more than it adds counts as a deletion; the flag stays set until
        // the next edit begins.
        deleting = count > after
        if (deleting) callback.invoke(false)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (selfChanging || deleting) return

        selfChanging = true
        val length = editable.length
        // For example, with the CPF mask, typing a fourth digit gives length 4, where mask[3] is
        // '.'. The dot is inserted before that digit, giving "123.4".
        if (length > 0 && length < mask.length && mask[length - 1] != '#') {
            selfChanging = false
            // insert the mask's literal character before the one just typed
            editable.insert(length - 1, mask, length - 1, length)
        }
        when (mask) {
            "###.###.###-##" -> {
                val valid = FormatUtils.instance.isValidCpf(editable.toString())
                callback.invoke(length == mask.length && valid)
            }
            else -> callback.invoke(length == mask.length)
        }
        selfChanging = false
    }

    companion object {

        fun forCpf(editText: TextInputEditText, callback: (Boolean) -> Unit) : MaskTextWatcher {
            // 14 and 15 are the lengths of the CPF and phone masks, so input stops at a full mask.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14))
            editText.keyListener = DigitsKeyListener.getInstance("0123456789.-")
            return MaskTextWatcher("###.###.###-##", callback)
        }

        fun forPhone(editText: TextInputEditText, callback: (Boolean) -> Unit) : MaskTextWatcher {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            editText.keyListener = DigitsKeyListener.getInstance("0123456789()- ")
            return MaskTextWatcher("(##) #####-####", callback)
        }
    }

}
