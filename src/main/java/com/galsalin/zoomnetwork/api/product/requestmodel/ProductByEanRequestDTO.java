/*
 * Serializable request with one public ean field, read and written directly.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;

public final class ProductByEanRequestDTO implements Serializable {

    public String ean;
}
