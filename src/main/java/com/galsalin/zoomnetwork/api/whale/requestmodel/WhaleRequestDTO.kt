package com.galsalin.zoomnetwork.api.whale.requestmodel

/**
 * Body sent by WhaleAPI.sendRequest; all three fields default to null.
 */
data class WhaleRequestDTO(
    val timestamp: String? = null,
    val audience: String? = null,
    val user_id: Int? = null,
)
