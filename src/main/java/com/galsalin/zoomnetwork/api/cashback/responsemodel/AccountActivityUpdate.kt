/*
 * Immutable activity status update; only summary is non-nullable, and every other field may be
 * null.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable
import java.util.Date

data class AccountActivityUpdate(
    val id: String?,
    val summary: String,
    val createdAt: Date?,
    val status: AccountActivityStatus?,
    val doubleRecordDescription: String?
) : Serializable
