package com.galsalin.zoomnetwork.sharedmodels

import annotations.JsonName
import java.io.Serializable

/**
 * Each list maps one JSON key to type ids. The defaults are null, not empty lists.
 */
data class NotificationTypesConfig (
    @field:JsonName("price_alert")
    val priceAlertTypes: List<Int>? = null,
    @field:JsonName("promotional_messages")
    val promotionalMessagesTypes: List<Int>? = null,
    @field:JsonName("marketplace_orders")
    val marketplaceOrdersTypes: List<Int>? = null,
    @field:JsonName("cashback")
    val cashbackAndWalletTypes: List<Int>? = null
) : Serializable
