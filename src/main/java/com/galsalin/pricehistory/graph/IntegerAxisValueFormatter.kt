package com.galsalin.pricehistory.graph

import u4.e_2

class IntegerAxisValueFormatter : e_2() {

    /**
     * Truncates toward zero: 12.9 becomes "12" and -0.5 becomes "0".
     */
    override fun b(value: Float): String {
        return value.toInt().toString()
    }
}
