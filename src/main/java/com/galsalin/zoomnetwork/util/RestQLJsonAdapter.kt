/*
 * Gson deserializer for responses that are either a bare JSON array or an object with optional
 * "details" and "result" members. An object must first pass isDetailsSuccessful. After that, a
 * "result" object or array is decoded to the requested type, or the whole object is decoded when
 * "result" is absent. Arrays are decoded directly by deserializeResult. A decoded SearchResultDTO
 * then has each hit's review attached from buscapeReviews by sourceId, and any exception yields
 * null.
 */
package com.galsalin.zoomnetwork.util

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import java.io.Serializable
import java.lang.reflect.Type

class RestQLJsonAdapter : JsonDeserializer<Any?> {

    class DetailsDTO : Serializable {
        /**
         * A details object without a "success" key keeps false and is treated as failed.
         */
        val success: Boolean? = false
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        if (json == null) {
            return null
        }

        return try {
            when {
                json.isJsonObject -> {
                    val response = deserializeResponse(json, typeOfT, context)
                    // Attach the expert reviews to the matching search hits
                    val searchResult = response as? SearchResultDTO
                    // Hits whose sourceId has no review entry keep their existing
                    // buscape_enrichment.
                    searchResult?.hits?.forEach { searchHit ->
                        (searchResult.buscapeReviews?.get(searchHit.sourceId))?.let { searchHit.buscape_enrichment = it }
                    }
                    return response
                }
                json.isJsonArray -> deserializeResult(json, typeOfT, context)
                else -> null
            }
        } catch (exception: Exception) {
            // Malformed input yields null instead of an exception reaching Gson's caller.
            null
        }
    }

    private fun deserializeResponse(element: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        val jsonResponse = element.asJsonObject
        // When the details check fails the result is null, even if a valid "result" member is
        // present.
        return if (isDetailsSuccessful(jsonResponse)) {
            when {
                jsonResponse.has("result") -> {
                    when {
                        // A "result" that is a JSON primitive or null falls to the else branch and
                        // yields null.
                        jsonResponse["result"].isJsonObject -> context?.let { it.deserialize<Any?>(jsonResponse["result"], typeOfT) }
                        jsonResponse["result"].isJsonArray -> deserializeResult(jsonResponse["result"], typeOfT, context)
                        else -> null
                    }
                }
                // With no "result" member, the whole object, "details" included, is decoded as
                // typeOfT.
                context != null -> context.deserialize<Any?>(element, typeOfT)
                else -> null
            }
        } else {
            null
        }
    }

    private fun deserializeResult(element: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
        val jsonArray = element.asJsonArray
        // A null context yields null.
        return jsonArray?.let { context?.deserialize<Any?>(it, typeOfT) }
    }

    /**
     * Returns true when "details" is absent, JSON null, or neither an object nor an array. Every
     * array element must pass, so [{"success":true},{"success":false}] returns false at the second
     * element. A non-object element makes asJsonObject throw, and the catch turns that into false.
     */
    fun isDetailsSuccessful(jsonResponse: JsonElement?): Boolean {
        if (jsonResponse == null || !jsonResponse.isJsonObject) return false
        try {
            val jsonObject = jsonResponse.asJsonObject
            if (jsonObject.has("details") && !jsonObject["details"].isJsonNull) {
                if (jsonObject["details"].isJsonObject) {
                    // A fresh default Gson decodes details, so adapters registered on the outer
                    // Gson are not applied here.
                    val details = Gson().fromJson(jsonObject["details"], DetailsDTO::class.java)
                    if (details == null || details.success == false) {
                        return false
                    }
                } else if (jsonObject["details"].isJsonArray) {
                    val detailsArray = jsonObject["details"].asJsonArray
                    if (detailsArray != null) {
                        for (detail in detailsArray) {
                            val detailObj = detail.asJsonObject
                            val details = Gson().fromJson(detailObj, DetailsDTO::class.java)
                            if (details == null || details.success == false) {
                                return false
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
