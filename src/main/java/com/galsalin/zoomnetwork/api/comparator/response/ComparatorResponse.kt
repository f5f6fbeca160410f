/*
 * Wraps the comparison response, reading the products from its "product" JSON key.
 */
package com.galsalin.zoomnetwork.api.comparator.response

import com.google.gson.annotations.SerializedName

data class ComparatorResponse(
    @SerializedName("product")
    var products: ComparatorResponseProducts
)
