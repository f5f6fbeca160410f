/*
 * Lists sort orders with private numeric codes, read from JSON by the annotated adapter, which
 * compares the string with constant names. The codes play no part: "POPULARITY" gives POPULARITY,
 * but a JSON number such as 4 fails isString. Any unmatched string or non-string primitive falls
 * back to TABAJARA, not DEFAULT or null.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(SortOrderType.SortOrderTypeAdapter::class)
enum class SortOrderType(private val type: Int): Serializable {
    ALPHABETICAL(1),
    LOWEST_PRICE(2),
    HIGHEST_PRICE(3),
    POPULARITY(4),
    BRAND(5),
    MERCHANT(6),
    TABAJARA(7),
    PRICE_LOWERING_INDEX(9),
    TABAJARA_APP(10),
    DEFAULT(11),
    PRICE_ASC(12),
    PRICE_DESC(13),
    PRICE_WITH_CASHBACK_ASC(14);

    // Maps a JSON string to the constant with the same name, or TABAJARA
    class SortOrderTypeAdapter : JsonDeserializer<SortOrderType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): SortOrderType {

            if (json != null && json.asJsonPrimitive.isString){
                val sortType: String? = json.asString

                values().forEach {
                    if (it.name == sortType)
                        return it
                }
            }
            return TABAJARA
        }
    }
}
