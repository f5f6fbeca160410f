/*
 * Holds an optional label and value, both null by default.
 */
package com.galsalin.zoomabtest

data class GenreList(val label: String? = null, val value: String? = null)
