/*
 * Serializable page of questions paired with the cursor that describes its position.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

data class QuestionsAndAnswersDTO(
        val cursor: QuestionsAndAnswersCursor? = null,
        val questions: List<Question>? = null
) : Serializable
