package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(OnboardingType.OnboardingTypeAdapter::class)
enum class OnboardingType(private val typeId: Int) : Serializable {

    ALERT(1),
    HISTORY(2);

    class OnboardingTypeAdapter : h_2<OnboardingType?> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): OnboardingType? {
            if (json != null && json.d().r()) {
                for (type in values()) {
                    // Only the names ALERT and HISTORY match. typeId plays no part in decoding, so
                    // its values can change without affecting parsed input.
                    if (type.name == json.f()) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
