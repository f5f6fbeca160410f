package qanda

/**
 * The write-a-question-or-answer screen's presenter: init picks the mode, the submits send the
 * typed text, and retryPendingSubmit sends it again after a login.
 */
interface QnaPresenterContract {
    fun init()
    fun submitAnswer(message: String)
    fun submitQuestion(message: String)
    fun retryPendingSubmit(isLoginSuccessful: Boolean)
}
