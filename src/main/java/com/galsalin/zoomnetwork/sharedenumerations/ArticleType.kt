/*
 * Lists the article kinds, each paired with a private integer code, and tells Gson through
 * @JsonAdapter to read a field of this type with the nested deserializer.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(ArticleType.ArticleTypeAdapter::class)
enum class ArticleType(private val type: Int) : Serializable {
    BaseArticle(1),
    Review(2),
    Comparison(3),
    AttributeHint(4),
    AttributeArticle(5),
    FAQ(6);

    class ArticleTypeAdapter : JsonDeserializer<ArticleType?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ArticleType? {
            // Matching is by exact, case-sensitive constant name, not by the integer code:
            // "Review" yields Review, while "review" or the number 2 yield null.
            if (json != null && json.asJsonPrimitive.isString) {
                for (type in values()) {
                    if (type.name == json.asString) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
