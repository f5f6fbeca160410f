/*
 * Holds a list of products for price alerts and a separate total count, with no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class PriceAlertsDTO implements Serializable {

    private List<ProductApiDTO> products;
    private int totalCount;
}
