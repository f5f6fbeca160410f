/*
 * Request body for cancelReserve in CheckoutService, naming the offer and the stock reservation to
 * cancel.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

public final class DoCancelReserveDTO implements Serializable {
    /**
     * Both ids stay 0 unless set, and 0 is sent as is.
     */
    private int offerId;
    private int stockReservationId;

    /**
     * Setters
     */
    public final void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public final void setStockReservationId(int stockReservationId) {
        this.stockReservationId = stockReservationId;
    }
}
