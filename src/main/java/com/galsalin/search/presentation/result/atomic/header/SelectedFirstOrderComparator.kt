/*
 * Orders refinements so those with a selected value sort before those without, because false sorts
 * ahead of true.
 */
package com.galsalin.search.presentation.result.atomic.header

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

class SelectedFirstOrderComparator : Comparator<RefinementDTO> {
    override fun compare(filterA: RefinementDTO, filterB: RefinementDTO) = compareValues(
        filterA.values?.find { it.selected == true } == null,
        filterB.values?.find { it.selected == true } == null
    )
}
