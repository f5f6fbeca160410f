/*
 * Carries one price record with its identifiers, base price, an active flag and an array of
 * installment plans. Each Installments entry holds a month count, a per-installment price and a
 * total value.
 */
package com.galsalin.search.presentation.result.models;

import java.io.Serializable;

public final class PriceDTO implements Serializable {
    /**
     * Defaults to true, so a record that never sets it counts as active.
     */
    private boolean active = true;
    private float base_price;
    /**
     * id and prod_id are boxed Long, so null marks a missing value, and unboxing them without a
     * check throws.
     */
    private Long id;
    private Installments[] installments;
    private Long prod_id;

    public final boolean getActive() {
        return this.active;
    }

    public final float getBase_price() {
        return this.base_price;
    }

    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the array itself, so callers that write into it change this object.
     */
    public final Installments[] getInstallments() {
        return this.installments;
    }

    public final Long getProd_id() {
        return this.prod_id;
    }

    public static final class Installments implements Serializable {
        private int amount_months;
        /**
         * amount_months times price need not equal total_value, since nothing here computes or
         * checks it.
         */
        private float price;
        private float total_value;

        public final int getAmount_months() {
            return this.amount_months;
        }

        public final float getPrice() {
            return this.price;
        }

        public final float getTotal_value() {
            return this.total_value;
        }
    }
}
