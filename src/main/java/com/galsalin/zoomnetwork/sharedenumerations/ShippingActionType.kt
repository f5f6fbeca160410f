/*
 * Lists shipping action kinds with a private id, read from JSON by the annotated adapter through
 * exact comparison with constant names. Some types fall back to an UNKNOWN constant, but this
 * adapter returns null for an unmatched string such as "free_shipping". It returns UNKNOWN only
 * when the JSON holds exactly "UNKNOWN".
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ShippingActionType.ShippingActionTypeAdapter::class)
enum class ShippingActionType(private val id: Int): Serializable{
    UNKNOWN(0),
    FREE_SHIPPING(1);

   companion object{
   }

    // Maps a JSON string to the constant with the same name, or null when none matches
    class ShippingActionTypeAdapter : JsonDeserializer<ShippingActionType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): ShippingActionType? {

            if (json != null && json.asJsonPrimitive.isString){
                val actionType: String? = json.asString

                values().forEach {
                    if (it.name == actionType)
                        return it
                }
            }
            return null
        }
    }

}
