/*
 * Remote Q&A settings: off and non-anonymous by default, with an optional list of allowed category
 * ids.
 */
package com.galsalin.zoomnetwork.sharedmodels

data class QnARemoteConfig (
    val enabled: Boolean = false,
    val allowAnonymous: Boolean = false,
    val allowed_categories: List<Int>? = null
)
