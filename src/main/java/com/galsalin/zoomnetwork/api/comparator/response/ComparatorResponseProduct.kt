/*
 * Describes one compared product as Gson reads it: category, id, name, images, price history and
 * specification. Snake_case JSON keys are mapped through SerializedName, and every field is
 * nullable with a null default, so any of them may be missing.
 */
package com.galsalin.zoomnetwork.api.comparator.response

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO
import com.google.gson.annotations.SerializedName

data class ComparatorResponseProduct(
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("id")
    val productId: Int? = null,
    val images: MutableList<ProductPageImageDTO.ProductPageImageResultDTO>? = null,
    @SerializedName("name")
    val productName: String? = null,
    @SerializedName("price_history")
    val priceHistory: PriceHistoryChartDTO? = null,
    val specification: ProductPageSpecificationDTO.ProductPageSpecificationResultDTO? = null
)
