package favoritesapi

import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO

/**
 * The saved-products screen as its presenter drives it: loading, list, empty and error states,
 * the saved count, the delete action and edit mode.
 */
interface FavoritesView {
    /** False once the screen is going away; the presenter then leaves it alone. */
    val isAdded: Boolean

    fun showFavorites(favorites: Array<UserFavoriteDTO.FavoriteContentDTO>)
    fun showEmptyState()
    fun showError()
    fun showLoading()
    fun hideLoading()
    fun showSavedCount(count: Int)
    fun hideSavedCount()
    fun showDeleteButton()
    fun hideDeleteButton()
    fun onEditEntered()
    fun onEditExited()
}
