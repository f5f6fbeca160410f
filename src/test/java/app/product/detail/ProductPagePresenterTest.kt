/*
 * Builds a ProductPageDTO from JSON for a given price, plan total and offer count, binds it with
 * ProductPagePresenter and returns the calls a proxy view recorded. Each call is written as the
 * method name followed by its argument list, so the tests look for exact strings such as a method
 * with its months and installment value.
 */
package app.product.detail

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import productpage.ProductPageView
import java.lang.reflect.Proxy

/** Overview cell's presenter: the installment line (with interest when the plan's total is above the cash price) and the stock state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductPagePresenterTest {

    private fun bind(price: Double, total: Double, offerCount: Int): List<String> {
        // A single 10-month plan whose installment is total / 10, so 120.0 gives 12.0 and 100.0
        // gives 10.0.
        val offers = """{"total_counts": $offerCount, "bestOffer": {"sales_condition": {"price": $price,
            "installments": [{"amount_months": 10, "price": ${total / 10}, "total_value": $total}]}}}"""
        val page = Gson().fromJson("""{"offers": {"details": {"success": true}, "result": $offers}}""", ProductPageDTO::class.java)
        val calls = mutableListOf<String>()
        // Joining the name with the list gives strings such as hidePriceContent[] for calls with
        // no arguments.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductPageView::class.java)) { _, m, args ->
            calls += m.name + (args?.toList() ?: emptyList<Any>()); null
        } as ProductPageView
        ProductPagePresenter(view).bindProduct(page, null)
        return calls
    }

    @Test
    fun installmentWithInterestOnlyWhenTheTotalIsAboveThePrice() {
        // A total of 120 is above the price of 100, so the interest form gets 10 months of 12.0;
        // an equal total takes the form without interest.
        assertTrue(bind(100.0, 120.0, 3).contains("showInstallmentWithInterest[10, 12.0]"))
        assertTrue(bind(100.0, 100.0, 3).contains("showInstallmentWithoutInterest[10, 10.0]"))
    }

    @Test
    fun noOffersHidesThePriceAndTheCompareButton() {
        // With total_counts 0, the price and the compare button are hidden and the price is never
        // shown; with 2 offers, both are shown and the price is never hidden.
        val out = bind(100.0, 100.0, 0)
        assertTrue(out.containsAll(listOf("hidePriceContent[]", "hideCompareButton[]")) && "showPriceContent[]" !in out)
        val inStock = bind(100.0, 100.0, 2)
        assertTrue(inStock.containsAll(listOf("showPriceContent[]", "showCompareButton[]")) && "hidePriceContent[]" !in inStock)
    }
}
