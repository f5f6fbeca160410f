/*
 * One price history entry with the date as text, a price and merchant and product ids; only date
 * and price have readers, and price may be null.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class PriceHistoryItemDTO implements Serializable {

    private String date;
    private Integer merchantId;
    private Double price;
    private Integer prodId;

    public final String getDate() {
        return date;
    }

    public final Double getPrice() {
        return price;
    }
}
