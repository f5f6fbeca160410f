/*
 * Holds the lowest and highest rating of a result set as floats, exposed through getters only.
 */
package com.galsalin.search.presentation.result.models;

import java.io.Serializable;

public final class AlgoliaFacetStatRatting implements Serializable {
    private float max;
    private float min;

    public final float getMin() {
        return this.min;
    }

    public final float getMax() {
        return this.max;
    }
}
