/*
 * Carries a pre-approved loan amount range, the available payment dates and the selected payment
 * day.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

/**
 * paymentDates defaults to an empty list, while the other fields default to null.
 */
data class CreditResponseDTO(
    val idempotentId: String? = null,
    val cpf: String? = null,
    val minPreApprovedLoanAmount: Double? = null,
    val maxPreApprovedLoanAmount: Double? = null,
    val paymentDates: List<CreditPaymentDates> = emptyList(),
    val selectedPaymentDay: Int? = null,
) : Serializable
