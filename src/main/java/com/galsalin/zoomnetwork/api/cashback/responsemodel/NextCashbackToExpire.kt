package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.math.BigDecimal

/**
 * BigDecimal keeps the amount exact, unlike Float elsewhere. This class is not Serializable.
 */
data class NextCashbackToExpire(
    val amount: BigDecimal,
    val expirationDate: String,
    val daysToExpire: Int
)
