/*
 * Lists story content kinds, read from JSON by the annotated adapter through exact, case-sensitive
 * comparison with constant names. "OFFER" gives OFFER, while "offer", an unlisted kind or a
 * non-string primitive gives UNKNOW rather than null.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(StoryType.StoryTypeAdapter::class)
enum class StoryType : Serializable{
    PRODUCT,
    OFFER,
    UNKNOW;

    // Maps a JSON string to the constant with the same name, or UNKNOW
    class StoryTypeAdapter : JsonDeserializer<StoryType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): StoryType {
            if (json != null && json.asJsonPrimitive.isString){
                val sotyType: String? = json.asString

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
