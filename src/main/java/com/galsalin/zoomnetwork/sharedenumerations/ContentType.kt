package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(ContentType.ContentTypeAdapter::class)
enum class ContentType : Serializable {
    ARTICLE,
    MEDIA;

    class ContentTypeAdapter : h_2<ContentType?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): ContentType? {
            // The name comparison is case-sensitive. Only exact constant names match, and anything
            // else, including null json, gives null.
            if (json != null && json.d().r()) {
                for (type in values()) {
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
