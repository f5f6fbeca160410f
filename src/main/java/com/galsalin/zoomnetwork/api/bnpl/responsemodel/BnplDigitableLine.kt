/*
 * Pairs an installment number with a line number, both nullable strings.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

data class BnplDigitableLine(
    val installmentNumber: String? = null,
    val lineNumber: String? = null
)
