/*
 * One shipping option in the checkout commerce info's estimate list, with its method id and name,
 * delivery days and price. It is read-only through four getters.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;

import java.io.Serializable;

public final class LightShippingEstimateDTO implements Serializable {
    private int daysToDeliver;
    /**
     * finalPrice and price are separate doubles. Only price is exposed, and nothing here relates
     * the two.
     */
    private double finalPrice;
    private ShippingLabelDTO label;
    private String originalMethodId;
    private double price;
    private String shippingMethodId;
    private String shippingMethodName;

    public final int getDaysToDeliver() {
        return this.daysToDeliver;
    }

    public final double getPrice() {
        return this.price;
    }

    public final String getShippingMethodId() {
        return this.shippingMethodId;
    }

    public final String getShippingMethodName() {
        return this.shippingMethodName;
    }
}
