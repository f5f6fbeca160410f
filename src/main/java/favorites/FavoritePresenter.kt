package favorites

/**
 * Saves and removes one product from the user's favorites for a FavoriteIconContract.
 */
interface FavoritePresenter {
    fun bindProductId(productId: Int?)
    fun addFavorite(productId: Int?, price: Double?)
    fun removeFavorite(productId: Int?)
}
