package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

@b_2(RegistrationSource.RegistrationSourceTypeAdapter::class)
enum class RegistrationSource: Serializable {
    UNKNOWN,
    GCM_TOKEN_UPDATE,
    APP_OPEN,
    LOGIN;

    // Maps a JSON string to the constant with the same name, or UNKNOWN
    class RegistrationSourceTypeAdapter : h_2<RegistrationSource> {
        override fun a(json: i_2?, typeOfT: Type?, context: g_2): RegistrationSource {

            // Null input, input failing this check, or a name matching no constant (including a
            // differently cased one) becomes UNKNOWN rather than null.
            if (json != null && json.d().r()){
                val sourceType: String? = json.f()

                values().forEach {
                    if (it.name == sourceType)
                        return it
                }
            }
            return UNKNOWN
        }
    }
}
