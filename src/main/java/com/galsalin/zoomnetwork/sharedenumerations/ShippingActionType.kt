package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

@b_2(ShippingActionType.ShippingActionTypeAdapter::class)
enum class ShippingActionType(private val id: Int): Serializable{
    UNKNOWN(0),
    FREE_SHIPPING(1);

   companion object{
   }

    // Maps a JSON string to the constant with the same name, or null when none matches
    class ShippingActionTypeAdapter : h_2<ShippingActionType> {
        /**
         * Unlike most adapters here, an unmatched value yields null rather than UNKNOWN; the id
         * plays no part in matching.
         */
        override fun a(json: i_2?, typeOfT: Type?, context: g_2): ShippingActionType? {

            if (json != null && json.d().r()){
                val actionType: String? = json.f()

                values().forEach {
                    if (it.name == actionType)
                        return it
                }
            }
            return null
        }
    }

}
