package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import gb.g_2
import gb.h_2
import gb.i_2

import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(ProductLandaNorTypeDTO.ProductLandaNorTypeAdapter::class)
enum class ProductLandaNorTypeDTO : Serializable {
    UNKNOWN,
    BEST_HISTORY_PRICE,
    BEST_PRICE,
    GOOD_PRICE,
    REGULAR_PRICE,
    BAD_PRICE,
    NOT_ENOUGH_HISTORY;

    class ProductLandaNorTypeAdapter : h_2<ProductLandaNorTypeDTO> {
        override fun a(
            json: i_2?,
            type: Type?,
            context: g_2?
        ): ProductLandaNorTypeDTO {
            // Names must match a constant exactly, including case. Anything else, or a failed
            // check, gives UNKNOWN, so the result is never null.
            return if (json != null && json.d().r()) {
                val listType =
                    ProductLandaNorTypeDTO.values().firstOrNull { it.name == json.f() }

                listType ?: UNKNOWN
            } else {
                UNKNOWN
            }
        }
    }
}
