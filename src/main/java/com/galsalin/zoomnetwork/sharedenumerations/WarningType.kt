package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

@b_2(WarningType.WarningTypeAdapter::class)
enum class WarningType(private val typeId: Int) : Serializable {
    ALERT_REACHED(1),
    ALERT_NOT_REACHED(2),
    ALERT_TUTORIAL(3),
    PRICE_HISTORY_TUTORIAL(4),
    UNKNOWN(5);

    // Maps a JSON string to the constant with the same name, or UNKNOWN
    class WarningTypeAdapter : h_2<WarningType> {
        /**
         * Matching is by name, never by typeId; null or unmatched input returns UNKNOWN, so the
         * result is never null.
         */
        override fun a(json: i_2?, typeOfT: Type?, context: g_2): WarningType {

            if (json != null && json.d().r()){
                val warningType: String? = json.f()

                values().forEach {
                    if (it.name == warningType)
                        return it
                }
            }

            return UNKNOWN
        }
    }
}
