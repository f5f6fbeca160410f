/*
 * Gson model of one step of a recommendation chat: bot messages, follow-up options that are
 * themselves steps (forming a tree), contact fields, an action and a layout type. Setters are
 * private, so other Kotlin code can only read the values. Both enum classes carry @JsonAdapter
 * deserializers that map unrecognised values to UNKNOW instead of failing the whole parse.
 */
package com.galsalin.zoomnetwork.api.recommend.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

class RecommendChatDTO: Serializable {

    var id: String? = null
        private set

    var label: String? = null
        private set

    var loggedUserId: String? = null
        private set

    /**
     * Set of messages from chat bot
     */
    var msg: List<String>? = null
        private set

    /**
     * Set of options to display to the user after the chat bot
     */
    var options: List<RecommendChatDTO>? = null
        private set

    var phone: String? = null
        private set

    var url: String? = null
        private set

    /**
     * A missing action key leaves UNKNOW. A missing layoutType key leaves RADIO_OPTION, but a
     * present, unrecognised layoutType becomes UNKNOW through the adapter.
     */
    var action: RecommendChatAction = RecommendChatAction.UNKNOW
        private set

    var layoutType: RecommendChatType = RecommendChatType.RADIO_OPTION
        private set

    @JsonAdapter(EnumRecommendActionParseAdapter::class)
    enum class RecommendChatAction {
        /**
         * Chat will end
         */
        FINISH,
        /**
         * Authenticate the user
         */
        LOGIN,

        WHATSAPP,
        FIRST_LAUNCH,
        EMAIL,
        UNKNOW
    }

    @JsonAdapter(EnumParseAdapter::class)
    enum class RecommendChatType {
        RADIO_OPTION,
        BUTTON_OPTION,
        UNKNOW
    }

    class EnumParseAdapter: JsonDeserializer<RecommendChatType> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): RecommendChatType {
            // A number or boolean primitive fails isString and falls to UNKNOW without reaching
            // valueOf.
            return if (json != null && json.asJsonPrimitive.isString)
                try {
                    // valueOf is case-sensitive: "BUTTON_OPTION" parses, while "button_option"
                    // throws and becomes UNKNOW.
                    RecommendChatType.valueOf(json.asString)
                } catch (exception: Exception) {
                    RecommendChatType.UNKNOW
                }
            else
                RecommendChatType.UNKNOW
        }
    }

    class EnumRecommendActionParseAdapter: JsonDeserializer<RecommendChatAction> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): RecommendChatAction {
            return if (json != null && json.asJsonPrimitive.isString)
                try {
                    // For example, "WHATSAPP" gives WHATSAPP, while "Login" or "CHAT" throws
                    // IllegalArgumentException and is caught as UNKNOW.
                    RecommendChatAction.valueOf(json.asString)
                } catch (exception: Exception) {
                    RecommendChatAction.UNKNOW
                }
            else
                RecommendChatAction.UNKNOW
        }
    }
}
