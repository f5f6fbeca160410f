/*
 * Serializable wrapper that carries a replaceable list of review products between components.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

data class ABReviewDTO(
    var products: List<ABReviewProduct>
): Serializable
