/*
 * Attaches applyCepMask and applyMask to plain EditText fields under Robolectric. Whole strings
 * are set with setText, then the test reads back the rewritten text and what each callback last
 * received.
 */
package app.input.masks

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The field masks rewrite what is typed into the mask's shape and report completeness.
 */
@RunWith(RobolectricTestRunner::class)
class InputMasksTest {

    private fun field() = EditText(RuntimeEnvironment.getApplication())

    @Test
    fun cepMaskFormatsDigitsAndReportsCompleteOnlyAtTenCharacters() {
        val field = field()
        val reports = mutableListOf<Pair<String, Boolean>>()
        // The callback gets the formatted text and whether it is complete.
        field.applyCepMask { text, complete -> reports.add(text to complete) }

        field.setText("0131")
        assertEquals("01.31", field.text.toString())
        assertEquals("01.31" to false, reports.last())

        // The typed dash is dropped and put back by the mask: eight digits make 01.310-100, which
        // is ten characters, so complete is true.
        field.setText("01310-100")
        assertEquals("01.310-100", field.text.toString())
        assertEquals("01.310-100" to true, reports.last())
        // the caret follows the formatted text
        assertEquals(10, field.selectionStart)
    }

    @Test
    fun maskDropsNonDigitsAndStopsWhereTheInputEnds() {
        val field = field()
        var last = ""
        field.applyMask("###.###.###-##") { last = it }

        // The letters are dropped, leaving 123456, which fills ###.### and stops there with no
        // trailing dot.
        field.setText("123abc456")
        assertEquals("123.456", field.text.toString())
        assertEquals("123.456", last)
    }
}
