/*
 * Tests product-comment loading. The first test runs ProductCommentsLoader end to end and waits
 * for its Callback. The second feeds CommentsCallback a null response directly, with no request
 * made. Before each test the remote-config defaults are set to StandInBackend's base URLs, so the
 * loader's requests go there.
 */
package product.comments

import android.os.Looper
import app.format.Callback
import backend.StandInBackend
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductCommentsRequestDTO
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reviews: the first page of a product's comments comes from the backend as a list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductCommentsLoaderTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }


    @Test
    fun loadsTheCommentsOfAProduct() {
        var got: Any? = null
        val request = ProductCommentsRequestDTO(productID = 101, page = 0)
        ProductCommentsLoader().loadComments(101, null, 0, request, object : Callback {
            override fun onValue(value: Any?) { got = value }
            // A null message becomes "failure", so got turns non-null and the wait loop below ends
            // at once instead of running the full ten seconds.
            override fun onMessage(message: String?) { got = message ?: "failure" }
            override fun onLoading() {}
        })
        val end = System.currentTimeMillis() + 10_000
        // The result may be posted to the main looper from another thread. Idling that looper on
        // each 10 ms pass lets such posts run, until got is set or 10 seconds have passed.
        while (got == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertTrue("got $got", got is List<*> && (got as List<*>).isNotEmpty())
    }

    @Test
    fun anEmptyAnswerIsAnEmptyList() {
        var got: Any? = null
        ProductCommentsLoader.CommentsCallback(object : Callback {
            override fun onValue(value: Any?) { got = value }
            override fun onMessage(message: String?) { got = message ?: "failure" }
            override fun onLoading() {}
        }).onSuccess(null)

        assertTrue("got $got", got is List<*> && (got as List<*>).isEmpty())
    }
}
