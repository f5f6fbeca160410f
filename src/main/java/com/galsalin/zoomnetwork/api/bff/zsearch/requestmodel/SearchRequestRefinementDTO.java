/*
 * Mutable request filter that names a refinement by id and narrows it either by a numeric range or
 * by a list of accepted values; every field starts null until its setter is called.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

import java.io.Serializable;
import java.util.List;

public final class SearchRequestRefinementDTO implements Serializable {

    /** ID do refinamento */
    private String id;

    /** Filtro por Range */
    private SearchRequestRefinementRangesDTO ranges;

    /** Filtro por valores */
    private List<String> values;

    public final String getId() {
        return this.id;
    }

    public final SearchRequestRefinementRangesDTO getRanges() {
        return this.ranges;
    }

    public final List<String> getValues() {
        return this.values;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setRanges(SearchRequestRefinementRangesDTO ranges) {
        this.ranges = ranges;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getValues.
     */
    public final void setValues(List<String> values) {
        this.values = values;
    }
}
