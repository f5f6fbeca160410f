/*
 * Serializable record that pairs an optional product id with its optional list of comments.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

data class ABReviewProduct (
    val productId: String? = null,
    val comments: List<CommentApiDTO>? = null
): Serializable
