/*
 * Serializable alert request holding a product id and a price, where notify starts true.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;

public final class SaveAlertRequestDTO implements Serializable {


    private int prodId;
    private double price;
    private boolean notify = true;
}
