/*
 * Holds one nullable image url; equality and hashing depend only on that string, and a null url
 * hashes to 0.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel

class FeedVideoImageUrl {
    var url: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedVideoImageUrl) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeedVideoImageUrl(url=$url)"
    }


}
