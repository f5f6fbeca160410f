/*
 * Wraps the saved payment methods; the getter returns a raw List, so callers must cast its
 * elements to PaymentMethodDTO.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class PaymentMethodListDTO implements Serializable {
    private List<PaymentMethodDTO> savedPaymentMethods;

    public final List getSavedPaymentMethods() {
        return savedPaymentMethods;
    }
}
