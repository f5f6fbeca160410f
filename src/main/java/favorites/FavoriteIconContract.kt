package favorites

/**
 * The favourite heart (FavoriteIcon) as its presenter drives it.
 */
interface FavoriteIconContract {
    fun showReviewPromptIfNeeded()
    fun showSaved()
    fun showUnsaved()
    fun showError()
}
