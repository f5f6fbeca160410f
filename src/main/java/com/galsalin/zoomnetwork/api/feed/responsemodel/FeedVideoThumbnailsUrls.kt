/*
 * Wraps one FeedVideoImageUrl under high and is stored in FeedDataResponse.thumbnails. Equality
 * and hashing delegate to that nested object, so two wrappers match when their url strings match.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel

class FeedVideoThumbnailsUrls {
    var high: FeedVideoImageUrl? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedVideoThumbnailsUrls) return false

        if (high != other.high) return false

        return true
    }

    override fun hashCode(): Int {
        return high?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeedVideoThumbnailsUrls(high=$high)"
    }


}
