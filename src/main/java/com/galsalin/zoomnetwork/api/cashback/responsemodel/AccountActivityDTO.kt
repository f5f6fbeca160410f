/*
 * Immutable record of one account activity; the JSON key statusFilter is mapped to the status
 * property through the Gson SerializedName annotation.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * summary, amount and isAutomaticRedeemed are declared non-nullable, unlike the other fields.
 */
data class AccountActivityDTO(
    val id: String?,
    val createdAt: Date?,
    val summary: String,
    val description: String?,
    val amount: Float,
    val accountStatementDetails: String?,
    val type: AccountActivityType?,
    val expiredAt: String?,
    @field:SerializedName("statusFilter")
    val status: AccountActivityStatus?,
    val isAutomaticRedeemed: Boolean,
) : Serializable
