package search.quickfilter

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

/**
 * The quick numeric filter sheet (QuickFilterNumericDialog) its presenter draws: the refinement
 * with its position, the title, and closing the sheet.
 */
interface QuickFilterView {
    fun bindRefinement(refinement: RefinementDTO?, index: Int)

    fun setTitle(title: String?)

    fun dismissDialog()
}
