package app.search.refinement

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexDTO

/**
 * What FilterRatingView asks of its presenter (DorleRexController): the refinement to show, a value
 * chosen by position, and whether one was shown selected.
 */
interface DorleRexPresenter {
    fun populateValues(clearSelection: Boolean)

    fun setRefinement(refinement: DorleRexDTO?)

    fun selectValue(index: Int)

    fun hasSelection(): Boolean
}
