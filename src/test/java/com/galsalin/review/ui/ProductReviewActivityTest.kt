package com.galsalin.review.ui

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res2.ResourceIds
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job "user reviews": the rating cell's "see all" opens the reviews screen with the rating, count and comments. */
@RunWith(RobolectricTestRunner::class)
class ProductReviewActivityTest {

    private fun comment(title: String) =
        Gson().fromJson("""{"title":"$title","text":"Bateria dura o dia todo.","rating":5,"userName":"Ana"}""", CommentApiDTO::class.java)

    @Test
    fun showsRatingCountAndComments() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ProductReviewActivity.launch(from, 4.5f, arrayListOf(comment("Muito bom"), comment("Bom")), 2, 101)
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(ProductReviewActivity::class.java, intent).setup().get()

        assertEquals("4.5", activity.findViewById<TextView>(ResourceIds.product_review_rating).text.toString())
        assertEquals("2 avaliações", activity.findViewById<TextView>(ResourceIds.product_review_comments_count).text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(ResourceIds.product_review_comments_recyclerview).adapter?.itemCount)
    }
}
