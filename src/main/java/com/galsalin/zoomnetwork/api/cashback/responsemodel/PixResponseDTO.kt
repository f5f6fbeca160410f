/*
 * Serializable Pix transaction result, with the credit party's account details nested in
 * creditParty; all fields nullable.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable

data class PixResponseDTO(
    val transactionId: String?,
    val dateTime: String?,
    val status: String?,
    val creditParty: PixResponseBody?
): Serializable
