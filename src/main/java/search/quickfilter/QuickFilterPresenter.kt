/*
 * Holds the refinement and hit count for a quick-filter view and pushes them to it on render.
 * Clearing removes the refinement's filter group, announces the change through SearchFilterBus,
 * and closes the view.
 */
package search.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

/**
 * Until setRefinement runs, render binds a null refinement with a total of 0 and a null title.
 */
class QuickFilterPresenter(private val view: QuickFilterView) : QuickFilterContract {
    private var refinement: RefinementDTO? = null
    private var totalHits: Int = 0

    override fun render() {
        view.bindRefinement(refinement, totalHits)
        view.setTitle(refinement?.label)
    }

    override fun setRefinement(refinement: RefinementDTO?, totalHits: Int) {
        this.refinement = refinement
        this.totalHits = totalHits
    }

    override fun clearFilter() {
        // With no refinement set, an empty id is passed.
        SearchFiltersHelper.removeFilterGroup(refinement?.id ?: "")
        // The bus is notified only after the group has been removed.
        SearchFilterBus.notifyOpen()
        view.dismissDialog()
    }
}
