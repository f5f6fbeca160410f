package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

/**
 * The logo urls
 */
data class LogoUrls(
    /**
     * The medium sized logo with a rounded form
     */
    var mediumRoundend: String? = null
)
