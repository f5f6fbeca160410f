/*
 * Enumerates comment orderings and registers, via @JsonAdapter, a Gson deserializer that maps a
 * JSON string to the constant with the same name.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(CommentOrder.CommentOrderAdapter::class)
enum class CommentOrder : Serializable {
    NONE,
    POSITIVE_FIRST,
    NEGATIVE_FIRST;

    class CommentOrderAdapter : JsonDeserializer<CommentOrder?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CommentOrder? {
            // A non-string primitive or an unmatched name such as "positive_first" falls through
            // to null; a JSON object or array makes asJsonPrimitive throw.
            if (json != null && json.asJsonPrimitive.isString) {
                for (type in values()) {
                    if (type.name == json.asString) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
