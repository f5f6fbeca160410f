package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import gb.g_2
import gb.h_2
import gb.i_2

import java.lang.reflect.Type

class CashbackValuesAdapter  : h_2<CashbackValues> {

    // Each key of the object is a merchant id mapped to its cashback value
    private fun buildCashbackValues(json: i_2, context: g_2?): CashbackValues {
        val jsonObject = json.c()
        val merchantValues = mutableListOf<CashbackMerchantValues>()
        jsonObject.o().forEach {
            val mercantCashbackValues =  CashbackMerchantValues(it)
            // cashback holds the value's toString text, which formattedCashback later parses as a
            // float.
            mercantCashbackValues.cashback = jsonObject.m(it).toString()
            merchantValues.add(mercantCashbackValues)
        }
        return CashbackValues(merchantValues)
    }

    /**
     * A failed input check yields null, and so does any exception while building, instead of
     * propagating.
     */
    override fun a(json: i_2?, type: Type?, context: g_2?): CashbackValues? {
        var returnValue: CashbackValues? = null
        try {
            if (json != null && json.i()){
                returnValue = buildCashbackValues(json, context)
            }
        } catch (e: Exception) {}
        return returnValue
    }
}
