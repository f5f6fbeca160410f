/*
 * Shipping choice for DoCheckoutDTO: method id, delivery days and freight price.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

public final class ShippingDataDTO implements Serializable {
    private String shippingMethodId;
    /**
     * Left at 0 unless set, which is indistinguishable from same-day delivery.
     */
    private int daysToDeliver;
    /**
     * The only readable field, through getFreightPrice; 0.0 when never set.
     */
    private double freightPrice;

    /**
     * Getters
     */
    public final double getFreightPrice() {
        return this.freightPrice;
    }

    /**
     * Setters
     */

    public final void setDaysToDeliver(int daysToDeliver) {
        this.daysToDeliver = daysToDeliver;
    }

    public final void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public final void setShippingMethodId(String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }
}
