/*
 * Formats chart axis values as whole numbers by truncating toward zero, so 12.9 shows "12".
 */
package com.galsalin.pricehistory.graph

import com.github.mikephil.charting.formatter.ValueFormatter

class IntegerAxisValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
