/*
 * Fetches a real page of offers through ProductOffersFetcher and checks the order of the result.
 * The API base URLs come from Remote Config defaults set before the test. The Callback stores
 * whatever arrives first, whether a value or a message. The test then spins the main looper until
 * something arrives, and requires a non-empty list of hits whose prices ascend.
 */
package app.product6

import android.os.Looper
import app.format.Callback
import backend.StandInBackend
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** All offers: one page of a product's offers comes from the backend, cheapest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductOffersFetcherTest {

    /**
     * Runs before every test, so the fetcher builds its requests against the addresses
     * StandInBackend.baseUrls() returns.
     */
    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }


    @Test
    fun fetchesTheOffersOfAProduct() {
        var got: Any? = null
        ProductOffersFetcher().fetchOffers(ProductOfferRequest(order = "price", page = 0, pageSize = 15, productId = 101), emptyList(),
            object : Callback {
                override fun onValue(value: Any?) { got = value }
                override fun onMessage(message: String?) { got = message }
                override fun onLoading() {}
            })
        // Waits at most 10 s. Idling the main looper lets callbacks posted to it run, and the
        // short sleep gives background work time to finish.
        val end = System.currentTimeMillis() + 10_000
        while (got == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // If onMessage fired instead, got holds a String and this cast throws, failing the test.
        val hits = (got as AllOffersDTO).offers!!.hits!!
        assertTrue(hits.isNotEmpty())
        val prices = hits.map { it.salesCondition!!.price!!.toDouble() }
        // Received order must equal the sorted order. For example, 10.0, 25.5, 40.0 passes, while
        // 25.5, 10.0 fails.
        assertEquals(prices.sorted(), prices)
    }
}
