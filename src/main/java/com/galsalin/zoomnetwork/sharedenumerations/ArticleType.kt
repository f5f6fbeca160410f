package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2

import java.io.Serializable
import java.lang.reflect.Type

@b_2(ArticleType.ArticleTypeAdapter::class)
enum class ArticleType(private val type: Int) : Serializable {
    BaseArticle(1),
    Review(2),
    Comparison(3),
    AttributeHint(4),
    AttributeArticle(5),
    FAQ(6);

    class ArticleTypeAdapter : h_2<ArticleType?> {
        /**
         * Matching uses the constant name only. The numeric type code is never consulted, so
         * renaming a constant changes what decodes but renumbering does not.
         */
        override fun a(json: i_2?, typeOfT: Type?, context: g_2?): ArticleType? {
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
