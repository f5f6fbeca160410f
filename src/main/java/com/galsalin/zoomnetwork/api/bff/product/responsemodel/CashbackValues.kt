package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

/**
 * Maximum cashback per merchant, one entry per key of the JSON object (see CashbackValuesAdapter).
 */
@JsonAdapter(CashbackValuesAdapter::class)
data class CashbackValues(val merchantValues: List<CashbackMerchantValues>) : Serializable
