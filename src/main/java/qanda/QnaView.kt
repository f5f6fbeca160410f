package qanda

import java.util.Date

/**
 * What the write-a-question-or-answer screen shows: its mode (question or answer) with the input
 * limits, the product or the question answered, the loading state, errors, the login it asks for
 * and the closing confirmation.
 */
interface QnaView {
    fun loadProductImage()
    fun hideProductImage()
    fun showAnswerMode()
    fun showQuestionMode()
    fun setAnswerInputLimits()
    fun setQuestionInputLimits()
    fun showProductName()
    fun showProductInfo(product: String?, author: String?, date: Date?)
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun requireLogin()
    fun confirmExit()
}
