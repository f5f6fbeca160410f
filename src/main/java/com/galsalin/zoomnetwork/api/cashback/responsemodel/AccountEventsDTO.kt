/*
 * Serializable record of one cashback account event: its amount, summary, optional type and
 * status, and its list of updates.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable
import java.util.Date

/**
 * Only amount, summary and isAutomaticRedeemed are non-null; every other field may be null.
 */
data class AccountEventsDTO(
    val id: String?,
    val createdAt: Date?,
    val amount: Float,
    val summary: String,
    val accountStatementDetails: String?,
    val type: AccountActivityType?,
    val statusFilter: AccountActivityStatus?,
    val eventUpdate: List<AccountActivityUpdate>?,
    val isAutomaticRedeemed: Boolean
): Serializable
