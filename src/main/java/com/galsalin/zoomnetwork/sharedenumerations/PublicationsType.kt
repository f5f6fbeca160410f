package com.galsalin.zoomnetwork.sharedenumerations

import gb.g_2
import gb.h_2
import gb.i_2
import annotations.b_2
import java.io.Serializable
import java.lang.reflect.Type

/**
 * JSON values are matched against componentName, not the constant name, so "components.faq" yields
 * FAQ while "FAQ" yields UNKNOW.
 */
@b_2(PublicationsType.PublicationsTypeAdapter::class)
enum class PublicationsType(private val componentName: String): Serializable {
    HOTLINK("components.hotlinks"),
    HERO_BANNER("components.hero-banner"),
    OFFER("components.section-offer"),
    ARTICLE("components.special-showcase"),
    MEDIA("components.last-videos-list"),
    STORIES("components.stories"),
    SEARCH_CARD("components.search-items-showcase"),
    PRODUCT_HIGHLIGHT("components.product-highlight"),
    ARTICLE_SEARCH_CARDS("components.search-articles-showcase"),
    ADVERTISING("components.advertising-banner"),
    IMAGE_DIVIDER("components.section-image-divider"),
    HERO("components.hero"),
    IMAGE("components.section-image"),
    DIVIDER("components.section-divider"),
    LAST_SEEN("components.user-last-seen-products"),
    BANNER("components.banner"),
    RANKING("components.product-ranking"),
    CASHBACK_HIGHLIGHTED("components.cashback-highlight"),
    FAQ("components.faq"),
    CASHBACK("components.cashback-showcase"),
    FEATURED_OFFERS("components.featured-offers"),
    OFFER_SHOWCASE("components.featured-items-showcase"),
    UNKNOW("");

    fun getComponentName() = componentName

    // Maps a JSON string to the constant with that component name, or UNKNOW
    class PublicationsTypeAdapter :
        h_2<PublicationsType> {
        override fun a(
            json: i_2?,
            typeOfT: Type?,
            context: g_2
        ): PublicationsType {

            // Null or non-matching input falls through to UNKNOW, so this adapter never returns
            // null.
            if (json != null && json.d().r()){
                val publicationsType: String? = json.f()

                PublicationsType.values().forEach{
                    // Comparison is exact and case-sensitive; the first constant in declaration
                    // order with an equal name wins.
                    if (it.getComponentName() == publicationsType)
                        return it
                }
            }

            return UNKNOW
        }
    }
}
