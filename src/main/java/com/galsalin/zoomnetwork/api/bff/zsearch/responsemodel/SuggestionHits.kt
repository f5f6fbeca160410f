/*
 * Wraps the list of suggestion records, which is null when absent.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

data class SuggestionHits(
    val hits: ArrayList<SuggestionAlgoliaResultDTO>? = null
) : Serializable
