/*
 * Holds the question or answer that postQuestion sends; every field defaults to null.
 */
package com.galsalin.zoomnetwork.api.questionsandanswers

data class QuestionsAndAnswersRequest(
    var name: String? = null,
    var email: String? = null,
    var message: String? = null,
    var parent: String? = null,
    var productId: Int? = null
)
