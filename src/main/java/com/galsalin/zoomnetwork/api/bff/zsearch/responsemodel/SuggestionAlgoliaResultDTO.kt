/*
 * One suggestion record pairing an object ID with its category suggestions.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

data class SuggestionAlgoliaResultDTO(
    val objectID: String? = null,
    val categorySuggestion: CategorySuggestions? = null
) : Serializable
