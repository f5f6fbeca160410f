/*
 * Lists the price-tip categories a price suggestion can carry. They are read from JSON through the
 * nested deserializer, which matches a JSON string against the constants' names.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

/**
 * With the adapter named on the type, Gson uses it for fields of this type, such as
 * ProductPriceSuggestionDTO.price_tip, without it being registered.
 */
@JsonAdapter(ProductPriceSuggestionTypeDTO.ProductPriceSuggestionTypeAdapter::class)
enum class ProductPriceSuggestionTypeDTO : Serializable {
    UNKNOWN,
    BEST_HISTORY_PRICE,
    BEST_PRICE,
    GOOD_PRICE,
    REGULAR_PRICE,
    BAD_PRICE,
    NOT_ENOUGH_HISTORY;

    class ProductPriceSuggestionTypeAdapter : JsonDeserializer<ProductPriceSuggestionTypeDTO> {
        override fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): ProductPriceSuggestionTypeDTO {
            // Names must match a constant exactly, including case. Anything else, or a failed
            // check, gives UNKNOWN, so the result is never null.
            return if (json != null && json.asJsonPrimitive.isString) {
                // For example, "BEST_PRICE" yields BEST_PRICE, while "best_price" finds nothing
                // and falls to UNKNOWN below.
                val listType =
                    ProductPriceSuggestionTypeDTO.values().firstOrNull { it.name == json.asString }

                listType ?: UNKNOWN
            } else {
                UNKNOWN
            }
        }
    }
}
