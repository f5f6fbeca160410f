package search.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * What the quick numeric filter sheet asks of its presenter (QuickFilterPresenter).
 */
interface QuickFilterContract {
    fun render()

    fun setRefinement(refinement: RefinementDTO?, totalHits: Int)

    fun clearFilter()
}
