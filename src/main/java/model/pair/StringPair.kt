/*
 * Serializable holder of two nullable strings whose equality and hash both depend on the two
 * values.
 */
package model.pair

import java.io.Serializable

class StringPair(val first: String? = null, val second: String? = null) : Serializable {
    override fun equals(other: Any?): Boolean =
        this === other || other is StringPair && first == other.first && second == other.second

    override fun hashCode(): Int = ((first?.hashCode() ?: 0) + 31) * 31 + (second?.hashCode() ?: 0)
}
