/*
 * Holds the operation list, which defaults to null rather than empty, so callers must null-check
 * it.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

data class BnplLoanApiContractListDTO (
    val operations: List<BnplOperation>? = null,
)
