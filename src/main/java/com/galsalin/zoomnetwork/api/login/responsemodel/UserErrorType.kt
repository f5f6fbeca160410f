/*
 * Lists login error codes and maps JSON strings to them through a Gson deserializer attached with
 * @JsonAdapter. Matching is exact and case-sensitive against the constant names.
 */
package com.galsalin.zoomnetwork.api.login.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(UserErrorType.UserErrorTypeAdapter::class)
enum class UserErrorType {
    MISSING_EMAIL,
    EMAIL_DOES_NOT_EXIST,
    EMAIL_ALREADY_TAKEN,
    INVALID_EMAIL,
    NAME_TOO_SHORT,
    INTERNAL_SERVER_ERROR,
    INAVALID_USER_NAME,
    MISSING_USER_NAME,
    MKP_USER_DELETION,
    MKP_USER_ANONYMIZATION,
    INVALID_MERGE_REQUEST,
    USER_ID_MISMATCH,
    INVALID_USER_ID,
    INAVALID_USER_SPACE;

    class UserErrorTypeAdapter : JsonDeserializer<UserErrorType> {
        override fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
        ): UserErrorType? {
            // asJsonPrimitive throws for JSON objects and arrays, while numbers and booleans fail
            // isString and fall through to null.
            if (json != null && json.asJsonPrimitive.isString) {
                for (e in values()) {
                    if (e.name == json.asString) {
                        return e
                    }
                }
            }
            // An unknown name gives null rather than an exception, so an unrecognised server code
            // deserializes as no error type.
            return null
        }
    }
}
