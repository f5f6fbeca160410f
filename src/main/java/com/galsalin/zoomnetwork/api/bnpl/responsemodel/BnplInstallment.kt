/*
 * One installment's amounts, charges, due date and situation, mostly as nullable strings;
 * installmentNumber and discount are non-null and have no defaults, so every construction must
 * supply them.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

data class BnplInstallment (

    val installmentNumber: Int,
    val installmentValue: String?,
    val mainValue: String?,
    val totalInterestValue: String?,
    val tariffsValue: String?,
    val expensesValue: String?,
    val arrears: String?,
    val fine: String?,
    val iof: String?,
    val balanceCurve: String?,
    val dueDate: String?,
    val discount: Double,
    val installmentSituation: String?,
): Serializable
