package dorlerex

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * What FilterNumericView asks of its presenter: the numeric refinement to show, a bucket's range
 * applied, and whether a filter of this refinement was already applied.
 */
interface RefinementContract {
    fun setRefinement(refinement: RefinementDTO, selectedIndex: Int?)

    fun applyNumericRange(min: String, max: String)

    fun isFilterApplied(): Boolean
}
