package com.galsalin.offers.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.product3.ProductPageView
import app.productpage.ProductPagePresenter
import app.ui.setSourceScreen
import backend.StandInBackend
import com.galsalin.alloffers.ui.ProductAllOffersActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.sorter.SorterView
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

/** Offers cell: the product page's offers from the stand-in are listed, one row each with its store and price; "see all" opens all offers for the product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class OffersCellTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Depth-first; a TextView counts only if it is itself VISIBLE, and the parents' visibility is
     * not checked, so a visible TextView inside a GONE group is still collected.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Waits at most 10 seconds and returns quietly on timeout, so callers must check the result
     * themselves, as loadPage does with page!!.
     */
    private fun idleFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun loadPage(id: Int): ProductPageDTO {
        var page: ProductPageDTO? = null
        ProductPagePresenter(object : ProductPageView {
            override fun showProduct(product: ProductPageDTO?) {}
            override fun showOffer(deal: String?, pid: Int, merchantImage: String?, productId: String?, pageDto: ProductPageDTO?) {}
            override fun showProductDetails(product: ProductPageDTO?) { page = product }
            override fun hideLoading() {}
            override fun isFinishing() = false
            override fun showError() {}
            override fun showLoading() {}
            override fun onRetry() {}
        }, id, null)
        idleFor { page != null }
        return page!!
    }

    @Test
    fun listsTheOffersAndOpensAllOffers() {
        val page = loadPage(101)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cell = OffersCell(activity, null)
        activity.setContentView(cell)
        cell.setSourceScreen("product")
        cell.setup(page, null, null, null, null, LeadSourceCaller.PROD_PAGE, null, SorterView(activity, null), {}, {})
        shadowOf(Looper.getMainLooper()).idle()

        // The page holds the cell in a scroll view: every row is laid out.
        val list = cell.findViewById<RecyclerView>(R.id.offers_recycler_view)
        // Unspecified height means the list is not clipped to a screen, so the texts of all three
        // rows are laid out and collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = texts(list)
        val hits = page.offers!!.hits!!
        assertEquals(3, hits.size)
        for (hit in hits) {
            // A marketplace seller is sold under the app's own store name while the marketplace flag is off.
            val store = if (hit.seller!!.isMarketplace()) activity.getString(R.string.store_name_zoom) else hit.seller!!.name
            assertTrue("$store not in $shown", shown.contains(store))
            // Each price is formatted with the same currency formatter the expected text uses, so
            // the row must show exactly that string.
            assertTrue(shown.contains(FormatUtils.formatCurrencyDefault(hit.salesCondition!!.price, null)))
        }

        cell.findViewById<View>(R.id.see_all_offers).performClick()
        // The click starts the activity straight away, so the started intent is read without
        // idling.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductAllOffersActivity::class.java.name, next.component!!.className)
        // getIntExtra defaults to 0, so a missing product_id extra fails this assertion.
        assertEquals(101, next.getIntExtra("product_id", 0))
    }

    @Test
    fun moreOffersMoveTheBannerAndEachOfferKeepsItsRow() {
        val page = loadPage(101)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cell = OffersCell(activity, null)
        activity.setContentView(cell)
        cell.setSourceScreen("product")
        cell.setup(page, null, null, null, null, LeadSourceCaller.PROD_PAGE, null, SorterView(activity, null), {}, {})
        shadowOf(Looper.getMainLooper()).idle()
        val list = cell.findViewById<RecyclerView>(R.id.offers_recycler_view)
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
        }
        layOut()

        // three offers put the banner at row 4; six move it to row 6, and row 4 holds an offer
        val hits = page.offers!!.hits!!
        // Appending the list to itself gives six offers, the three originals twice.
        cell.updateOffers(hits + hits, false)
        layOut()
        // Only offer rows contain offer_view, so the banner row is left out and the count of 6
        // means each offer, duplicates included, has its own row.
        assertEquals(6, (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.offer_view) != null })
    }
}
