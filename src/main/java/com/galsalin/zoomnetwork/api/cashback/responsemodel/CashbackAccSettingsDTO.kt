/*
 * Serializable cashback account settings; omitted arguments give non-VIP, access allowed, and null
 * minimum cashout and rate.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable

data class CashbackAccSettingsDTO(
    val vip: Boolean = false,
    val accessAllowed: Boolean = true,
    val minCashoutValue: Float? = null,
    val cashbackRate: Float? = null
): Serializable
