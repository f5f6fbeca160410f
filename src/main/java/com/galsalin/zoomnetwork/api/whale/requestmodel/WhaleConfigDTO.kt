package com.galsalin.zoomnetwork.api.whale.requestmodel

/**
 * Whale settings: enabled flag, false by default, plus optional audience.
 */
data class WhaleConfigDTO(
    val enabled: Boolean = false,
    val audience: String? = null,
)
