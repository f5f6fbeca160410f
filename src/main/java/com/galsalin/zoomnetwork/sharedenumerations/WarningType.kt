/*
 * Lists warning kinds with private ids, read from JSON by the annotated adapter, which compares a
 * string with the constant names. The ids play no part: "ALERT_TUTORIAL" gives ALERT_TUTORIAL,
 * while the number 3 or an unlisted name falls back to UNKNOWN.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(WarningType.WarningTypeAdapter::class)
enum class WarningType(private val typeId: Int) : Serializable {
    ALERT_REACHED(1),
    ALERT_NOT_REACHED(2),
    ALERT_TUTORIAL(3),
    PRICE_HISTORY_TUTORIAL(4),
    UNKNOWN(5);

    // Maps a JSON string to the constant with the same name, or UNKNOWN
    class WarningTypeAdapter : JsonDeserializer<WarningType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): WarningType {

            // A JSON object or array here throws from asJsonPrimitive instead of reaching the
            // UNKNOWN fallback.
            if (json != null && json.asJsonPrimitive.isString){
                val warningType: String? = json.asString

                values().forEach {
                    if (it.name == warningType)
                        return it
                }
            }

            return UNKNOWN
        }
    }
}
