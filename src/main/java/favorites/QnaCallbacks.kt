package favorites

import com.galsalin.zoomnetwork.localstorage.favorite.AddFavoriteListener
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository

/**
 * FavoritePresenter over FavoriteRepository: the icon flips before the call, so a failure flips
 * it back and shows the error; a saved product asks the view to show the review prompt if needed.
 */
class QnaCallbacks(private val view: FavoriteIconContract) : FavoritePresenter {

    override fun bindProductId(productId: Int?) {
        if (FavoriteRepository.isFavorite(productId)) view.showSaved() else view.showUnsaved()
    }

    override fun addFavorite(productId: Int?, price: Double?) {
        FavoriteRepository.addFavorite(productId, price, object : AddFavoriteListener {
            override fun onSuccess() {
                view.showReviewPromptIfNeeded()
            }

            override fun onFailure() {
                view.showUnsaved()
                view.showError()
            }
        })
    }

    override fun removeFavorite(productId: Int?) {
        FavoriteRepository.removeFavorite(productId, object : AddFavoriteListener {
            override fun onSuccess() {}

            override fun onFailure() {
                view.showSaved()
                view.showError()
            }
        })
    }
}
