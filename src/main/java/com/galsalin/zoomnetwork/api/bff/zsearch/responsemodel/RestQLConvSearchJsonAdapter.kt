package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * JSON deserializer for [ConvSearchDTO]
 */
class RestQLConvSearchJsonAdapter : JsonDeserializer<ConvSearchDTO> {

    /**
     * Deserializes the element, or returns null when it is empty or cannot be read
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): ConvSearchDTO? {
        try {
            // A null element, or one whose string form is empty, is never passed on to the
            // context.
            if (null != json && json.toString()!=""){
                if (json.isJsonObject) {
                    // Without a context nothing is deserialized and null is returned.
                    context?.let {
                        return it.deserialize(json.asJsonObject, typeOfT)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while reading is swallowed, so callers only ever see null.
            return null
        }
        return null
    }
}
