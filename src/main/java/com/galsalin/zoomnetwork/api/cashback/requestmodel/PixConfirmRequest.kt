/*
 * Immutable Pix confirmation request; all fields are nullable and optional, with bankName
 * defaulting to PixB when omitted.
 */
package com.galsalin.zoomnetwork.api.cashback.requestmodel

import java.io.Serializable
import java.math.BigDecimal

data class PixConfirmRequest(
    val transactionId: String? = null,
    val amount: BigDecimal? = null,
    val bankName: String? = "PixB",
    val cpf: String? = null,
    val fullName: String? = null
) : Serializable
