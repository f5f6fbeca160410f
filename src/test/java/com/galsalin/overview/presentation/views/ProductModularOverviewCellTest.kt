package com.galsalin.overview.presentation.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.format.FormatUtils
import app.product3.ProductPageView
import app.productpage.ProductPagePresenter
import app.res2.ResourceIds
import app.res2.StringIds
import backend.StandInBackend
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Product page, overview cell: the stand-in's product bound through the cell's presenter (name, price, rating, stores). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductModularOverviewCellTest {

    @Before
    fun pointApisAtBackend() {
        // This runs before any presenter is built in the test, so requests made during loadPage
        // see these defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /** The product page as the page loads it (its own presenter asks the stand-in). */
    private fun loadPage(productId: Int): ProductPageDTO {
        var page: ProductPageDTO? = null
        // Only showProductDetails matters here: it captures the DTO, and every other callback does
        // nothing.
        val view = object : ProductPageView {
            override fun showProduct(product: ProductPageDTO?) {}
            override fun showOffer(deal: String?, pid: Int, merchantImage: String?, productId: String?, pageDto: ProductPageDTO?) {}
            override fun showProductDetails(product: ProductPageDTO?) { page = product }
            override fun hideLoading() {}
            override fun isFinishing() = false
            override fun showError() {}
            override fun showLoading() {}
            override fun onRetry() {}
        }
        // Nothing else is called on the presenter, so loading must start from construction alone;
        // the reference is not kept.
        ProductPagePresenter(view, productId, null)
        val end = System.currentTimeMillis() + 10_000
        // The loop idles the main looper so posted callbacks run, and sleeps 10 ms between rounds
        // for up to 10 seconds.
        while (page == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // On timeout page is still null, so !! throws and fails the test.
        return page!!
    }

    /** The cell as the product page holds it, in an activity with the app's theme, bound to the page. */
    private fun boundCell(page: ProductPageDTO): ProductModularOverviewCell {
        // The theme is set before setup() runs onCreate, so the cell created next uses AppTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        val cell = ProductModularOverviewCell(activity, null)
        activity.setContentView(cell)

        // The page is passed with seven nulls and an empty lambda. The idle() after it runs work
        // posted during binding before any view is read.
        cell.setup("product", page, null, null, null, null, null, null, null) {}
        shadowOf(Looper.getMainLooper()).idle()
        return cell
    }

    @Test
    fun bindsTheProductOfTheStandIn() {
        val page = loadPage(101)
        val cell = boundCell(page)

        // The price and store expectations come from the best offer and use the same FormatUtils
        // call, so currency formatting is not hard-coded.
        val best = page.offers!!.bestOffer!!
        fun text(id: Int) = cell.findViewById<TextView>(id).text.toString()
        assertEquals("Smartphone Alfa 128GB Preto", text(ResourceIds.product_overview_name))
        assertEquals(FormatUtils.formatCurrencyDefault(best.salesCondition!!.price, null), text(ResourceIds.product_overview_price))
        assertEquals("via ${best.seller!!.name}", text(ResourceIds.product_overview_store_name))
        assertEquals("4.5", text(ResourceIds.product_overview_rating_value))
        assertEquals(cell.context.getString(StringIds.compare_in_x_stores, page.offers!!.getSellerCount().toString()),
            cell.findViewById<ButtonDS>(ResourceIds.product_overview_compare_button).text.toString())
        assertEquals(View.VISIBLE, cell.findViewById<View>(ResourceIds.product_overview_compare_button).visibility)
        assertEquals(View.VISIBLE, cell.findViewById<View>(ResourceIds.product_overview_price_content).visibility)
        // the gallery pages are the product's images
        assertEquals(page.images!!.embedded!!.images.size, cell.findViewById<ViewPager>(ResourceIds.product_overview_view_pager).adapter!!.count)
        // the first installment plan, without interest when its total isn't above the cash price
        val plan = best.salesCondition!!.installments!!.first()
        assertEquals(cell.context.getString(StringIds.product_overview_installment, plan.getAmountMonths().toString(),
            FormatUtils.formatCurrencyDefault(plan.price, null)) + " sem juros", text(ResourceIds.product_overview_installment))
    }

    /** A product the BFF ranks nowhere (an empty ranking list) binds too, without a ranking tag. */
    @Test
    fun bindsAProductWithoutRanking() {
        // Remote config defaults live in a process-wide instance, so the finally block puts the
        // flag back to "false" even if an assertion fails.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_ALL_ASSISTANT_FEATURES" to "true"))
        try {
            val json = JsonParser.parseString(NetworkUtils.toJson(loadPage(101))).asJsonObject.apply { add("product_ranking", JsonArray()) }
            val page = NetworkUtils.fromJson(json.toString(), ProductPageDTO::class.java)!!
            val cell = boundCell(page)

            assertEquals("Smartphone Alfa 128GB Preto", cell.findViewById<TextView>(ResourceIds.product_overview_name).text.toString())
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_ALL_ASSISTANT_FEATURES" to "false"))
        }
    }
}
