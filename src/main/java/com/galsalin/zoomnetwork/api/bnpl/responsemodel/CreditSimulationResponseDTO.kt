/*
 * Wraps the simulated installment options together with idempotentId, cpf and the chosen amount;
 * installments defaults to an empty list.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

data class CreditSimulationResponseDTO(
    val idempotentId: String? = null,
    val cpf: String? = null,
    val installments: List<CreditSimulationInstallment> = emptyList(),
    val chosenAmount: Double? = null,
) : Serializable
