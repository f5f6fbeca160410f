/*
 * Sets each of maxStars stars from the rating rounded by roundToHalf, with null counted as 0.
 */
package rating

import app.format.ViewHelper

class RatingPresenterImpl constructor(private val view: StarsView) : RatingPresenter {

    override fun setRating(value: Float?,  maxStars : Int) {

        val doubleValue: Double = if (value != null) {
            ViewHelper.instance.roundToHalf(value).toDouble()
        } else {
            0.0
        }

        IntRange(1, maxStars).forEach { i ->
            when {
                doubleValue >= i ->  this.view.setStar(StarState.FULL)
                // A rating of 2.5 makes star 3 HALF, since 3 - 2.5 is not above 0.5, and star 4
                // EMPTY.
                i - doubleValue > 0.5 -> this.view.setStar(StarState.EMPTY)
                else -> this.view.setStar(StarState.HALF)
            }
        }
    }
}
