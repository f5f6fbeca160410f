/*
 * Serializable line of a shipment: quantity, merchant offer id and offer name, with no getters.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;

public final class ShipmentItemDTO implements Serializable {
    private int quantity;

    private String merchantOfferId;

    private String offerName;
}
