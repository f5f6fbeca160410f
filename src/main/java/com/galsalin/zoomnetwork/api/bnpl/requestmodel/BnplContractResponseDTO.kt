/*
 * Holds an optional contract document string, null by default.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

data class BnplContractResponseDTO(
    val document: String? = null
)
