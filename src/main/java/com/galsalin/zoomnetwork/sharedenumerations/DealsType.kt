/*
 * Enumerates deal kinds with a fallback constant and tells Gson, via @JsonAdapter, to decode them
 * by exact constant name.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(DealsType.DealsTypeAdapter::class)
enum class DealsType : Serializable {

    PRODUCT,
    OFFER,
    UNKNOW;

    class DealsTypeAdapter : JsonDeserializer<DealsType?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DealsType? {
            if (json != null && json.asJsonPrimitive.isString) {
                for (type in values()) {
                    if (type.name == json.asString) {
                        return type
                    }
                }
            }
            // Unlike the other adapters here, a miss returns UNKNOW instead of null. A null
            // element, a number, or an unknown string such as "product" all end up here.
            return UNKNOW
        }
    }

}
