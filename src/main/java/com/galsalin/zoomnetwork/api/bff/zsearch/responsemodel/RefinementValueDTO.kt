package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * A value of a search refinement
 */
class RefinementValueDTO : Serializable {

    /**
     * the id of the value
     */
    var id: String? = null


    /**
     * the label of the value
     */
    var label: String? = null

    /**
     * the number of results of the value
     */
    var nbHits: Int? = null


    /**
     * the category name of the value
     */
    var categoryName: String? = null

    /**
     * the range of the value
     */
    var range: RefinementRangeDTO? = null

    /**
     * whether the value is selected
     */
    var selected: Boolean = false

    /**
     * The cap is strict: 100 stays "100" and 101 becomes "+100".
     */
    fun getNbHitsLabel(): String? {
        // Cap at 100 hits
        nbHits?.let {
            if (it > 100) {
                return "+100"
            }
        }
        return nbHits.toString()
    }

    fun getMinimumLabel(): String? {
        if (id != null) {
            // id must parse as a number, or toFloat throws. Example: "4" gives "4 ou mais" and "0"
            // gives an empty string.
            if (id!!.toFloat() > 0) {
                return "$id ou mais"
            }
        }
        if (id != null) {
            if (id!!.toInt() > 0) {
                return "$id ou mais"
            }
        }
        return ""
    }


    /**
     * values are equal when their ids are equal
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        // Values with the same id are equal, including two with null ids. Label, count and
        // selection are ignored.
        if (other is RefinementValueDTO) {
            if (id == other.id) {
                return true
            }
        }

        if (other == null) {
            return false
        }

        if (other::class.java != RefinementValueDTO::class.java) {
            return false
        }
        val compare = other as RefinementValueDTO

        return id == compare.id
    }

    /**
     * hashes by id
     */
    override fun hashCode(): Int {
        // Uses only id, matching equals, so equal values always hash alike. A null id hashes to 0.
        return id?.hashCode() ?: 0
    }
}
