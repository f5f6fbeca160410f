/*
 * Serializable holder for one installment option: the month count, the price of each installment
 * and the total value, each with a getter and a setter.
 */
package com.galsalin.zoomnetwork.api.price.responsemodel;

import java.io.Serializable;

/* Installment entry of a price response */
public final class InstallmentDTO implements Serializable {
    /**
     * Boxed and preset to 0, so it reads 0 until set, but setAmountMonths can still store null.
     */
    private Integer amount_months = 0;
    private float price;
    private float total_value;

    public final Integer getAmountMonths() {
        return this.amount_months;
    }

    public final float getPrice() {
        return this.price;
    }

    public final float getTotalValue() {
        return this.total_value;
    }

    public final void setAmountMonths(Integer num) {
        this.amount_months = num;
    }

    public final void setPrice(float f) {
        this.price = f;
    }

    public final void setTotalValue(float f) {
        this.total_value = f;
    }
}
