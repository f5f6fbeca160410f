package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

@b_2(StoryType.StoryTypeAdapter::class)
enum class StoryType : Serializable{
    PRODUCT,
    OFFER,
    UNKNOW;

    // Maps a JSON string to the constant with the same name, or UNKNOW
    class StoryTypeAdapter : h_2<StoryType> {
        /**
         * Exact, case-sensitive name match; null or unmatched input becomes UNKNOW, so callers
         * never see null.
         */
        override fun a(json: i_2?, typeOfT: Type?, context: g_2): StoryType {
            if (json != null && json.d().r()){
                val sotyType: String? = json.f()

                values().forEach {
                    if (it.name == sotyType)
                        return it
                }
            }
            return UNKNOW
        }
    }

    companion object{
    }
}
