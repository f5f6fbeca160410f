/*
 * Feeds the values of one range refinement to a filter view and records the user's choice.
 * setRefinement stores the refinement and repopulates the view. populateValues rebuilds the list
 * and recomputes whether any shown value is selected. selectValue registers the chosen value as a
 * search filter and closes the filter screen.
 */
package app.search.refinement

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class RefinementController(private val view: RefinementView) : RefinementPresenter {

    private var refinement: RefinementDTO? = null

    override fun populateValues(clearSelection: Boolean) {
        var selected: Boolean

        view.clearFilters()
        this.selectionMade = false

        refinement?.ranges?.values?.let {
            for (index in it.indices) {
                val refinementValue: RefinementValueDTO = it[index]
                selected = refinementValue.selected

                // Forcing false only changes what the view shows, and the selected field of the
                // stored values is left as it is. For values flagged [false, true], hasSelection
                // then returns false instead of true.
                if (clearSelection)
                    selected = false

                view.addFilter(
                    refinementValue.getMinimumLabel(),
                    refinementValue.getNbHitsLabel(),
                    selected,
                    index
                )
                // the flag is raised here and reset at the start of each populate
                if (selected)
                    this.selectionMade = true
            }
        }
    }

    override fun setRefinement(refinement: RefinementDTO?) {
        this.refinement = refinement

        this.refresh()
    }

    override fun selectValue(index: Int) {
        val value = refinement?.ranges?.values?.get(index)

        value?.let {
            SearchFiltersHelper.addFilter(refinement?.id, it)
            SearchFilterBus.notifyDismiss()

            view.notifySetupComplete()
        }

    }

    private var selectionMade: Boolean = false

    override fun hasSelection(): Boolean = selectionMade

    fun refresh() = this.populateValues(false)
}
