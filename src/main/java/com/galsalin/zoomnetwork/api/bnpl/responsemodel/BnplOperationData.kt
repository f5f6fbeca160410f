/*
 * Summary terms of one operation, with dates, amounts and rates as nullable strings, plus a count
 * and flags.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

/**
 * The defaults of 0 for installmentsQuantity and false for isHavingInsurance look the same as real
 * values; reverseOperation, a nullable Boolean, keeps null as a third state.
 */
data class BnplOperationData(
    val installmentsQuantity : Int = 0,
    val proposalNumber : String? = null,
    val isHavingInsurance : Boolean = false ,
    val baseDate : String? = null ,
    val dueDate : String? = null,
    val firstDueDate : String? = null,
    val financedValue : String? = null,
    val iofValue : String? = null,
    val installmentValue : String? = null,
    val mainValue : String? = null,
    val grossValue : String? = null,
    val clRate : String? = null,
    val clAmRate : String? = null,
    val cetRate : String? = null,
    val cetAmRate : String? = null,
    val mrRate : String? = null,
    val accountingSituation : String? = null,
    val reverseOperation : Boolean? = null,
    val settlementDate : String? = null ,
): Serializable
