/*
 * Serializable price response with an id, a list price and a list of installments, of which only
 * the list price has a getter.
 */
package com.galsalin.zoomnetwork.api.price.responsemodel;

import java.io.Serializable;
import java.util.List;

/* DTO for a product price response */
public final class PriceDTO implements Serializable {
    private Long id;
    private float list_price;
    private List<InstallmentDTO> installments;

    public final float getListPrice() {
        return this.list_price;
    }
}
