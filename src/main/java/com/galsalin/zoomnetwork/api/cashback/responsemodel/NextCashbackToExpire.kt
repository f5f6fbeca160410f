package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable
import java.math.BigDecimal

/**
 * BigDecimal keeps the amount exact, unlike Float elsewhere.
 */
data class NextCashbackToExpire(
    val amount: BigDecimal,
    val expirationDate: String,
    val daysToExpire: Int
) : Serializable
