/*
 * Lists payment days for one month and year.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

/**
 * Only days is var, and it defaults to an empty list rather than null.
 */
data class CreditPaymentDates(
    var days: List<Int> = emptyList(),
    val month: String? = null,
    val year: String? = null,
) : Serializable
