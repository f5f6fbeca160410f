package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import java.io.Serializable

/**
 * A refinement as the conversational search returns it: the same shape the search request sends.
 */
typealias OutRefinementDTO = SearchRequestRefinementDTO

/**
 * Conversational search step: a question with filter pills, each carrying the refinements it
 * applies, and the step that follows.
 */
class ConvSearchDTO : Serializable {
    var nextStep: Int? = null
    var data: ConvSearchData? = null

    class ConvSearchData : Serializable {
        var question: String? = null
        var fieldSize: String? = null
        var filters: List<ConvSearchFilter>? = null
    }

    class ConvSearchFilter : Serializable {
        var title: String? = null
        var icon: ConvSearchIcon? = null
        var searchParametersZsearch: ConvSearchParameters? = null
    }

    class ConvSearchIcon : Serializable {
        var url: String? = null
    }

    class ConvSearchParameters : Serializable {
        var refinements: List<OutRefinementDTO>? = null
    }
}
