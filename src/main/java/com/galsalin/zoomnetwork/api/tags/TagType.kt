package com.galsalin.zoomnetwork.api.tags

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

/**
 * JSON strings must equal a constant's name exactly, so renaming a constant changes which values
 * map to it.
 */
@b_2(TagType.StoryTypeAdapter::class)
enum class TagType : Serializable {
    EDITORIAL,
    RANKING,
    LOWERINIG,
    EDITOR_PICK,
    FREE_SHIPPING,
    CASHBACK,
    UNKNOWN;

    class StoryTypeAdapter : h_2<TagType> {

        override fun a(
                json: i_2?,
                typeOfT: Type?,
                context: g_2?
        ): TagType {

            // Null JSON, a value failing the check, or a name with no match all give UNKNOWN
            // rather than null.
            json?.takeIf { it.d().r() }?.let {
                return enumValues<TagType>().find { type -> type.name == it.f() } ?: UNKNOWN
            }

            return UNKNOWN
        }
    }

    companion object
}
