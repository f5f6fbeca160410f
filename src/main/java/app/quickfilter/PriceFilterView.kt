package app.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * The quick price sheet as its presenter sees it (QuickFilterPriceDialog).
 */
interface PriceFilterView {
    fun setTitle(title: String?)

    fun setupFilter(searchFilter: RefinementDTO?, totalHits: Int)

    fun dismissDialog()
}
