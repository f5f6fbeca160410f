package app.favorites

import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository

/**
 * The user's saved products as the product cards read them, keyed by product id as text (the
 * search hit's sourceId). It reads FavoriteRepository's cache, which sync and each add or remove
 * keep current.
 */
object FavoritesCache {

    /**
     * Null while the repository holds no list.
     */
    fun getFavorites(): Map<String, Int>? =
        FavoriteRepository.getCachedList()?.associateBy { it.toString() }

    fun isLoaded(): Boolean = FavoriteRepository.getCachedList() != null
}
