package favoritesapi

import android.app.Activity

/**
 * What the saved-products screen asks of its presenter.
 */
interface FavoritesContract {
    /** Shows the count and the delete action, or the empty state when count is 0. */
    fun updateCount(count: Int)
    fun loadFavorites(activity: Activity)
    /** Enters or leaves edit mode. */
    fun toggleExpanded()
}
