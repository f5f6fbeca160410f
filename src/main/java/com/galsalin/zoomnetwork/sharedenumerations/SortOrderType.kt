package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

@b_2(SortOrderType.SortOrderTypeAdapter::class)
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
    class SortOrderTypeAdapter : h_2<SortOrderType> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2): SortOrderType {

            if (json != null && json.d().r()){
                val sortType: String? = json.f()

                values().forEach {
                    if (it.name == sortType)
                        return it
                }
            }
            // An absent or unrecognised sort value defaults to TABAJARA, not DEFAULT.
            return TABAJARA
        }
    }
}
