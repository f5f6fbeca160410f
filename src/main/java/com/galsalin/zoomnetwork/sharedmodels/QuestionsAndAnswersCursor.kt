/*
 * Paging state sent with a page of questions; totalElements defaults to zero, and every other
 * field may be null.
 */
package com.galsalin.zoomnetwork.sharedmodels

data class QuestionsAndAnswersCursor(
        val id: String? = null,
        val hasNext: Boolean? = null,
        val next: String? = null,
        val hasPrev: String? = null,
        val more: Boolean? = null,
        val totalElements: Int = 0
)
