/*
 * Holds a document, an operation number and its digitable lines; every field defaults to null.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

data class BnplBarCodeResponseDTO(
    val document: String? = null,
    val operationNumber: String? = null,
    val digitableLines: List<BnplDigitableLine>? = null
)
