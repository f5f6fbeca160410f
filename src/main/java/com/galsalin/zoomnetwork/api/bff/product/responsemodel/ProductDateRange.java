/*
 * Holds a date range as start and end strings, unparsed.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import java.io.Serializable;

public final class ProductDateRange implements Serializable {
    private String end;
    private String start;
}
