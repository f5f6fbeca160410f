/*
 * Holds the paging and ordering input that findCommentsByProd unpacks into the service call.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel

import java.io.Serializable

data class ProductCommentsRequestDTO(
    var productID: Int = 0,
    var page: Int = 0,
    var commentsOrder: String? = null
) : Serializable
