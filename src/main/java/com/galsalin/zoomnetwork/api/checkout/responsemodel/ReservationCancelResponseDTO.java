/*
 * The answer to a reservation cancel request, carrying only a success flag.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import java.io.Serializable;

public final class ReservationCancelResponseDTO implements Serializable {
    private boolean success;

    /**
     * Reads false both on failure and when the value was never set.
     */
    public final boolean getSuccess() {
        return this.success;
    }
}
