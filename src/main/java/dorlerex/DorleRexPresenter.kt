package dorlerex

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

class DorleRexPresenter(private val view: DorleRexView) : DorleRexContract {
    private var refinement: DorleRexDTO? = null
    private var count: Int = 0
    private var applied: Boolean = false

    /**
     * Rebuilds the whole list: the applied range first, if any, then every bucket of the
     * refinement, each unselected.
     */
    override fun render(isNewSearch: Boolean) {
        view.clearResults()

        // An already applied range for this refinement is listed first and marked as selected
        if(SearchFiltersHelper.filters.isNotEmpty() && !SearchFiltersHelper.filters[refinement?.id].isNullOrEmpty()) {
            val filter = SearchFiltersHelper.filters[refinement?.id]
            filter?.let { filters ->
                val rangeFilter =
                    filters.firstOrNull()
                rangeFilter?.let { range ->
                    range.range?.let { rangeRefinement ->
                        val rangeDto = DorleRexRangeDTO.BucketsRefinementDTO()
                        // Missing bounds show as 0f. For example, a stored filter with only max 50
                        // appears with min 0f and max 50f.
                        rangeDto.min = rangeRefinement.min ?: 0f
                        rangeDto.max = rangeRefinement.max ?: 0f
                        rangeDto.nbHits = count
                        view.addRangeOption(rangeDto.rangeParts, "(${rangeDto.nbHitsLabelCappedAt50})", true)

                        // applied is only ever set to true here, never reset. A render for a new
                        // search leaves it unchanged.
                        if(!isNewSearch) {
                            applied = true
                        }
                    }
                }
            }
        }

        refinement?.ranges?.buckets?.let { options ->
            options.forEachIndexed { _, option ->
                view.addRangeOption(option.rangeParts, "(${option.nbHitsLabelCappedAt50})", false)
            }
        }
    }

    override fun bind(refinement: DorleRexDTO?, count: Int?) {
        this.refinement = refinement
        // A null count is stored as 0.
        this.count = count ?: 0
        refreshResults()
    }

    override fun applyRange(minimum: String?, maximum: String?) {
        val filter = DorleRexValueDTO()
        val range = DorleRexRangeDTO()

        // Each bound is parsed on its own after every "%" is stripped, so "25%" becomes 25f. A
        // null or unparseable input leaves that bound null, and the filter may carry one bound or
        // none.
        range.min = null
        range.max = null
        if(maximum != null) {
            try {
                range.max = maximum.replace("%", "").toFloat()
            } catch (e: Exception) {
                // not a number: the upper bound stays unset
            }
        }

        if(minimum != null) {
            try {
                range.min = minimum.replace("%", "").toFloat()
            } catch (e: Exception) {
                // not a number: the lower bound stays unset
            }
        }

        filter.range = range
        filter.categoryName = refinement?.label

        // The filter is stored before the bus is notified, so listeners see the new range. The
        // view is dismissed last.
        SearchFiltersHelper.setFilter(refinement?.id ?: "", filter)
        SearchFilterBus.notifyOpen()
        view.dismiss()
    }

    override fun isApplied(): Boolean {
    return applied
    }

    fun refreshResults() {
        render()
    }
}
