package com.galsalin.pricehistory.graph

import org.junit.Assert.assertEquals
import org.junit.Test

/** Price-history left axis: labels are whole numbers, truncated toward zero. */
class IntegerAxisValueFormatterTest {

    @Test
    fun truncatesTowardZero() {
        val f = IntegerAxisValueFormatter()
        assertEquals("12", f.getFormattedValue(12.9f))
        assertEquals("0", f.getFormattedValue(-0.5f))
        assertEquals("1499", f.getFormattedValue(1499.99f))
    }
}
