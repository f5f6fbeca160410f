/*
 * Enumerates home-screen showcase kinds, each built with a numeric id and the list of carousel
 * item types it renders. Every list is built once, when the enum class initializes, and each
 * constant keeps its own list. Gson reads a value through the nested adapter named in
 * @JsonAdapter. That adapter matches the JSON string against constant names and falls back to
 * UNKNOWN for anything it cannot match, so a decoded showcase is never null from that path. Under
 * Java serialization an enum constant is written by name only, so the lists are not part of the
 * serialized form.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * The id is a plain constructor parameter, not a property. renderedItens is a private property
 * holding the constant's item types. Ids are not contiguous: 7 and 9 do not appear, and UNKNOWN
 * takes 0.
 */
@JsonAdapter(HomeShowcaseType.HomeShowcaseTypeAdapter::class)
enum class HomeShowcaseType(
        id: Int,
        private var renderedItens: List<CarouselItemType>
) : Serializable {

    /**
     * The fallback constant renders nothing. Its list is empty, so contains returns false and
     * indexOf returns -1 for every item type.
     */
    UNKNOWN(0, ArrayList<CarouselItemType>()),
    /**
     * Each non-empty list is an anonymous ArrayList subclass that adds its items in an init block.
     * The overrides below only forward to super, so the list behaves like a plain ArrayList
     * holding those items.
     */
    USER_ORDERS(1, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.ORDER)
        }

        // Returns super.size unchanged: 1 here, since the init block adds a single ORDER.
        override val size: Int
            get() = super.size


        // Forwards to ArrayList, so contains(CarouselItemType.ORDER) is true and every other item
        // type gives false.
        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * LAST_SEEN, ALSO_SEEN and FAVORITE each render only PRODUCT, so an item type alone cannot
     * tell which of these showcases it came from.
     */
    LAST_SEEN(2, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.PRODUCT)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * STORY holds only CarouselItemType.STORY; its forwarding overrides give size 1 and
     * indexOf(STORY) 0.
     */
    STORY(3, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.STORY)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    ALSO_SEEN(4, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.PRODUCT)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * SEASONAL_MEDIAS and MEDIA both render only MEDIA, so their lists are equal in content while
     * remaining separate instances.
     */
    SEASONAL_MEDIAS(5, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.MEDIA)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * The only constant with two item types. Insertion order fixes the positions: indexOf(MEDIA)
     * is 0, indexOf(ARTICLE) is 1, and size is 2.
     */
    MARKETING_ARTICLES_AND_MEDIAS(6, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.MEDIA)
            super.add(CarouselItemType.ARTICLE)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * The id jumps from 6 to 8 here, and from 8 to 10 for MEDIA below.
     */
    ARTICLE(8, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.ARTICLE)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    MEDIA(10, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.MEDIA)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    FAVORITE(11, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.PRODUCT)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * The list holds CarouselItemType.LANDING_PAGES, which shares its name with this showcase
     * constant.
     */
    LANDING_PAGES(12, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.LANDING_PAGES)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    SEARCH_CARD(13, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.SEARCH_CARD)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    BANNER_CARD(14, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.BANNER_CARD)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    }),
    /**
     * The constant's name differs from its item type: SEARCH_ARTICLE renders ARTICLE_SEARCH_CARDS.
     */
    SEARCH_ARTICLE(15, object : ArrayList<CarouselItemType>() {
        init {
            super.add(CarouselItemType.ARTICLE_SEARCH_CARDS)
        }

        override val size: Int
            get() = super.size

        override operator fun contains(search: CarouselItemType): Boolean {
            return super.contains(search)
        }

        override fun indexOf(search: CarouselItemType): Int {
            return super.indexOf(search)
        }

        override fun lastIndexOf(search: CarouselItemType): Int {
            return super.lastIndexOf(search)
        }
    });

    /**
     * Matches by constant name only; the numeric id plays no part in decoding.
     */
    class HomeShowcaseTypeAdapter : JsonDeserializer<HomeShowcaseType?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HomeShowcaseType? {
            // A JSON object or array makes asJsonPrimitive throw before any fallback applies; a
            // null element skips to the final UNKNOWN.
            if (json != null && json.asJsonPrimitive.isString) {
                for (type in values()) {
                    if (type.name == json.asString) {
                        return type
                    }
                }
                // The string matched no constant name, for example "last_seen" or "HOME", so
                // decoding falls back to UNKNOWN.
                return HomeShowcaseType.UNKNOWN
            }
            // Reached for a null element or a non-string primitive, such as the number 2, which is
            // not read as LAST_SEEN.
            return HomeShowcaseType.UNKNOWN
        }
    }
}
