/*
 * Names the events that can trigger a registration, with a Gson adapter that reads a JSON string
 * and returns the constant of the same name. Matching uses the built-in constant names, so
 * "APP_OPEN" gives APP_OPEN, while "app_open" or a numeric value gives UNKNOWN.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(RegistrationSource.RegistrationSourceTypeAdapter::class)
enum class RegistrationSource: Serializable {
    UNKNOWN,
    GCM_TOKEN_UPDATE,
    APP_OPEN,
    LOGIN;

    // Maps a JSON string to the constant with the same name, or UNKNOWN
    class RegistrationSourceTypeAdapter : JsonDeserializer<RegistrationSource> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): RegistrationSource {

            if (json != null && json.asJsonPrimitive.isString){
                val sourceType: String? = json.asString

                values().forEach {
                    if (it.name == sourceType)
                        return it
                }
            }
            return UNKNOWN
        }
    }
}
