/*
 * Serializable product lookup request with an id, zip code and request source, of which only the
 * id has a setter.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;

// Product related DTO
public final class ProductByIdRequestDTO implements Serializable {

    private int productID;
    private String zipCode;
    private String requestSource;

    public final void setProductID(int i) {
        this.productID = i;
    }
}
