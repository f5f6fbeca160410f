/*
 * Turns a JSON object whose keys are merchant ids into a CashbackValues list, with one
 * CashbackMerchantValues per key holding that key's value as text. deserialize is the Gson entry
 * point and builds only when the element is a JSON object. Any exception during building is
 * swallowed, so the caller gets null rather than an error.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class CashbackValuesAdapter  : JsonDeserializer<CashbackValues> {

    // Each key of the object is a merchant id mapped to its cashback value
    private fun buildCashbackValues(json: JsonElement, context: JsonDeserializationContext?): CashbackValues {
        val jsonObject = json.asJsonObject
        val merchantValues = mutableListOf<CashbackMerchantValues>()
        jsonObject.keySet().forEach {
            val mercantCashbackValues =  CashbackMerchantValues(it)
            // toString keeps the element's JSON text, so a numeric value 5.5 is stored as "5.5"
            // and later parsed by formattedCashback.
            mercantCashbackValues.cashback = jsonObject.get(it).toString()
            merchantValues.add(mercantCashbackValues)
        }
        return CashbackValues(merchantValues)
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): CashbackValues? {
        var returnValue: CashbackValues? = null
        try {
            // A null element, an array or a primitive skips building and returns null.
            if (json != null && json.isJsonObject){
                returnValue = buildCashbackValues(json, context)
            }
        } catch (e: Exception) {}
        return returnValue
    }
}
