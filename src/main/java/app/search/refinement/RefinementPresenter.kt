package app.search.refinement

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * What FilterRatingView asks of its presenter (RefinementController): the refinement to show, a value
 * chosen by position, and whether one was shown selected.
 */
interface RefinementPresenter {
    fun populateValues(clearSelection: Boolean)

    fun setRefinement(refinement: RefinementDTO?)

    fun selectValue(index: Int)

    fun hasSelection(): Boolean
}
