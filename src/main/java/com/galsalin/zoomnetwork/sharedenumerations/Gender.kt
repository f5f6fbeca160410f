package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(Gender.GenderTypeAdapter::class)
enum class Gender : Serializable {

    Male,
    Female,
    Others;

    class GenderTypeAdapter : h_2<Gender?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): Gender? {
            if (json != null && json.d().r()) {
                for (type in values()) {
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            // Unrecognised values, including lowercase spellings like male, give null, not Others.
            // Others comes only from an exact match.
            return null
        }
    }

}
