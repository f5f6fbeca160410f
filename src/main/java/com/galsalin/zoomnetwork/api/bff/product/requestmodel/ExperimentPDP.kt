/*
 * Pairs a fixed experiment id with its variant string, which is read from remote config under that
 * same key at construction.
 */
package com.galsalin.zoomnetwork.api.bff.product.requestmodel

import com.galsalin.zoomabtest.RemoteConfig

class ExperimentPDP(
    private val id: String = "REMOTE_PDP_OFFERS_SORTING_TEST",
    private val variant: String =
        RemoteConfig.getInstance().getString("REMOTE_PDP_OFFERS_SORTING_TEST")
)
