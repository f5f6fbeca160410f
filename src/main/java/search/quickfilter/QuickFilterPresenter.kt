package search.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

/**
 * Until setRefinement runs, render binds a null refinement at index 0 and a null title.
 */
class QuickFilterPresenter(private val view: QuickFilterView) : QuickFilterContract {
    private var refinement: RefinementDTO? = null
    private var index: Int = 0

    override fun render() {
        view.bindRefinement(refinement, index)
        view.setTitle(refinement?.label)
    }

    override fun setRefinement(refinement: RefinementDTO?, index: Int) {
        this.refinement = refinement
        this.index = index
    }

    override fun applyFilter() {
        // Removal runs before the bus is notified, and the dialog closes last.
        SearchFiltersHelper.removeFilterGroup(refinement?.id ?: "")
        SearchFilterBus.notifyOpen()
        view.dismissDialog()
    }
}
