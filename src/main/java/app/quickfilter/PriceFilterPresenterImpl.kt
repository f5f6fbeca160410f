/*
 * Holds the price refinement and hit count handed in by setup, and pushes them to the view on
 * show. On clear it removes that refinement's filter group, signals the search filter bus, then
 * closes the dialog.
 */
package app.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class PriceFilterPresenterImpl(private val view: PriceFilterView): PriceFilterPresenter {

    private var searchFilter: RefinementDTO? = null
    private var totalHits: Int = 0

    /**
     * Before setup is called, this shows a null title and a total of 0.
     */
    override fun show() {
        view.setTitle(searchFilter?.label)
        view.setupFilter(searchFilter, totalHits)
    }

    override fun setup(searchFilter: RefinementDTO?, totalHits: Int) {
        this.searchFilter = searchFilter
        this.totalHits = totalHits
    }

    override fun clear() {
        // Without a filter, the group id passed is an empty string.
        SearchFiltersHelper.removeFilterGroup(searchFilter?.id ?: "")

        SearchFilterBus.notifyOpen()

        view.dismissDialog()
    }
}
