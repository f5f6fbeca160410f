package questionanswers

/**
 * The question list's presenter: the product page cell and the all-questions screen drive it.
 */
interface AllQuestionsPresenter {
    fun refresh()
    fun shouldShowQnA(categoryId: Int?)
    fun loadNextPage()
}
