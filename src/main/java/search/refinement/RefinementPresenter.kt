/*
 * Drives a search filter facet. It stores one refinement, shows its values as chips (five at a
 * time unless expanded) and turns a chip tap into an added search filter. setRefinement and
 * toggleExpanded both redraw the chips and the see-all label, and hasSelection reports whether the
 * last bind showed a selected value.
 */
package search.refinement

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class RefinementPresenter(private val view: FilterFacetsContract) : FilterFacetsPresenter {
    private var refinements: RefinementDTO? = null
    private var expanded: Boolean = false
    private var hasSelection: Boolean = false

    override fun setRefinement(refinement: RefinementDTO?) {
        this.refinements = refinement
        refreshView()
    }

    override fun bindValues(clearSelection: Boolean) {
        view.clearChips()
        hasSelection = false
        // Chips are cleared and hasSelection is reset before this return, so a refinement with no
        // values leaves the facet empty.
        val values = (refinements?.values ?: return) as List<RefinementValueDTO>
        for (value in values.withIndex()) {
            val shouldAdd = expanded || value.index < 5
            if (!shouldAdd) continue
            val nbHits = value.value.nbHits!!
            // The label caps at 100: 150 hits shows as 100+, while exactly 100 shows as 100.
            val hits = if (nbHits > 100) "100+" else nbHits.toString()
            // With clearSelection, every value renders unselected and hasSelection ends false.
            val isSelected = if (clearSelection) false else value.value.selected
            // Each chip keeps its index in the full value list, and onValueClicked uses that index
            // to look the value up again.
            view.addChip(value.value.label.orEmpty(), hits, isSelected, value.index)
            if (isSelected) {
                // This is reset at the start of each bind, so it reflects only the values shown
                // now.
                hasSelection = true
            }
        }
    }

    override fun onValueClicked(index: Int) {
        val refinement = refinements ?: return
        val value = refinement.values?.get(index) ?: return
        SearchFiltersHelper.addFilter(refinement.id, value)
        SearchFilterBus.notifyOpen()
        view.invokeCallback()
    }

    override fun toggleExpanded() {
        expanded = !expanded
        bindValues()
        updateToggleLabel()
    }

    override fun hasSelection(): Boolean = hasSelection

    fun refreshView() {
        updateToggleLabel()
        bindValues()
    }

    private fun updateToggleLabel() {
        val count = refinements?.values?.size ?: 0
        // The toggle appears only with more than five values, which matches the five chips shown
        // when collapsed; with exactly five values it is hidden.
        if (count > 5) {
            if (expanded) {
                view.showSeeAll()
                view.setSeeAllLabel("ver menos opções")
            } else {
                view.showSeeAll()
                view.setSeeAllLabel("ver todas as $count opções")
            }
        } else {
            view.hideSeeAll()
        }
    }
}
