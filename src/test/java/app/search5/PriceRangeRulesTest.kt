package app.search5

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Price-range rules of the filter screen's price view: an open bucket (a bound of 0) takes the
 * refinement's overall bound on that side; typed prices read dots as thousands and the comma as
 * the decimal mark; the chosen range is the price group's only filter.
 */
@RunWith(RobolectricTestRunner::class)
class PriceRangeRulesTest {

    @After
    fun clear() = SearchFiltersHelper.clearAll()

    private val view = object : PriceRefinementView {
        override fun clearBuckets() {}
        override fun addQuickBucket(range: String?, quantity: String?, isSelected: Boolean, index: Int) {}
        override fun setBounds(from: String?, to: String?) {}
        override fun invokeCallback() {}
    }

    private fun applied() = SearchFiltersHelper.getFilters()["price"]!!.single().range!!.let { it.min to it.max }

    @Test
    fun openBucketsTakeTheOverallBoundsAndTypedPricesAreRead() {
        val price = Gson().fromJson(
            """{"id":"price","label":"Preço","ranges":{"min":10,"max":4000,"buckets":[
                {"min":0,"max":100,"nbHits":12},{"min":100,"max":500,"nbHits":30},{"min":500,"max":0,"nbHits":3}]}}""",
            RefinementDTO::class.java
        )
        val presenter = PriceRefinementPresenter(view)
        presenter.setRefinement(price, 0)

        presenter.onItemSelected(0)
        assertEquals(10f to 100f, applied())
        presenter.onItemSelected(1)
        assertEquals(100f to 500f, applied())
        presenter.onItemSelected(2)
        assertEquals(500f to 4000f, applied())

        presenter.applyPriceRange(" 1.234,56", "2.000 ")
        assertEquals(1234.56f to 2000f, applied())
    }
}
