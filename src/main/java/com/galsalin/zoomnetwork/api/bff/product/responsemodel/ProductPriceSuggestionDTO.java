/*
 * Holds one price suggestion: the price, the median price, a tip type, the product id and a date
 * range. Prices are boxed Doubles, so missing values stay null.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import java.io.Serializable;

public final class ProductPriceSuggestionDTO implements Serializable {
    public final Double getMedianPrice() {
        return median_price;
    }

    public final Double getPrice() {
        return price;
    }

    public final ProductPriceSuggestionTypeDTO getPriceTip() {
        return price_tip;
    }

    private ProductDateRange date_range;
    private Double median_price;
    private Double price;
    private ProductPriceSuggestionTypeDTO price_tip;
    private Integer prod_id;
}
