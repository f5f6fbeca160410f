/*
 * Tracks the user's favorite products through FavoritesAPI and keeps the server's latest list as
 * product IDs in an in-memory cache. addFavorite, removeFavorite and sync each replace the whole
 * cache with the list the server returns on success. isFavorite answers from that cache alone, so
 * it reflects only the last successful call until clearCache empties it. getAllFavorites loads
 * user settings through UserAPI and just forwards its callbacks.
 */
package com.galsalin.zoomnetwork.localstorage.favorite.data

import com.galsalin.zoomnetwork.api.bff.userinfo.api.favorites.FavoritesAPI
import com.galsalin.zoomnetwork.api.bff.userinfo.api.favorites.responsemodel.FavoritesDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener
import com.galsalin.zoomnetwork.util.ResponseCallback

object FavoriteRepository :
    FavoriteRepositoryContract {

    /**
     * Lives as long as the process and starts empty.
     */
    private var cachedList: ArrayList<Int>? = ArrayList()

    /**
     * Replaces rather than merges; e.g. cache [1, 2] with server list [2, 3] becomes [2, 3].
     */
    private fun updateCache(favorites: Array<FavoritesDTO.Favorite>) {
        cachedList?.clear()
        for (favorite in favorites) {
            cachedList?.add(favorite.productId)
        }
    }

    override fun addFavorite(productId: Int?, value: Double?, listener: AddFavoriteListener?) {
        // An ID already in the cache reports success without any request.
        if (isFavorite(productId)) {
            listener?.onSuccess()
            return
        }
        if (productId != null) {
            // The listener is called before the cache update, so isFavorite inside onSuccess still
            // sees the old list; the trailing lambda is the failure path.
            FavoritesAPI.saveFavorite(productId = productId, productPrice = value,
                onSuccess = { favorites ->
                    listener?.onSuccess()
                    favorites?.let { updateCache(it) }
                }) {
                listener?.onFailure()
            }
        } else {
            // A null ID fails without a request.
            listener?.onFailure()
        }
    }

    /**
     * Unlike addFavorite, there is no cache check, so every non-null ID triggers a request.
     */
    override fun removeFavorite(productId: Int?, listener: AddFavoriteListener?) {
        if (productId != null) {
            FavoritesAPI.deleteFavorite(productId, onSuccess = { favorites ->
                listener?.onSuccess()
                favorites?.let { updateCache(it) }
            }) {
                listener?.onFailure()
            }
        } else {
            listener?.onFailure()
        }
    }

    fun getAllFavorites(
        onLoading: (() -> Unit),
        onFailure: (() -> Unit),
        onSuccess: (UserFavoriteDTO) -> Unit
    ) {
        UserAPI.loadUserSettings(object : ResponseCallback<UserFavoriteDTO> {
            override fun onLoading() {
                onLoading()
            }

            override fun onSuccess(response: UserFavoriteDTO) {
                onSuccess(response)
            }

            // The exception is dropped; callers only learn that loading failed.
            override fun onFailure(exception: HttpException) {
                onFailure()
            }
        })
    }

    override fun isFavorite(productId: Int?): Boolean {
        // Null or empty cache gives false, and a null productId is never contained, so it also
        // gives false.
        if (cachedList.isNullOrEmpty()) return false
        return cachedList?.contains(productId) == true
    }

    fun clearCache() {
        cachedList?.clear()
    }

    /**
     * Returns the cache list itself, so changes made by the caller alter the cache.
     */
    fun getCachedList(): ArrayList<Int>? {
        return cachedList
    }

    fun sync() {
        // If the response, its data or the saved-product list is null, the cache is left
        // unchanged.
        FavoritesAPI.getFavorites() { favorites -> favorites?.data?.listSavedProducts?.let { updateCache(it) } }
    }
}
