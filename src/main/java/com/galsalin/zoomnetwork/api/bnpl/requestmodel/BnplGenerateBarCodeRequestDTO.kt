/*
 * Pairs an operation number with a list of installments, both null by default.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

data class BnplGenerateBarCodeRequestDTO(
    var operationNumber: String? = null,
    var installments: List<Int>? = null
)
