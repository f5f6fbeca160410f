/*
 * Serializable request parameters for a deals page: applied filter, icon size, page, response type
 * and sort order.
 */
package com.galsalin.zoomnetwork.api.deals.requestmodel;

import java.io.Serializable;

public final class DealsRequestDTO implements Serializable {
    private Integer appliedFilterOption;
    private int iconSize;
    private int pageNumber;
    private String respType;
    private String sortOrder;

    /**
     * iconSize starts at 1, the other ints at 0 and the strings at null.
     */
    public DealsRequestDTO() {
        this.iconSize = 1;
    }
}
