package rating

/**
 * Turns a rating into a row of stars on a StarsView.
 */
interface RatingPresenter {
    fun setRating(value: Float?, maxStars: Int)
}
