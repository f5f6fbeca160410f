package search.refinement

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * What FilterFacetsView asks of its presenter (RefinementPresenter): the refinement to list, a value
 * chosen, the list expanded or collapsed, and whether a selected value was shown.
 */
interface FilterFacetsPresenter {
    fun setRefinement(refinement: RefinementDTO?)

    fun bindValues(clearSelection: Boolean = false)

    fun onValueClicked(index: Int)

    fun toggleExpanded()

    fun hasSelection(): Boolean
}
