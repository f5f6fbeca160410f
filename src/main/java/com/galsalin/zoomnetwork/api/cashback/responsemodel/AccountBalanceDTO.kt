/*
 * Immutable account balance snapshot with an optional next cashback to expire.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable
import java.math.BigDecimal

/**
 * The amounts default to zero with scale 0, so compare them with compareTo rather than equals,
 * because 0 does not equal 0.00.
 */
data class AccountBalanceDTO(
    val bonus: BigDecimal = 0.toBigDecimal(),
    val futureBonus: BigDecimal = 0.toBigDecimal(),
    val total: BigDecimal = 0.toBigDecimal(),
    val nextCashbackToExpire: NextCashbackToExpire? = null
) : Serializable
