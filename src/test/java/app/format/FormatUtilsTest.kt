/*
 * Checks FormatUtils and ViewHelper on fixed inputs, and checks MaskTextWatcher on a real EditText
 * that is fed one character at a time, as if typed.
 */
package app.format

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The CPF check, the reais format and the masks that the forms and receipts rest on. */
@RunWith(RobolectricTestRunner::class)
class FormatUtilsTest {

    @Test
    fun cpfCheckDigitsDecide() {
        // Under the CPF rule, the nine digits 529982247 give check digits 2 then 5, so -24 fails.
        // 111.111.111-11 satisfies the same arithmetic yet is refused, so repeated digits are
        // rejected on their own.
        assertTrue(FormatUtils.isValidCpf("529.982.247-25"))
        assertFalse(FormatUtils.isValidCpf("529.982.247-24"))
        assertFalse(FormatUtils.isValidCpf("111.111.111-11"))
    }

    @Test
    fun pricesAreInReais() {
        // The pt-BR currency format puts a no-break space after R$; swapping it for a plain space
        // lets the expected string be written normally.
        assertEquals("R$ 1.299,90", FormatUtils.formatCurrencyDefault(1299.9, null).replace('\u00a0', ' '))
        assertEquals("1.299,90", FormatUtils.formatCurrencyWithoutSymbol(1299.9, null).trim())
    }

    @Test
    fun documentAndTypedMasks() {
        // Eleven digits keep the middle six, 456789, with the first three and the last two
        // starred.
        assertEquals("***456789**", FormatUtils.maskDocument("12345678901"))
        assertEquals("(11) 98765-4321", ViewHelper.applyMask("(##) #####-####", "11987654321"))
    }

    @Test
    fun cpfFieldInsertsTheLiteralsAndReportsAValidFullCpf() {
        val field = EditText(RuntimeEnvironment.getApplication())
        val reports = mutableListOf<Boolean>()
        // The listener receives a Boolean on each change of the text; the test reads only the last
        // one.
        field.addTextChangedListener(MaskTextWatcher("###.###.###-##") { reports.add(it) })

        "52998224725".forEach { field.append(it.toString()) }
        assertEquals("529.982.247-25", field.text.toString())
        assertTrue(reports.last())

        // Clearing the field lets the same watcher mask a second number whose last check digit is
        // wrong.
        field.setText("")
        "52998224724".forEach { field.append(it.toString()) }
        assertFalse(reports.last())
    }
}
