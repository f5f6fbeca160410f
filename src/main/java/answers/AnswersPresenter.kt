package answers

/**
 * The answers screen's presenter: init loads the question and shows it.
 */
interface AnswersPresenter {
    fun init()
}
