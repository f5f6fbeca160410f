/*
 * Holds the boolean outcome of deleting a payment method, which reads false when absent.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class PaymentDeleteResponseDTO implements Serializable {
    private boolean success;

    public final boolean getSuccess() {
        return success;
    }
}
