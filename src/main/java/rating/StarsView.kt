package rating

/**
 * A row of stars the RatingPresenter fills one star at a time, left to right.
 */
interface StarsView {
    fun setStar(type: StarState)
}
