/*
 * Drives a favorites screen: loadFavorites asks FavoriteRepository for all favorites and sends its
 * loading, failure and success callbacks to startLoading, finishLoading and onFavoritesLoaded.
 * Each of these updates the view and then, through updateCount, the saved count and delete button.
 * isExpanded holds the edit mode that toggleExpanded flips.
 */
package favorites.ui

import android.app.Activity
import com.galsalin.zoomnetwork.api.product.requestmodel.FavoritesListRequestDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import favoritesapi.FavoritesContract
import favoritesapi.FavoritesView

/**
 * Each callback first checks view.isAdded, so repository results that arrive after the view is
 * detached are dropped without touching it.
 */
class FavoritesPresenter(private val view: FavoritesView) : FavoritesContract {
  /**
   * Starts false, so the first toggleExpanded call enters edit mode.
   */
  private var isExpanded = false

  override fun updateCount(count: Int) {
    if (!view.isAdded) {
      return
    }

    // Zero and negative counts both take the empty branch.
    if (count > 0) {
      view.showSavedCount(count)
      view.showDeleteButton()
    } else {
      view.showEmptyState()
      view.hideDeleteButton()
      view.hideSavedCount()
    }
  }

  override fun loadFavorites(activity: Activity) {
    FavoritesListRequestDTO().setImageType(null)

    FavoriteRepository.getAllFavorites(
      onLoading = { startLoading() },
      onFailure = { finishLoading() },
      onSuccess = { onFavoritesLoaded(it) }
    )
  }

  override fun toggleExpanded() {
    isExpanded = !isExpanded
    if (isExpanded) view.onEditEntered() else view.onEditExited()
  }

  fun finishLoading() {
    if (view.isAdded) {
      view.hideLoading()
      view.showError()
    }
  }

  fun startLoading() {
    if (view.isAdded) {
      view.showLoading()
    }
  }

  fun onFavoritesLoaded(dto: UserFavoriteDTO?) {
    if (!view.isAdded) {
      return
    }
    view.hideLoading()

    // A null dto and null or empty content lead to the same empty state. updateCount(0) then shows
    // it again and hides the delete button and count.
    if (dto?.content.isNullOrEmpty()) {
      view.showEmptyState()
      updateCount(0)
    } else {
      val favorites = dto?.content
      if (favorites != null) {
        view.showFavorites(favorites)
        updateCount(favorites.size)
      }
    }
  }
}
