/*
 * Holds a seller's page paths; every field defaults to null.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

data class SellerPath(
    var homePage: String? = null,
    var bestProductsPage: String? = null,
    private var rulesPage: String? = null
)
