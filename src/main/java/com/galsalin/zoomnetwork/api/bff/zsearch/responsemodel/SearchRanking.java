/*
 * Wraps a single boxed rank position; it has no setter, so its value is null when not supplied.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import java.io.Serializable;

public final class SearchRanking implements Serializable {

    /**
     * Posição no ranking
     */
    private Integer ranking;

    public final Integer getRanking() {
        return this.ranking;
    }
}
