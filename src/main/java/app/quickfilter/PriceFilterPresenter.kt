package app.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * The quick price sheet's presenter (PriceFilterPresenterImpl): the refinement kept, shown on
 * start, and cleared.
 */
interface PriceFilterPresenter {
    fun show()

    fun setup(searchFilter: RefinementDTO?, totalHits: Int)

    fun clear()
}
