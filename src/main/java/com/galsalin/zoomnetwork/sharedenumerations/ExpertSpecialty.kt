/*
 * Enumerates expert specialties and tells Gson, via @JsonAdapter, to decode a JSON string whose
 * text equals a constant's name.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ExpertSpecialty.ExpertSpecialtyAdapter::class)
enum class ExpertSpecialty : Serializable {
    Technology,
    Home,
    Books_Music,
    Sports_Leisure,
    Fashion_Beauty_Health,
    Baby_Child;

    class ExpertSpecialtyAdapter : JsonDeserializer<ExpertSpecialty?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ExpertSpecialty? {
            if (json != null && json.asJsonPrimitive.isString) {
                for (type in values()) {
                    // The JSON must use the underscore form exactly: "Books_Music" matches
                    // Books_Music, while "Books Music" or "books_music" leave the loop and return
                    // null.
                    if (type.name == json.asString) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
