package search.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * The quick numeric filter sheet (QuickFilterNumericDialog) its presenter draws: the refinement
 * with the search's total hits, the title, and closing the sheet.
 */
interface QuickFilterView {
    fun bindRefinement(refinement: RefinementDTO?, totalHits: Int)

    fun setTitle(title: String?)

    fun dismissDialog()
}
