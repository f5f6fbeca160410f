package dorlerex

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search.filter.SearchFilterBus

/**
 * Numeric (percentage) refinement: its buckets drawn as range parts ("10%", "até", "50%"), the one
 * already applied checked; a bucket clicked becomes the refinement's only filter.
 */
class RefinementPresenter(private val view: RefinementView) : RefinementContract {

    private var refinement: RefinementDTO? = null

    override fun setRefinement(refinement: RefinementDTO, selectedIndex: Int?) {
        this.refinement = refinement
        view.clearBuckets()
        val applied = SearchFiltersHelper.getFilters()[refinement.id]?.firstOrNull()?.range
        refinement.ranges?.buckets?.forEachIndexed { index, bucket ->
            val isSelected = if (applied != null) applied.min == bucket.min && applied.max == bucket.max
            else index == selectedIndex
            view.addBucket(bucket.getRangeParts(), "(${bucket.getNbHitsLabelCappedAt50()})", isSelected)
        }
    }

    /**
     * The bounds come as the bucket's first and last parts ("10%", "50%"); "ou menos" as the last
     * part makes the first bound's value its max, "ou mais" its min with the range open above.
     */
    override fun applyNumericRange(min: String, max: String) {
        val first = min.replace("%", "").trim().toFloatOrNull() ?: 0f
        val last = max.replace("%", "").trim().toFloatOrNull()
        val value = RefinementValueDTO()
        val range = RefinementRangeDTO()
        if (last != null) {
            range.min = first
            range.max = last
        } else if (max.trim() == "ou mais") {
            range.min = first
            range.max = 0f
        } else {
            range.min = 0f
            range.max = first
        }
        value.range = range
        value.label = range.formatRange(false) ?: "$min $max".trim()
        value.categoryName = refinement?.label
        SearchFiltersHelper.setFilter(refinement?.id ?: "", value)
        SearchFilterBus.notifyOpen()
        view.invokeCallback()
    }

    override fun isFilterApplied(): Boolean =
        !SearchFiltersHelper.getFilters()[refinement?.id ?: ""].isNullOrEmpty()
}
