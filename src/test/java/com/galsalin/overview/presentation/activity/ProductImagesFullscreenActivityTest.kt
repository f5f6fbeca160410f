/*
 * Checks that the full-screen images screen, started with a list of image links and a position in
 * its intent extras, shows every link as a page in a visible pager opened at that position. Each
 * link is built by Gson from JSON holding only originalImage. The activity is driven through its
 * start-up by Robolectric before the pager is read.
 */
package com.galsalin.overview.presentation.activity

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.res2.ResourceIds
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job "full-screen images": the product's images open in a pager, at the position tapped. */
@RunWith(RobolectricTestRunner::class)
class ProductImagesFullscreenActivityTest {

    /**
     * Gson fills only originalImage from this one-field object, and any other field keeps whatever
     * Gson leaves for absent members.
     */
    private fun image(url: String) = Gson().fromJson("""{"originalImage":"$url"}""", ProductPageImageDTO.ProductPageImageLinkDTO::class.java)

    @Test
    fun showsEveryImageFromTheTappedOne() {
        val images = arrayListOf(image("https://img.example/1.jpg"), image("https://img.example/2.jpg"), image("https://img.example/3.jpg"))
        // The extras carry the three links as a serializable list and position 1, which is the
        // second image.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductImagesFullscreenActivity::class.java)
            .putExtra("product_page_images", images)
            .putExtra("product_page_images_position", 1)
        // setup() runs create, start and resume, so the pager and its adapter exist before the
        // assertions read them.
        val activity = Robolectric.buildActivity(ProductImagesFullscreenActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager>(ResourceIds.product_images_view_pager)
        assertEquals(View.VISIBLE, pager.visibility)
        // Three links in, three pages out, and currentItem must equal the position extra.
        assertEquals(3, pager.adapter?.count)
        assertEquals(1, pager.currentItem)
    }
}
