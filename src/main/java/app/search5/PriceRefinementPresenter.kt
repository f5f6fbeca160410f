/*
 * Drives a price filter panel for search results. It reads applied filters from
 * SearchFiltersHelper, renders range buckets and bounds into the view, and writes a chosen range
 * back as a filter. setRefinement stores the refinement and hit count and then re-renders at once.
 * When a price filter is already applied, an extra preselected option sits at position 0, so view
 * indices and bucket indices differ by one in both rendering and selection. Applying a range
 * stores the filter, notifies SearchFilterBus and then calls the view callback, in that order.
 */
package app.search5

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class PriceRefinementPresenter(
    private val view: PriceRefinementView
) : PriceRefinementContract {

    private var refinement: RefinementDTO? = null
    private var totalHits: Int = 0
    private val hasPriceFilter: Boolean

    /**
     * This is computed once at construction, so the one-position offset stays fixed for the
     * presenter's lifetime even if the filters change later.
     */
    init {
        hasPriceFilter =
            SearchFiltersHelper.getFilters().isNotEmpty() && !SearchFiltersHelper.getFilters()["price"].isNullOrEmpty()
    }

    override fun renderRefinements(refreshMode: Boolean) {
        // Clearing first keeps repeated renders from adding duplicate buckets.
        view.clearBuckets()

        // An applied price filter shows its first value's range as a preselected option at
        // position 0, with totalHits as its count. Without one, the refinement's overall min
        // and max are shown, or 0 when absent.
        if (hasPriceFilter) {
            val appliedPriceFilter = SearchFiltersHelper.getFilters()["price"]?.elementAtOrNull(0)
            val range = appliedPriceFilter?.range

            if (range != null) {
                val filterRefinement = RefinementRangeDTO.BucketsRefinementDTO()
                // A missing bound becomes 0 in the bucket label, but setBounds receives the raw
                // nullable values.
                filterRefinement.min = range.min ?: 0f
                filterRefinement.max = range.max ?: 0f
                filterRefinement.nbHits = totalHits

                view.setBounds(
                    FormatUtils.instance.formatCurrencyWithoutSymbol(range.min, null),
                    FormatUtils.instance.formatCurrencyWithoutSymbol(range.max, null)
                )
                view.addQuickBucket(
                    filterRefinement.getRangeLabel(),
                    "(${filterRefinement.getNbHitsLabelCappedAt100()})",
                    isSelected = true,
                    index = 0
                )
            }
        } else {
            val minPrice = refinement?.ranges?.min ?: 0f
            val maxPrice = refinement?.ranges?.max ?: 0f
            view.setBounds(
                FormatUtils.instance.formatCurrencyWithoutSymbol(minPrice, null),
                FormatUtils.instance.formatCurrencyWithoutSymbol(maxPrice, null)
            )
        }


        // The applied price filter, if any, occupies the first position
        refinement?.ranges?.buckets?.forEachIndexed { index, bucket ->
            view.addQuickBucket(
                bucket.getRangeLabel(),
                "(${bucket.getNbHitsLabelCappedAt100()})",
                isSelected = false,
                index = if (hasPriceFilter) index + 1 else index
            )
        }
    }

    override fun setRefinement(refinement: RefinementDTO?, totalHits: Int) {
        this.refinement = refinement
        this.totalHits = totalHits
        refreshRefinements()
    }

    override fun onItemSelected(index: Int) {
        // With an applied filter, position 0 is the current range, so selecting it only invokes
        // the callback and leaves the filters unchanged.
        if (hasPriceFilter && index == 0) {
            view.invokeCallback()
            return
        }

        // The offset is removed to reach the bucket, e.g. view index 3 with a price filter reads
        // bucket 2. The index must fall within the bucket list, or get throws.
        val item = refinement?.ranges?.buckets?.get(
            if (hasPriceFilter) index - 1 else index
        )

        // A bucket with min 0 is treated as open below and takes the refinement's overall min;
        // e.g. bucket 0 to 50 with an overall min of 10 applies 10 to 50. A bucket with max 0
        // takes the overall max in the same way.
        if (item?.min == 0f) {
            applyPriceRange(
                FormatUtils.instance.formatCurrencyWithoutSymbol(refinement?.ranges?.min ?: 0f, null),
                FormatUtils.instance.formatCurrencyWithoutSymbol(item?.max ?: 0f, null)
            )
        } else if (item?.max == 0f) {
            applyPriceRange(
                FormatUtils.instance.formatCurrencyWithoutSymbol(item?.min ?: 0f, null),
                FormatUtils.instance.formatCurrencyWithoutSymbol(refinement?.ranges?.max ?: 0f, null)
            )
        } else {
            applyPriceRange(
                FormatUtils.instance.formatCurrencyWithoutSymbol(item?.min ?: 0f, null),
                FormatUtils.instance.formatCurrencyWithoutSymbol(item?.max ?: 0f, null)
            )
        }
    }

    override fun applyPriceRange(min: String, max: String) {
        // Dots are stripped first, then the comma becomes the decimal point: "1.234,56" becomes
        // "1234,56", then "1234.56", giving 1234.56f. Text that does not parse throws
        // NumberFormatException.
        val newMinPrice = min.trim().replace(".", "").replace(",", ".").toFloat()
        val newMaxPrice = max.trim().replace(".", "").replace(",", ".").toFloat()

        val refinementValueDTO = RefinementValueDTO()
        val refinementRangeDTO = RefinementRangeDTO()

        refinementValueDTO.label = FormatUtils.instance.formatCurrencyDefault(newMinPrice, null) +
                " até " + FormatUtils.instance.formatCurrencyDefault(newMaxPrice, null)

        refinementRangeDTO.max = newMaxPrice
        refinementRangeDTO.min = newMinPrice

        refinementValueDTO.range = refinementRangeDTO
        refinementValueDTO.categoryName = refinement?.label
        // The filter is stored before the bus is notified and the callback fires, so anything that
        // reacts to them can already read the new range.
        SearchFiltersHelper.setFilter(refinement?.id ?: "", refinementValueDTO)
        SearchFilterBus.notifyOpen()
        view.invokeCallback()
    }

    override fun isPriceFilterEnabled(): Boolean = hasPriceFilter

    /**
     * This re-renders from the refinement and hit count already stored by setRefinement.
     */
    fun refreshRefinements() {
        renderRefinements()
    }
}
