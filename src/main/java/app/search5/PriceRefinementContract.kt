package app.search5

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * What FilterPriceView asks of its presenter (PriceRefinementPresenter): the price refinement to show, a
 * bucket chosen, a typed range applied, and whether a price filter was already applied.
 */
interface PriceRefinementContract {
    fun renderRefinements(refreshMode: Boolean = false)

    fun setRefinement(refinement: RefinementDTO?, totalHits: Int)

    fun onItemSelected(index: Int)

    fun applyPriceRange(min: String, max: String)

    fun isPriceFilterEnabled(): Boolean
}
