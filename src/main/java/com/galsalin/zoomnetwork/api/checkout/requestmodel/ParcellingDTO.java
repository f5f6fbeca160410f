/*
 * Installment plan: number of installments and their total value, both boxed.
 */
package com.galsalin.zoomnetwork.api.checkout.requestmodel;

import java.io.Serializable;

final public class ParcellingDTO implements Serializable {

    /**
     * Boxed, so null means unset rather than 0.
     */
    private Integer totalParcelNumber;
    private Double totalParcelValue;

    /**
     * Setters
     */
    public final void setTotalParcelNumber(Integer totalParcelNumber) {
        this.totalParcelNumber = totalParcelNumber;
    }

    public final void setTotalParcelValue(Double totalParcelValue) {
        this.totalParcelValue = totalParcelValue;
    }
}
