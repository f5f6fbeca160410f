/*
 * Serializable tag value whose equality and hash both use name and slug, so tags can be compared
 * and stored in hash-based collections.
 */
package com.galsalin.zoomnetwork.api.algolia.responsemodel

import java.io.Serializable

class ArticleTag(val name: String? = null, private val slug: String? = null) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ArticleTag) {
            return false
        } else {
            if (name != other.name ) return false
            if (slug != other.slug) return false
            return true
        }
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null name or slug, which matches equals
        // treating two nulls as equal.
        var result = name.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArticleTag(name=$name, slug=$slug)"
    }
}
