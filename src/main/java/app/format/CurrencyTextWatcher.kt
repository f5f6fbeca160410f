/*
 * Reformats an EditText's contents as the user types and reports the numeric value through
 * onValueChange. On each change that differs from the text it last wrote, it strips dollar signs,
 * commas, dots and whitespace, formats the remaining digits and writes them back with the cursor
 * at the end. It detaches itself around its own setText so that write does not call it again. With
 * the fixed flags, digits are read as cents in the default locale's currency format, with the
 * currency symbol replaced by the empty prefix.
 */
package app.format

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.config2.ErrorReporter
import java.text.NumberFormat
import java.util.Locale

class CurrencyTextWatcher(
    private val editText: EditText,
    private val onValueChange: (Double) -> Unit
) : TextWatcher {

    private val prefix = ""
    private val separator = ","
    private val useCurrency = true
    private val spaced = false
    private val decimal = false

    /**
     * Text most recently written back; a change equal to it is the watcher's own output and is
     * skipped.
     */
    private var lastText = ""

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() != lastText) {
            editText.removeTextChangedListener(this)
            // For example "$1,234.56" becomes "123456", which the currency branch divides by 100
            // to give 1234.56.
            val stripped = s.toString().replace("[$,.]".toRegex(), "").replace("\\s+".toRegex(), "")
            if (stripped.isNotEmpty()) {
                try {
                    val pre = if (spaced) {
                        if (decimal) "$prefix. " else "$prefix "
                    } else {
                        if (decimal) "$prefix." else prefix
                    }
                    val formatted: String
                    if (useCurrency) {
                        val format = NumberFormat.getCurrencyInstance()
                        // digits are read as cents
                        val amount = stripped.toDouble() / 100
                        formatted = format.format(amount)
                            .replace(NumberFormat.getCurrencyInstance().currency.symbol, pre)
                        onValueChange.invoke(amount)
                    } else {
                        val value = stripped.toInt()
                        formatted = pre + NumberFormat.getNumberInstance(Locale.US).format(value)
                        onValueChange.invoke(value.toDouble())
                    }
                    lastText = formatted
                    if ("," != separator && !useCurrency) editText.setText(formatted.replace(",".toRegex(), separator)) else editText.setText(
                        formatted
                    )
                    editText.setSelection(formatted.length)
                } catch (e: NumberFormatException) {
                    ErrorReporter.instance.report(e)
                }
            }
            // Re-attached on every pass, including empty input and parse failures, so later edits
            // are still watched.
            editText.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
