/*
 * Robolectric tests of the all-offers screen against StandInBackend. openAllOffers first lets a
 * ProductPagePresenter load product 101's page, then passes that page and its offers to
 * ProductAllOffersActivity.launch from a plain activity, and builds the screen from the intent
 * that launch records. One test lays out the offer list and checks the store names shown; the
 * other makes one backend path fail before the screen starts, then checks the error view and that
 * its retry clears it. StandInBackend.failing is static and shared, so the failing test resets it
 * in a finally block.
 */
package com.galsalin.alloffers.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.product3.ProductPageView
import app.productpage.ProductPagePresenter
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** All offers: opened as the offers cell's "see all" opens it, the screen lists the product's offers from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductAllOffersActivityTest {

    @Before
    fun pointApisAtBackend() {
        // The map from StandInBackend.baseUrls() becomes the remote config defaults before each
        // test, ahead of any screen or presenter reading them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Runs the main looper's queued work every 10 ms until done() holds or 10 s pass; on timeout
     * it returns without failing, so the assertion after it is what reports the failure.
     */
    private fun idleFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Collects the texts of visible TextViews, depth first. Visibility is checked only on the
     * TextViews themselves, and every ViewGroup is walked into whatever its own visibility.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openAllOffers(failing: String? = null): ProductAllOffersActivity {
        var page: ProductPageDTO? = null
        // Only showProductDetails keeps anything: the page it receives is what the loop below
        // waits for.
        ProductPagePresenter(object : ProductPageView {
            override fun showProduct(product: ProductPageDTO?) {}
            override fun showOffer(deal: String?, pid: Int, merchantImage: String?, productId: String?, pageDto: ProductPageDTO?) {}
            override fun showProductDetails(product: ProductPageDTO?) { page = product }
            override fun hideLoading() {}
            override fun isFinishing() = false
            override fun showError() {}
            override fun showLoading() {}
            override fun onRetry() {}
        }, 101, null)
        // If no page arrives within 10 s, the page!! below throws.
        idleFor { page != null }
        // A bare activity used only to call launch; its shadow records the intent launch starts.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ProductAllOffersActivity.launch(from, 101, null, null, null, page, page!!.offers, LeadSourceCaller.PROD_PAGE, null)
        // Set after the product page is loaded, so only the screen's own requests can fail.
        StandInBackend.failing = failing
        return Robolectric.buildActivity(ProductAllOffersActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun listsTheProductOffers() {
        val screen = openAllOffers()
        val list = screen.findViewById<RecyclerView>(R.id.all_offers_recycler_view)
        idleFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Lays the list out 1080 px wide with unbounded height, so the RecyclerView can create and
        // bind its rows before the texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = texts(list)
        // Both store names are expected among the visible texts of the offer rows.
        for (name in listOf("Loja Azul", "Casa Verde")) assertTrue("$name not in $shown", shown.contains(name))
    }

    @Test
    fun aFailedLoadShowsTheErrorWhoseRetryLoadsAgain() {
        // The finally block clears the failing path even when the open or the wait throws, so
        // later tests get answers.
        val screen = try {
            openAllOffers("restql/run-query/app/esfiha_cashback/1").also { s -> idleFor { s.findViewById<View>(R.id.all_offers_error_view).visibility == View.VISIBLE } }
        } finally {
            StandInBackend.failing = null
        }
        val retry = screen.findViewById<TextView>(R.id.generic_error_view_button)
        assertTrue(retry.isShown && retry.text.isNotEmpty())
        // the retry loads again, this time with an answer, and the error goes
        retry.performClick()
        val error = screen.findViewById<View>(R.id.all_offers_error_view)
        // The failing path is cleared by now, so the retried load can succeed and hide the error
        // view.
        idleFor { error.visibility == View.GONE }
        assertEquals(View.GONE, error.visibility)
    }
}
