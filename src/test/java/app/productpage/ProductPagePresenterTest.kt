/*
 * Loads product 101's page through ProductPagePresenter against the base URLs set in Remote
 * Config. A fake ProductPageView keeps the page given to showProductDetails and counts showError
 * calls. The test waits on the main looper until either one happens, then checks the product id
 * and that the best offer leads the hits.
 */
package app.productpage

import android.os.Looper
import app.product3.ProductPageView
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Product page: the page of a product comes from the backend, with its best offer first among the offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductPagePresenterTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }


    @Test
    fun loadsTheProductPageWithItsBestOfferFirst() {
        // Two outcomes are tracked. The wait below stops on either, so an error ends the test
        // quickly instead of running out the timeout.
        var details: ProductPageDTO? = null
        var errors = 0
        val view = object : ProductPageView {
            override fun showProduct(product: ProductPageDTO?) {}
            override fun showOffer(deal: String?, pid: Int, merchantImage: String?, productId: String?, pageDto: ProductPageDTO?) {}
            override fun showProductDetails(product: ProductPageDTO?) { details = product }
            override fun hideLoading() {}
            override fun isFinishing() = false
            override fun showError() { errors++ }
            override fun showLoading() {}
            override fun onRetry() {}
        }
        // The presenter is only constructed, and no further call is made; the loop below waits for
        // the page it loads.
        ProductPagePresenter(view, 101, null)
        val end = System.currentTimeMillis() + 10_000
        // Ends on a page, on an error, or after 10 s, idling the main looper so posted results are
        // delivered.
        while (details == null && errors == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // After an error or a timeout, details is still null, and !! fails the test here.
        val page = details!!
        assertEquals(101, page.product!!.id)
        val hits = page.offers!!.hits!!
        assertTrue(hits.isNotEmpty())
        assertNotNull(page.offers!!.bestOffer)
        // The best offer must be hits[0] and must appear exactly once, so it is not repeated
        // further down the list.
        assertEquals(page.offers!!.bestOffer!!.offerId, hits[0].offerId)
        assertEquals(1, hits.count { it.offerId == hits[0].offerId })
    }
}
