/*
 * Lists tag kinds and lets Gson map a JSON string onto one of them by exact name, with UNKNOWN as
 * the fallback.
 */
package com.galsalin.zoomnetwork.api.tags

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(TagType.StoryTypeAdapter::class)
enum class TagType : Serializable {
    EDITORIAL,
    RANKING,
    LOWERINIG,
    EDITOR_PICK,
    FREE_SHIPPING,
    CASHBACK,
    UNKNOWN;

    class StoryTypeAdapter : JsonDeserializer<TagType> {

        override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?
        ): TagType {

            json?.takeIf { it.asJsonPrimitive.isString }?.let {
                // The match is case-sensitive: "RANKING" gives RANKING, while "ranking" or any
                // other text gives UNKNOWN.
                return enumValues<TagType>().find { type -> type.name == it.asString } ?: UNKNOWN
            }

            return UNKNOWN
        }
    }

    companion object
}
