/*
 * Maps the component-name strings used for content blocks to enum constants. The Gson adapter
 * named in the annotation reads a JSON string and returns the constant whose componentName equals
 * it, so "components.faq" gives FAQ. Any other string, or a non-string primitive, gives UNKNOW
 * rather than null.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

@JsonAdapter(PublicationsType.PublicationsTypeAdapter::class)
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

    /**
     * Exposes the string the adapter matches against; matching is exact, so any difference in case
     * or spacing falls back to UNKNOW.
     */
    fun getComponentName() = componentName

    // Maps a JSON string to the constant with that component name, or UNKNOW
    class PublicationsTypeAdapter :
        JsonDeserializer<PublicationsType> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): PublicationsType {

            if (json != null && json.asJsonPrimitive.isString){
                val publicationsType: String? = json.asString

                // Scans in declaration order and returns the first match; each component name here
                // is distinct, so the order does not change the result.
                PublicationsType.values().forEach{
                    if (it.getComponentName() == publicationsType)
                        return it
                }
            }

            return UNKNOW
        }
    }
}
