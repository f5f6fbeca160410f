/*
 * Holds two brand-specific article links, zoom and buscape, with private setters.
 * FeedDataResponse.finalUrl picks one of them. Equality and hashing cover both fields.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel

class FeedArticleUrls {
    var zoom: String? = null
        private set
    var buscape: String? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedArticleUrls) return false

        if (zoom != other.zoom) return false
        if (buscape != other.buscape) return false

        return true
    }

    override fun hashCode(): Int {
        var result = zoom?.hashCode() ?: 0
        // Null fields hash as 0, so an instance whose fields are both null hashes to 31 * 0 + 0 =
        // 0.
        result = 31 * result + (buscape?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedArticleUrls(zoom=$zoom, buscape=$buscape)"
    }


}
