/*
 * Serializable identifier/text pair with value equality over both fields, so equal instances also
 * share a hash.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

class EnumApiDTO : Serializable {

    var identifier: String? = null
    private var text: String? = null

    /**
     * A null field contributes 0. With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        result = prime * result + if (identifier == null) 0 else identifier.hashCode()
        result = prime * result + if (text == null) 0 else text.hashCode()
        return result
    }

    /**
     * Requires the exact same runtime class, so subclasses never equal this type. Each field
     * matches when both sides are null or both are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        val other = other as EnumApiDTO
        if (identifier == null) {
            if (other.identifier != null) return false
        } else if (identifier != other.identifier) return false
        if (text == null) {
            if (other.text != null) return false
        } else if (text != other.text) return false
        return true
    }
}
