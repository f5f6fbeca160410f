/*
 * Enumerates the refinement kinds, each paired with a mutable string value.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

/**
 * The types of refinement
 */
enum class RefinementType(var value: String) {
    NUMERIC("numeric"),

    FACET("facet"),

    UNKNOWN("");

    companion object
}
