/*
 * Enumerates the two content kinds and tells Gson, via @JsonAdapter, to decode them from a JSON
 * string equal to a constant's name.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ContentType.ContentTypeAdapter::class)
enum class ContentType : Serializable {
    ARTICLE,
    MEDIA;

    class ContentTypeAdapter : JsonDeserializer<ContentType?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ContentType? {
            // Only the exact strings "ARTICLE" and "MEDIA" match; any other string or non-string
            // primitive returns null, and an object or array makes asJsonPrimitive throw.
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
