/*
 * Checks rating display in two ways. starsFor runs RatingPresenterImpl with a recording StarsView
 * to collect the star states it gives out for five stars. A RatingStars view is then rated twice
 * to show that the second call replaces the stars rather than adding more.
 */
package com.galsalin.zoomatoms.molecules.rating

import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rating.RatingPresenterImpl
import rating.StarState
import rating.StarsView

/**
 * A rating is shown as five stars, rounded to the nearest half star.
 */
@RunWith(RobolectricTestRunner::class)
class RatingStarsTest {

    private fun starsFor(rating: Float?): List<StarState> {
        val stars = mutableListOf<StarState>()
        RatingPresenterImpl(object : StarsView {
            override fun setStar(type: StarState) {
                // Each setStar call adds one state, so the list keeps the order in which the
                // presenter gives out the stars.
                stars.add(type)
            }
        }).setRating(rating, 5)
        return stars
    }

    @Test
    fun ratingRoundsToTheNearestHalfStar() {
        val full = StarState.FULL
        val half = StarState.HALF
        val empty = StarState.EMPTY
        assertEquals(listOf(full, full, full, half, empty), starsFor(3.5f))
        // 3.7 rounds to 3.5, giving three full stars and one half; 3.8 is nearer 4.0, giving four
        // full stars.
        assertEquals(listOf(full, full, full, half, empty), starsFor(3.7f))
        assertEquals(listOf(full, full, full, full, empty), starsFor(3.8f))
        // an exact quarter rounds down
        assertEquals(listOf(full, empty, empty, empty, empty), starsFor(1.25f))
        // A null rating gives five empty stars instead of failing.
        assertEquals(listOf(empty, empty, empty, empty, empty), starsFor(null))
    }

    @Test
    fun setRatingReplacesTheStarsShown() {
        val attrs = Robolectric.buildAttributeSet().build()
        val view = RatingStars(RuntimeEnvironment.getApplication(), attrs)
        view.setRating(4f)
        view.setRating(2.5f)
        // Two setRating calls still leave five children, so the old stars are removed before the
        // new ones are added.
        assertEquals(5, view.childCount)
        assertEquals(true, view.getChildAt(0) is ImageView)
    }
}
