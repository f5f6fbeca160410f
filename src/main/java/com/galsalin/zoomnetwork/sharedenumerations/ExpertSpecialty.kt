package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(ExpertSpecialty.ExpertSpecialtyAdapter::class)
enum class ExpertSpecialty : Serializable {
    Technology,
    Home,
    Books_Music,
    Sports_Leisure,
    Fashion_Beauty_Health,
    Baby_Child;

    class ExpertSpecialtyAdapter : h_2<ExpertSpecialty?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): ExpertSpecialty? {
            if (json != null && json.d().r()) {
                for (type in values()) {
                    // Names with underscores such as Books_Music must match exactly, underscores
                    // and capitals included. Any other input returns null.
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
