/*
 * Enumerates onboarding kinds, each with a private integer code, and tells Gson, via @JsonAdapter,
 * to decode them from a JSON string by constant name.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(OnboardingType.OnboardingTypeAdapter::class)
enum class OnboardingType(private val typeId: Int) : Serializable {

    ALERT(1),
    HISTORY(2);

    class OnboardingTypeAdapter : JsonDeserializer<OnboardingType?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OnboardingType? {
            // The typeId is not consulted: only the strings "ALERT" and "HISTORY" match, and the
            // number 1 or any other value returns null.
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
