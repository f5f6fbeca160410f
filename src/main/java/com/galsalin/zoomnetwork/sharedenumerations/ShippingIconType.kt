/*
 * Lists icon kinds for shipping information, reached in two ways that use different keys. The
 * annotated adapter matches the JSON string against constant names and returns null when none
 * match, while fromKey translates a separate set of keys. So "FREE_SHIPPING" gives null through
 * the adapter but SHIPPING_FREE through fromKey, and "SHIPPING_FREE" works only through the
 * adapter.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ShippingIconType.ShippingIconTypeAdapter::class)
enum class ShippingIconType(private val id: Int): Serializable{
    SHIPPING_24H(1),
    SHIPPING_FREE(2),
    SHIPPING_DEFAULT(3),
    SHIPPING_UNAVAILABLE(4),
    ESTIMATE_SHIPPING(5),
    COUPON(6),
    UNKNOW(-1);

    companion object{
         /**
          * Only three keys are translated. A null key, or any other key, including constant names
          * such as "SHIPPING_24H", returns UNKNOW.
          */
         fun fromKey(key: String?) : ShippingIconType{
             when(key)
             {
                 "FREE_SHIPPING" ->
                     return SHIPPING_FREE
                 "FREIGHT" ->
                     return SHIPPING_DEFAULT
                 "FREIGHT_ESTIMATE" ->
                    return ESTIMATE_SHIPPING
                 else ->
                     return UNKNOW
             }
         }
    }

    // Maps a JSON string to the constant with the same name, or null when none matches
    class ShippingIconTypeAdapter : JsonDeserializer<ShippingIconType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): ShippingIconType? {

            if (json != null && json.asJsonPrimitive.isString){
                val iconType: String? = json.asString

                values().forEach {
                    if (it.name == iconType)
                        return it
                }
            }
            return null
        }
    }
}
