/*
 * Describes one simulated installment plan: first and last payment dates as strings, the
 * installment count, and its amounts, percentages and rates. Every field is nullable and defaults
 * to null, so a partly filled instance is valid and callers must null-check before doing
 * arithmetic.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

data class CreditSimulationInstallment(
    val cet: Double? = null,
    val monthCet: Double? = null,
    val firstPaymentDate: String? = null,
    val lastPaymentDate: String? = null,
    val numInstallments: Int? = null,
    val chosenAmountPercentage: Double? = null,
    val iofAmountPercentage: Double? = null,
    val loanAmountPercentage: Double? = null,
    val iofTax: Double? = null,
    val taxRate: Double? = null,
    val yearTaxRate: Double? = null,
    val grossAmount: Double? = null,
    val iofAmount: Double? = null,
    val taxAmount: Double? = null,
    val installmentAmount: Double? = null,
    val loanAmount: Double? = null,
) : Serializable
