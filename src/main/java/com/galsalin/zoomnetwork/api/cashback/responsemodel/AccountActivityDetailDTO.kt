/*
 * Immutable purchase-level detail of an activity, linking a purchase and merchant to an optional
 * nested account event.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable
import java.util.Date

data class AccountActivityDetailDTO(
    val purchaseId: String?,
    val givenId: String?,
    val purchaseDate: Date?,
    val percentCashback: String?,
    val purchaseValue: Float,
    val merchantId: String?,
    val accountEvent: AccountEventsDTO?
) : Serializable
