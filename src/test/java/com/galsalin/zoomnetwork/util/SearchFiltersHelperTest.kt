/*
 * Fills the SearchFiltersHelper singleton through addFilter, addForcedFilter and removeFilter. It
 * then inspects what buildRefinementRequests sends and what countFilters reports. clearAll runs
 * after each test, so filters do not leak from one test into the next.
 */
package com.galsalin.zoomnetwork.util

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The refinements a search request carries: one per group, stamps split one per value, price
 * ranges truncated, forced groups sent but not counted.
 */
class SearchFiltersHelperTest {

    /**
     * A range is attached only when min or max is given, so value(id) alone is a plain value
     * refinement.
     */
    private fun value(id: String?, min: Float? = null, max: Float? = null) = RefinementValueDTO().apply {
        this.id = id
        if (min != null || max != null) range = RefinementRangeDTO().apply { this.min = min; this.max = max }
    }

    @After
    fun clear() = SearchFiltersHelper.clearAll()

    @Test
    fun buildsOneRefinementPerGroupAndSplitsStamps() {
        SearchFiltersHelper.addFilter("brand", value("lg"))
        // Adding "lg" twice still yields it only once in the brand values.
        SearchFiltersHelper.addFilter("brand", value("lg"))
        SearchFiltersHelper.addFilter("brand", value("samsung"))
        SearchFiltersHelper.addFilter("stamps", value("cashback"))
        SearchFiltersHelper.addFilter("stamps", value("editor_pick"))
        SearchFiltersHelper.addFilter("price", value(null, 99.9f, 500.5f))

        val requests = SearchFiltersHelper.buildRefinementRequests()
        val brand = requests.single { it.id == "brand" }
        assertEquals(setOf("lg", "samsung"), brand.values!!.toSet())
        assertEquals(2, requests.count { it.id == "stamps" && it.values!!.size == 1 })
        val price = requests.single { it.id == "price" }
        // 99.9 and 500.5 become 99 and 500, so the range bounds are truncated, not rounded.
        assertEquals(99, price.ranges!!.min)
        assertEquals(500, price.ranges!!.max)
        // The count is five: two brands, two stamps and one price range.
        assertEquals(5, SearchFiltersHelper.countFilters())
    }

    @Test
    fun forcedCategoryIsSentButNotCounted() {
        SearchFiltersHelper.addForcedFilter("category", SearchFiltersHelper.createCategoryFilter("TVs", 7))
        SearchFiltersHelper.addFilter("brand", value("lg"))
        SearchFiltersHelper.removeFilter("brand", value("lg"))

        val requests = SearchFiltersHelper.buildRefinementRequests()
        // createCategoryFilter("TVs", 7) is sent as the single value "7", and the removed brand
        // leaves no refinement behind.
        assertEquals(listOf("7"), requests.single().values)
        assertEquals(0, SearchFiltersHelper.countFilters())
    }

    @Test
    fun aUsersValueInAForcedGroupIsSentAndClearedWithTheUsersFilters() {
        SearchFiltersHelper.addForcedFilter("stamps", value("HighLoweringPercentual"))
        SearchFiltersHelper.buildRefinementRequests()
        SearchFiltersHelper.addFilter("stamps", value("editor_pick"))
        assertEquals(setOf("HighLoweringPercentual", "editor_pick"), SearchFiltersHelper.buildRefinementRequests().flatMap { it.values!! }.toSet())

        // clearFilters removes only the user's value; the forced "HighLoweringPercentual" stays in
        // the request.
        SearchFiltersHelper.clearFilters()
        assertEquals(listOf("HighLoweringPercentual"), SearchFiltersHelper.buildRefinementRequests().flatMap { it.values!! })
    }
}
