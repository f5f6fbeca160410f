/*
 * Pair of optional integer bounds for a range refinement; both are boxed, so an unset bound reads
 * as null rather than 0.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

import java.io.Serializable;

public final class SearchRequestRefinementRangesDTO implements Serializable {

    /** Limite superior do range */
    private Integer max;

    /** Limite inferior do range */
    private Integer min;

    public final Integer getMax() {
        return this.max;
    }

    public final Integer getMin() {
        return this.min;
    }

    public final void setMax(Integer max) {
        this.max = max;
    }

    public final void setMin(Integer min) {
        this.min = min;
    }
}
