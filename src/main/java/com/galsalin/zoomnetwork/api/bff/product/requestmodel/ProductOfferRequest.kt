/*
 * Carries the ordering, paging and product selection for an offers request, and any field left
 * unset stays null.
 */
package com.galsalin.zoomnetwork.api.bff.product.requestmodel

data class ProductOfferRequest(
    var order: String? = null,
    var page: Int? = null,
    var pageSize: Int? = null,
    var productId: Int? = null,
    val highlightedItemId: Int? = null
)
