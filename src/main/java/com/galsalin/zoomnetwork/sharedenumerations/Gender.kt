/*
 * Enumerates gender values and tells Gson, via @JsonAdapter, to decode a JSON string by exact
 * constant name, returning null otherwise.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(Gender.GenderTypeAdapter::class)
enum class Gender : Serializable {

    Male,
    Female,
    Others;

    class GenderTypeAdapter : JsonDeserializer<Gender?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Gender? {
            // Names are case-sensitive, so "Female" matches but "female" or "FEMALE" return null;
            // an object or array makes asJsonPrimitive throw.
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
