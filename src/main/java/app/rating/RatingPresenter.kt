/*
 * Turns rating updates into view state: progress shows while the ratings list is null or empty;
 * otherwise the stars are set and progress is hidden.
 */
package app.rating

class RatingPresenter(private val view: RatingView) : RatingListener {

    override fun onRatingsChanged(rating: Float?, ratings: List<*>?) = updateRating(rating, ratings)

    private fun updateRating(rating: Float?, ratings: List<*>?) {
        when {
            ratings == null -> view.showProgress()
            ratings.isEmpty() -> view.showProgress()
            else -> {
                // A null average is shown as zero stars.
                view.setRatingStars(rating ?: 0f)
                view.hideProgress()
            }
        }
    }
}
