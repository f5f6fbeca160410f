package com.galsalin.search.presentation.result.atomic.header

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.DorleRexDTO

/**
 * Same rule as SelectedFirstComparator: refinements with a selected value come first, and null
 * values count as unselected.
 */
class SelectedFirstOrderComparator : Comparator<DorleRexDTO> {
    override fun compare(filterA: DorleRexDTO, filterB: DorleRexDTO) = compareValues(
        filterA.values?.find { it.selected == true } == null,
        filterB.values?.find { it.selected == true } == null
    )
}
