/*
 * Serializable notification settings read from snake_case JSON keys. Each key maps to a nullable
 * list of integer type codes, grouped by category: price alerts, promotional messages, marketplace
 * orders and cashback. A missing key leaves its list null.
 */
package com.galsalin.zoomnetwork.sharedmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationTypesConfig (
    @field:SerializedName("price_alert")
    val priceAlertTypes: List<Int>? = null,
    @field:SerializedName("promotional_messages")
    val promotionalMessagesTypes: List<Int>? = null,
    @field:SerializedName("marketplace_orders")
    val marketplaceOrdersTypes: List<Int>? = null,
    @field:SerializedName("cashback")
    val cashbackAndWalletTypes: List<Int>? = null
) : Serializable
