/*
 * Holds the refinement chosen for the quick filter sheet and drives its view: render pushes the
 * refinement and its label, and clearFilter removes the filter group, notifies the bus and
 * dismisses.
 */
package app.search

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class QuickFilterPresenter(
    private val view: RefinementView
) : RefinementListener {

    /**
     * This stays null until onRefinementSelected runs, so render would pass null and a null title.
     */
    private var filterRefinement: RefinementDTO? = null

    override fun render() {
        view.showRefinement(filterRefinement)

        view.setTitle(filterRefinement?.label)
    }

    override fun clearFilter() {
        val id = filterRefinement?.id.orEmpty()
        SearchFiltersHelper.removeFilterGroup(id)
        // Listeners are notified before view.dismissDialog() closes the sheet.
        SearchFilterBus.notifyOpen()

        view.dismissDialog()
    }

    override fun onRefinementSelected(refinement: RefinementDTO?) {
        filterRefinement = refinement
    }
}
