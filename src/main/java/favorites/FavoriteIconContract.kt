package favorites

/**
 * The favourite heart (FavoriteIcon) as its presenter drives it.
 */
interface FavoriteIconContract {
    fun refreshConsent()
    fun showSaved()
    fun showUnsaved()
    fun showError()
}
