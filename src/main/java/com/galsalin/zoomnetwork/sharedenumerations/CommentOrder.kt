package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(CommentOrder.CommentOrderAdapter::class)
enum class CommentOrder : Serializable {
    NONE,
    POSITIVE_FIRST,
    NEGATIVE_FIRST;

    class CommentOrderAdapter : h_2<CommentOrder?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): CommentOrder? {
            if (json != null && json.d().r()) {
                for (type in values()) {
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            // A name matching no constant, or input failing the check above, yields null rather
            // than NONE.
            return null
        }
    }
}
