/*
 * Holds one merchant's raw cashback text and exposes it formatted as a percent.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import app.format.FormatUtils

data class CashbackMerchantValues(val merchantId: String?) {
    var cashback: String? = null

    val formattedCashback: String?
        get() {
            var returnValue: String? = null
            try {
                // Text that is not numeric makes toFloat throw, and the catch turns that into a
                // null result instead of an error.
                returnValue = FormatUtils.formatPercent(cashback?.toFloat())
            } catch (e: Exception) {
            }
            return returnValue
        }
}
