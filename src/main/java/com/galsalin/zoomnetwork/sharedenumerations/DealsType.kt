package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(DealsType.DealsTypeAdapter::class)
enum class DealsType : Serializable {

    PRODUCT,
    OFFER,
    UNKNOW;

    class DealsTypeAdapter : h_2<DealsType?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): DealsType? {
            if (json != null && json.d().r()) {
                for (type in values()) {
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            // Unlike the sibling adapters, this never returns null. Unmatched or null input falls
            // back to UNKNOW.
            return UNKNOW
        }
    }

}
