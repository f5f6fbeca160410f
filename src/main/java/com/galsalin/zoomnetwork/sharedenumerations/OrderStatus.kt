/*
 * Declares the order states, each with a private number, and two ways to turn text into a state:
 * the Gson adapter named in the annotation, and the companion's fromName. Both compare the text
 * with the constant names exactly. When nothing matches, the adapter yields null while fromName
 * yields New.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.galsalin.zoomnetwork.util.ZoomNetStringUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(OrderStatus.OrderStatusTypeAdapter::class)
enum class OrderStatus(private val status: Int): Serializable {
    New(1),
    Canceled(2),
    ApprovedPayment(3),
    Processed(4),
    Shipped(5),
    Delivered(6),
    Unavailable(7);

    // Maps a JSON string to the constant with the same name, or null when none matches
    class OrderStatusTypeAdapter : JsonDeserializer<OrderStatus> {
        /**
         * A JSON object or array makes asJsonPrimitive throw IllegalStateException instead of
         * reaching the null return. A number primitive fails isString and ends at null.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): OrderStatus? {

            if (json != null && json.asJsonPrimitive.isString){
                val orderStatusType: String? = json.asString

                OrderStatus.values().forEach{
                    if (it.name == orderStatusType)
                        return it
                }
            }

            return null
        }
    }

    companion object{
        /**
         * The match is case-sensitive: "Shipped" gives Shipped, but "shipped" or an unlisted name
         * falls through the loop to New.
         */
        fun fromName(status : String) : OrderStatus{

            if (ZoomNetStringUtils.isEmpty(status))
                New

            OrderStatus.values().forEach {
                if (it.name == status)
                    return it
            }

            return OrderStatus.New
        }
    }
}
